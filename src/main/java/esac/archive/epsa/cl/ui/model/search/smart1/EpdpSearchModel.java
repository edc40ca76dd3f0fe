/*
 * Holds the EPDP search form state, a detector ID and a product ID, and turns it into a filter map
 * for product queries. Setters fire property changes named by the matching constants with the old
 * and new values. The constructor calls reset, so the detector ID starts at "All" and the product
 * ID at null.
 */
package esac.archive.epsa.cl.ui.model.search.smart1;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.Comparison;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

public class EpdpSearchModel extends AbstractSearchModel {

    private static final long serialVersionUID = -7199522582811940238L;
    private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

    public static final String PRODUCT_ID = "productId";
    public static final String DETECTOR_ID = "detectorId";

    private String productId;
    private String detectorId;

    public static String ERROR_PREFIX = "EPDP";

    public EpdpSearchModel() {
        this.reset();
    }

    /**
     * Detector ID
     * @return detector ID
     */
    public String getDetectorId() {
        return detectorId;
    }

    public void setDetectorId(String detectorId) {
        String old = getDetectorId();
        this.detectorId = detectorId;

        firePropertyChange(DETECTOR_ID, old, this.detectorId);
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
     * Each call builds a new map and replaces the previous one. The detector key compares by EQ
     * against a ROSETTA_PRODUCT column; the product ID key is created without a comparison type.
     */
    public void createFilterMap() {
        Map<String, FormField> map = new HashMap<>();
        map.put(DETECTOR_ID, new FormField(EPSAMODEL.ROSETTA_PRODUCT.DETECTOR_ID, Comparison.Type.EQ));
        map.put(PRODUCT_ID, new FormField(EPSAMODEL.PRODUCT.ID));

        this.setFilterMap(map);
    }

    @Override
    public void reset() {
        // The detector is reset before the product ID, so listeners receive the two change events
        // in that order.
        this.setDetectorId("All");
        this.setProductId(null);
    }

    /**
     * Example: with the prefix "EPDP", "detectorId" gives "EPDP.detectorId".
     */
    public static String formatPropertyName(String property) {
        return ERROR_PREFIX + "." + property;
    }
}
