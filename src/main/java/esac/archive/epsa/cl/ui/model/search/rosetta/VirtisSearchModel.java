/*
 * Holds the VIRTIS search form state as three string properties and converts it into a filter map
 * for product queries. Setters store the value and then fire a property change under the matching
 * constant, with old and new values. The constructor calls reset, which sets instrument mode and
 * processing level to "All" and product ID to null, firing one event per property.
 */
package esac.archive.epsa.cl.ui.model.search.rosetta;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.Comparison;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

/**
 * VIRTIS search model
 *
 */
public class VirtisSearchModel extends AbstractSearchModel {

    private static final long serialVersionUID = 1749320564813456994L;
    private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

    /**
     * Each constant is both a property change name and a filter map key, which keeps the two
     * linked.
     */
    public static final String INST_MODE_ID = "instModeId";
    public static final String PROCESSING_LEVEL = "processingLevel";
    public static final String PRODUCT_ID = "productId";

    private String instModeId;
    private String processingLevel;
    private String productId;

    public static String ERROR_PREFIX = "VIRTIS";

    public VirtisSearchModel() {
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
        // Reading the old value first lets listeners see what the field held before this call.
        String old = getInstModeId();
        this.instModeId = instModeId;

        firePropertyChange(INST_MODE_ID, old, this.instModeId);
    }

    /**
     * Processing level ID
     * @return processing level ID
     */
    public String getProcessingLevel() {
        return processingLevel;
    }

    public void setProcessingLevel(String processingLevel) {
        String old = getProcessingLevel();
        this.processingLevel = processingLevel;

        firePropertyChange(PROCESSING_LEVEL, old, this.processingLevel);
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
     * Each call builds a new HashMap and passes it to setFilterMap, replacing any earlier map.
     * Instrument mode and processing level compare by EQ against PRODUCT and ROSETTA_PRODUCT
     * columns; product ID uses the FormField constructor without a comparison type.
     */
    public void createFilterMap() {
        Map<String, FormField> map = new HashMap<>();
        map.put(INST_MODE_ID, new FormField(EPSAMODEL.PRODUCT.INSTRUMENT_MODE_ID, Comparison.Type.EQ));
        map.put(PROCESSING_LEVEL, new FormField(EPSAMODEL.ROSETTA_PRODUCT.PROCESSING_LEVEL_ID, Comparison.Type.EQ));
        map.put(PRODUCT_ID, new FormField(EPSAMODEL.PRODUCT.ID));

        this.setFilterMap(map);
    }

    @Override
    public void reset() {
        this.setInstModeId("All");
        this.setProcessingLevel("All");
        this.setProductId(null);
    }

    /**
     * Example: with the prefix "VIRTIS", "instModeId" gives "VIRTIS.instModeId".
     */
    public static String formatPropertyName(String property) {
        return ERROR_PREFIX + "." + property;
    }
  
}
