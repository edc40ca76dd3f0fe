package esac.archive.epsa.cl.ui.model.search.mars;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.Comparison;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Extends the AbstractSearchModel class with the search criteria of the SPICE
 * instrument.
 */
public class SpiceSearchModel extends AbstractSearchModel {

    /**
     * Default serial version UID.
     */
    private static final long serialVersionUID = -1220765885594604250L;

    /**
     * EPSA model entity.
     */
    private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

    //Fields

    /**
     * Field refers to SPICE kernel type.
     */
    public static final String KERNEL_TYPE_ID = "kernelTypeId";
    private String kernelTypeId;

    /**
     * Field represents a product identifier.
     */
    public static final String PRODUCT_ID = "productId";
    private String productId;

    /**
     * Class constructor.
     */
    public SpiceSearchModel() {
        // Calling reset here gives a new model kernel type "All" and no product id. Until then
        // both fields are null, so the first change events report null as the old value.
        reset();
    }

    /**
     * Returns the current kernel type, given by kernelTypeId field.
     * @return String - current kernel type.
     */
    public String getKernelTypeId() {
        return this.kernelTypeId;
    }

    /**
     * Changes the current kernel type by a new one. Note that this method applies into
     * the kernelTypeId field.
     * @param kernelTypeId - new kernel type.
     */
    public void setKernelTypeId(String kernelTypeId){
        // The old value is read before the assignment so the change event carries the previous
        // value. Reading it after the assignment would report the new value as both old and new.
        String oldValue = getKernelTypeId();
        this.kernelTypeId = kernelTypeId;
        this.firePropertyChange(KERNEL_TYPE_ID, oldValue, kernelTypeId);
    }

    /**
     * Returns the current product identifier stored into the productId field.
     * @return String - productId current value.
     */
    public String getProductId(){
        return this.productId;
    }

    /**
     * Changes the current productId field by a new one.
     * @param productId - new product identifier.
     */
    public void setProductId(String productId){
        String oldValue = getProductId();
        this.productId = productId;
        this.firePropertyChange(PRODUCT_ID, oldValue, productId);
    }

    /**
     * Creates the filter map responsible to build the query string (ADQL) for
     * this search model.
     *
     * @see esac.archive.absi.interfaces.cl.uiskeleton.model.SearchModel#
     * createFilterMap()
     */
    public void createFilterMap() {

        // A fresh map is built on each call and setFilterMap replaces the previous one, so nothing
        // from an earlier call carries over.
        Map<String, FormField> aMap = new HashMap<String, FormField>();

        // Add map entries.
        aMap.put(KERNEL_TYPE_ID, new FormField(EPSAMODEL.MEX_PRODUCT.KERNEL_TYPE_ID,
                Comparison.Type.EQ));
        // No comparison type is given here, unlike the kernel type entry, so whatever FormField
        // applies by default is used for the product id.
        aMap.put(PRODUCT_ID, new FormField(EPSAMODEL.PRODUCT.ID));

        // Sets filter map.
        this.setFilterMap(aMap);
    }

    /**
     * Resets all SPICE search model fields to their default values.
     */
    @Override
    public void reset(){
        // Kernel type gets the placeholder "All", while the free-text product id goes back to
        // null.
        setKernelTypeId("All");
        setProductId(null);
    }

    // Static prefix for error messages.
    public static String ERROR_PREFIX = "SPICE";

    /**
     * Returns the given property name with the spice error message inserted.
     * @param property Property name to insert in the error message.
     * @return Complete error message with the added property.
     */
    public static String formatPropertyName(String property) {
        // ERROR_PREFIX is public and not final, so reassigning it changes every later result. For
        // example "productId" gives "SPICE.productId", and a null property gives "SPICE.null".
        return ERROR_PREFIX + "." + property;
    }
}
