package esac.archive.epsa.cl.ui.model.search;

import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.Map;

/**
 * Model class specific for Huygens mission.
 */
public class HuygensSearchModel
        extends AbstractMissionSearchModel {

    /**
     * Serial Version UID
     */
    private static final long serialVersionUID = 6715815024961008081L;

    /**
     * Resolved once when the class loads and shared by all instances.
     */
    private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

    /**
     * Product ID constant name
     */
    public static final String PRODUCT_ID = "productId";
    /**
     * Product ID object value
     */
    private String productId;

    /**
     * Prefix used to show a custom error messages when the query fails
     */
    public static String ERROR_PREFIX = "Huygens";


    // ****************************************************************
    // Section for the getter and setter of each model attribute
    // ****************************************************************

    /**
     * Getter for Product ID Attribute
     *
     * @return Product ID
     */
    public String getProductId() {
        return this.productId;
    }

    /**
     * Setter for Product ID Attribute
     *
     * @param productId Product ID
     */
    public void setProductId(String productId) {
        String old = getProductId();
        this.productId = productId;
        firePropertyChange(PRODUCT_ID, old, productId);
    }


    /**
     * getMissionFilterMap replaces the filter map, so each call leaves only the product ID field.
     */
    public void createFilterMap() {
        Map<String, FormField> map = getMissionFilterMap();
        
        map.put(PRODUCT_ID, new FormField(EPSAMODEL.PRODUCT.ID));
    }

    /**
     * Sets the huygens model to the initial state
     */
    @Override
    public void reset() {
        // Instruments are cleared first, then the product ID. There are no children to reset.
        super.reset();
        setProductId(null);
    }

    // **************************************************
    // Section for static datamembers
    // **************************************************

    /**
     * List of instruments available in the main form
     * <p>
     * If new instruments are added in the list it is necessary to modify
     * the Table which relates instruments with procduct types.
     * In this table a new row with the instrument and the product
     * families associated to it should be added.
     */
    public static final String[] INSTRUMENT_LIST =
            new String[]{"All", "ACP", "DISR", "DWE",
                    "DTWG", "GCMS", "HASI", "HK", "SSP"};

    /**
     * Huygens has no instrument child models, so getInstrumentModelAssociated always returns null
     * and each instrument condition holds only the instrument constraint.
     */
    @Override
    protected void configChildren() {
    }

    // **************************************************
    // Section for private or auxiliar methods
    // **************************************************

    /**
     * Prefixes a property name with the error prefix of this model.
     * <p>
     * The result values can be used to properly fill the parameter fields
     * in a error message
     *
     * @return property name preceded by the error prefix and a dot
     */
    public static String formatPropertyName(String property) {
        // For example, formatPropertyName("Product ID") gives "Huygens.Product ID". ERROR_PREFIX
        // is not final, so reassigning it changes every later result.
        return ERROR_PREFIX + "." + property;
    }
}
