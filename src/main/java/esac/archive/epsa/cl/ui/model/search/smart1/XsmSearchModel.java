/*
 * Holds the XSM search form state, one product ID, and turns it into a filter map for product
 * queries. The constructor calls reset, so a new model starts with the product ID at null, set
 * through setProductId, which fires a property change.
 */
package esac.archive.epsa.cl.ui.model.search.smart1;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

public class XsmSearchModel extends AbstractSearchModel {

    private static final long serialVersionUID = -7199522582811940238L;
    private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

    public static final String PRODUCT_ID = "productId";

    private String productId;

    public static String ERROR_PREFIX = "XSM";

    public XsmSearchModel() {
        this.reset();
    }


    /**
     * Product ID
     * @return product ID
     */
    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        // Reading the old value before assignment lets the change event carry both values.
        String old = getProductId();
        this.productId = productId;

        firePropertyChange(PRODUCT_ID, old, this.productId);
    }


    /**
     * Builds a single-entry map whose key is the property name setProductId fires, and replaces
     * any earlier filter map with it.
     */
    public void createFilterMap() {
        Map<String, FormField> map = new HashMap<>();
        map.put(PRODUCT_ID, new FormField(EPSAMODEL.PRODUCT.ID));

        this.setFilterMap(map);
    }

    @Override
    public void reset() {
        this.setProductId(null);
    }

    /**
     * Example: "productId" gives "XSM.productId".
     */
    public static String formatPropertyName(String property) {
        return ERROR_PREFIX + "." + property;
    }


}
