/*
 * Holds the AMIE search form state, a product ID and an image observation type, and turns it into
 * a filter map for product queries. Setters fire property changes named by the matching constants,
 * and the constructor calls reset, so the observation type starts at "All" and the product ID at
 * null.
 */
package esac.archive.epsa.cl.ui.model.search.smart1;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

public class AmieSearchModel extends AbstractSearchModel {

    private static final long serialVersionUID = -7199522582811940238L;
    private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

    public static final String PRODUCT_ID = "productId";
    public static final String IMAGE_OBS_TYPE = "imageObsType";

    private String productId;
    private String imageObsType;

    public static String ERROR_PREFIX = "AMIE";


    public AmieSearchModel() {
        this.reset();
    }


    /**
     * Image observation type
     * @return image observation type
     */
    public String getImageObsType() {
        return imageObsType;
    }

    public void setImageObsType(String imageObsType) {
        String old = getImageObsType();
        this.imageObsType = imageObsType;

        firePropertyChange(IMAGE_OBS_TYPE, old, this.imageObsType);
    }

    /**
     * Product ID
     * @return product ID
     */
    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        String old = getProductId();
        this.productId = productId;

        firePropertyChange(PRODUCT_ID, old, this.productId);
    }


    /**
     * Both entries use the FormField constructor with no comparison type, so neither is built with
     * EQ; the observation type maps to a ROSETTA_PRODUCT column and the product ID to a PRODUCT
     * column. Each call replaces the filter map with a new one.
     */
    public void createFilterMap() {
        Map<String, FormField> map = new HashMap<>();
        map.put(PRODUCT_ID, new FormField(EPSAMODEL.PRODUCT.ID));
        map.put(IMAGE_OBS_TYPE, new FormField(EPSAMODEL.ROSETTA_PRODUCT.IMAGE_OBSERVATION_TYPE));

        this.setFilterMap(map);
    }

    @Override
    public void reset() {
        this.setImageObsType("All");
        this.setProductId(null);
    }

    /**
     * For example "imageObsType" gives "AMIE.imageObsType".
     */
    public static String formatPropertyName(String property) {
        return ERROR_PREFIX + "." + property;
    }

}
