/*
 * Holds the SPICE search form state, a kernel type ID and a product ID, and turns it into a filter
 * map for product queries. Setters fire a property change named by the matching constant with the
 * old and new values, and the constructor calls reset, so the kernel type starts at "All" and the
 * product ID at null.
 */
package esac.archive.epsa.cl.ui.model.search.rosetta;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.Comparison;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

/**
 * SPICE search model
 *
 */
public class SpiceSearchModel extends AbstractSearchModel {

    private static final long serialVersionUID = -1715267785446711381L;
    private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

    public static final String KERNEL_TYPE_ID = "kernelTypeId";
    public static final String PRODUCT_ID = "productId";

    private String kernelTypeId;
    private String productId;

    public static String ERROR_PREFIX = "SPICE";

    public SpiceSearchModel() {
        this.reset();
    }

    /**
     * Kernel type ID
     * @return kernel type ID
     */
    public String getKernelTypeId() {
        return kernelTypeId;
    }

    public void setKernelTypeId(String kernelTypeId) {
        String old = getKernelTypeId();
        this.kernelTypeId = kernelTypeId;

        firePropertyChange(KERNEL_TYPE_ID, old, this.kernelTypeId);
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
     * Replaces the filter map with a new one on each call. The kernel type key compares by EQ
     * against a ROSETTA_PRODUCT column, while the product ID key is built with no explicit
     * comparison type.
     */
    public void createFilterMap() {
        Map<String, FormField> map = new HashMap<>();
        map.put(KERNEL_TYPE_ID, new FormField(EPSAMODEL.ROSETTA_PRODUCT.KERNEL_TYPE_ID, Comparison.Type.EQ));
        map.put(PRODUCT_ID, new FormField(EPSAMODEL.PRODUCT.ID));

        this.setFilterMap(map);
    }

    @Override
    public void reset() {
        this.setKernelTypeId("All");
        this.setProductId(null);
    }

    /**
     * Uses the current ERROR_PREFIX; for example "kernelTypeId" gives "SPICE.kernelTypeId".
     */
    public static String formatPropertyName(String property) {
        return ERROR_PREFIX + "." + property;
    }




}
