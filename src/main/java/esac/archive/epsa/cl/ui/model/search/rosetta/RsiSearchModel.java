/*
 * Holds the RSI search form state as five string properties and turns it into a filter map for
 * querying products. Each setter stores the value, then fires a property change named by the
 * matching constant, with the old and new values. The constructor calls reset, so a new model
 * starts with four properties at "All" and the product ID at null, and each of those setter calls
 * fires an event. createFilterMap binds the same constants to entity columns of the shared
 * EPSAModel instance.
 */
package esac.archive.epsa.cl.ui.model.search.rosetta;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.Comparison;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

/**
 * RSI search model
 *
 */
public class RsiSearchModel extends AbstractSearchModel {

    private static final long serialVersionUID = 3714672932528325245L;
    private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

    /**
     * These constants serve both as property change names in the setters and as keys of the filter
     * map, so renaming one changes both uses.
     */
    public static final String INST_MODE_ID = "instModeId";
    public static final String PROCESSING_LEVEL = "processingLevel";
    public static final String PRODUCT_ID = "productId";
    public static final String ST_DATA_PRODUCT_ID = "standardDataProductId";
    public static final String TARGET_TYPE = "targetType";

    private String instModeId;
    private String processingLevel;
    private String productId;
    private String standardDataProductId;
    private String targetType;

    /**
     * Not final, so formatPropertyName reads whatever value this field holds at the time of the
     * call.
     */
    public static String ERROR_PREFIX = "RSI";

    public RsiSearchModel() {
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
     * Standard data product ID
     * @return standard data product ID
     */
    public String getStandardDataProductId() {
        return standardDataProductId;
    }

    public void setStandardDataProductId(String standardDataProductId) {
        String old = getStandardDataProductId();
        this.standardDataProductId = standardDataProductId;

        firePropertyChange(ST_DATA_PRODUCT_ID, old, this.standardDataProductId);
    }

    /**
     * Target type
     * @return target type
     */
    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        String old = getTargetType();
        this.targetType = targetType;
        
        firePropertyChange(TARGET_TYPE, old, this.targetType);
    }

    /**
     * Builds a fresh HashMap on every call and passes it to setFilterMap, so each call replaces
     * the map set earlier. Four entries get an EQ comparison, while the product ID entry is built
     * without one. The standard data product ID key points at a MEX_PRODUCT column, processing
     * level at a ROSETTA_PRODUCT column, and the other three at PRODUCT columns.
     */
    public void createFilterMap() {
        Map<String, FormField> map = new HashMap<>();
        map.put(INST_MODE_ID, new FormField(EPSAMODEL.PRODUCT.INSTRUMENT_MODE_ID, Comparison.Type.EQ));
        map.put(PROCESSING_LEVEL, new FormField(EPSAMODEL.ROSETTA_PRODUCT.PROCESSING_LEVEL_ID, Comparison.Type.EQ));
        map.put(ST_DATA_PRODUCT_ID, new FormField(EPSAMODEL.MEX_PRODUCT.STANDARD_DATA_PRODUCT_ID, Comparison.Type.EQ));
        map.put(PRODUCT_ID, new FormField(EPSAMODEL.PRODUCT.ID));
        map.put(TARGET_TYPE, new FormField(EPSAMODEL.PRODUCT.TARGET_TYPE, Comparison.Type.EQ));

        this.setFilterMap(map);
    }

    @Override
    public void reset() {
        // Only the product ID goes back to null; every other property returns to "All".
        this.setInstModeId("All");
        this.setProcessingLevel("All");
        this.setProductId(null);
        this.setStandardDataProductId("All");
        this.setTargetType("All");
    }

    /**
     * Example: "productId" gives "RSI.productId".
     */
    public static String formatPropertyName(String property) {
        return ERROR_PREFIX + "." + property;
    }
  
}
