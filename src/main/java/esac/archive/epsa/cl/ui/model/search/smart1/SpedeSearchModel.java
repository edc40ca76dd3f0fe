/*
 * Holds the SPEDE search form state, an instrument mode ID and a product ID, and turns it into a
 * filter map for product queries. Setters fire property changes named by the matching constants
 * with the old and new values. The constructor calls reset, so the instrument mode starts at "All"
 * and the product ID at null.
 */
package esac.archive.epsa.cl.ui.model.search.smart1;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.Comparison;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

public class SpedeSearchModel extends AbstractSearchModel {

    private static final long serialVersionUID = -7199522582811940238L;
    private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

    public static final String PRODUCT_ID = "productId";
    public static final String INST_MODE_ID = "instModeId";

    private String productId;
    private String instModeId;

    public static String ERROR_PREFIX = "SPEDE";


    public SpedeSearchModel() {
        this.reset();
    }


    /**
     * Instrument mode ID
     * @return instrument mode ID
     */
    public String getInstModeId() {
        return instModeId;
    }

    public void setInstModeId(String instModeId) {
        // The previous value is captured first so the change event can report it.
        String old = getInstModeId();
        this.instModeId = instModeId;

        firePropertyChange(INST_MODE_ID, old, this.instModeId);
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
     * A new map replaces the old one on each call. The instrument mode compares by EQ against a
     * PRODUCT column; the product ID entry is built with no comparison type.
     */
    public void createFilterMap() {
        Map<String, FormField> map = new HashMap<>();
        map.put(INST_MODE_ID, new FormField(EPSAMODEL.PRODUCT.INSTRUMENT_MODE_ID, Comparison.Type.EQ));
        map.put(PRODUCT_ID, new FormField(EPSAMODEL.PRODUCT.ID));

        this.setFilterMap(map);
    }

    @Override
    public void reset() {
        this.setInstModeId("All");
        this.setProductId(null);
    }

    /**
     * Example: with the prefix "SPEDE", "instModeId" gives "SPEDE.instModeId".
     */
    public static String formatPropertyName(String property) {
        return ERROR_PREFIX + "." + property;
    }
}
