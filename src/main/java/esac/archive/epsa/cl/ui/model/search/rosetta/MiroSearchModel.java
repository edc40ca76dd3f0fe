package esac.archive.epsa.cl.ui.model.search.rosetta;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.Comparison;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

/**
 * This model extends the abstract search model represents all the available search criteria in 
 * the web interface form for ROSETTA MIRO mission instrument. It contains a super extended map
 * used for building adql query criteria and generate all the needed mapping between the web form
 * fields and the database column names.
 */
public class MiroSearchModel extends AbstractSearchModel {

	/**
	 * Auto-generated serial version UID.
	 */
	private static final long serialVersionUID = 3309178271947528792L;

	/**
	 * EPSA model entity.
	 */
	private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

    /**
     * Search criteria field identifying the current MIRO instrument mode.
     */
	public static final String INST_MODE_ID = "instModeId";
	
    /**
     * Current MIRO instrument mode identifier search field.
     */
	private String instModeId;
	
    /**
     * Search criteria field of the MIRO product type.
     */
	public static final String PRODUCT_TYPE = "productType";
	
    /**
     * Current MIRO product type identifier search field.
     */
	private String productType;

    /**
     * Search criteria field of the current spacecraft altitude.
     */
	public static final String SPACECRAFT_ALT = "spacecraftAltitude";
	
    /**
     * Current spacecraft altitude search field.
     */
	private String spacecraftAltitude;

	/**
	 * Search criteria field for the current MIRO science target type.
	 */
	public static final String TARGET_TYPE = "targetType";
	
	/**
	 * Current MIRO science target type identifier.
	 */
	private String targetType;

    /**
     * Construction of a new MiroSearchModel object. This constructor calls in the end 
     * the reset method.
     */
	public MiroSearchModel() {
		// Calling reset here sets three criteria to "All" and leaves the spacecraft altitude at
		// null.
		reset();
	}

	/**
	 * Gets current MIRO instrument mode identifier search field.
	 * 
	 * @return current MIRO instrument mode identifier search field value.
	 */
	public String getInstModeId() {
		return this.instModeId;
	}

	/**
	 * Sets a new instrument mode identifier search field value.
	 * 
	 * @param instModeId instrument mode identifier search field new value.
	 */
	public void setInstModeId(String instModeId){
		// The old value is read before the field changes so listeners get the previous value.
		String oldValue = getInstModeId();
		this.instModeId=instModeId;
		this.firePropertyChange(INST_MODE_ID, oldValue, instModeId);
	}

	/**
	 * Gets current MIRO product type identifier search field.
	 * 
	 * @return current MIRO product type identifier search field value.
	 */
	public String getProductType() {
		return this.productType;
	}

	/**
	 * Sets a new product type identifier search field value.
	 * 
	 * @param productType product type identifier search field new value.
	 */
	public void setProductType(String productType){
		String oldValue = getProductType();
		this.productType=productType;
		this.firePropertyChange(PRODUCT_TYPE, oldValue, productType);
	}

	/**
	 * Gets current MIRO spacecraft altitude search field.
	 * 
	 * @return current MIRO spacecraft altitude search field value.
	 */
	public String getSpacecraftAltitude() {
		return this.spacecraftAltitude;
	}

	/**
	 * Sets a new spacecraft altitude search field value.
	 * 
	 * @param spacecraftAltitude spacecraft altitude search field new value.
	 */
	public void setSpacecraftAltitude(String spacecraftAltitude){
			// Altitude is held as a String like the other criteria. The old value is still
			// captured before the assignment.
			String oldValue = getSpacecraftAltitude();
			this.spacecraftAltitude=spacecraftAltitude;
			this.firePropertyChange(SPACECRAFT_ALT, oldValue, spacecraftAltitude);
	}

	/**
	 * Gets current MIRO science target type search field.
	 * 
	 * @return current MIRO science target type search field value.
	 */
	public String getTargetType() {
		return this.targetType;
	}

	/**
	 * Sets a new science target type search field value.
	 * 
	 * @param targetType science target type search field new value.
	 */
	public void setTargetType(String targetType){
		String oldValue = getTargetType();
		this.targetType=targetType;
		this.firePropertyChange(TARGET_TYPE, oldValue, targetType);
	}

	/* (non-Javadoc)
	 * 
	 * @see esac.archive.absi.interfaces.cl.uiskeleton.model.SearchModel#createFilterMap()
	 */
	public void createFilterMap() {
		// A new map is built per call; setFilterMap replaces any earlier one. Keys are the
		// property constants the setters fire.
		Map<String, FormField> aMap = new HashMap<String, FormField>();
		
		//Add properties to the map, used to generate the query
		aMap.put(INST_MODE_ID, new FormField(
		        EPSAMODEL.PRODUCT.INSTRUMENT_MODE_ID, Comparison.Type.EQ));
		aMap.put(PRODUCT_TYPE, new FormField(EPSAMODEL.PRODUCT.PRODUCT_TYPE,
		        Comparison.Type.EQ));
		// Altitude uses a ROSETTA_PRODUCT column and, unlike the EQ entries, no explicit
		// comparison, so FormField's default applies. Its key is "spacecraftAltitude", not
		// SPACECRAFT_ALT_PROP.
		aMap.put(SPACECRAFT_ALT, new FormField(
		        EPSAMODEL.ROSETTA_PRODUCT.SPACECRAFT_ALTITUDE));
		aMap.put(TARGET_TYPE, new FormField(EPSAMODEL.PRODUCT.TARGET_TYPE,
		        Comparison.Type.EQ));
		 
		setFilterMap(aMap);
	}
	
	/**
	 * Resets all MIRO model criteria search fields to their default values.
	 */
	@Override
	public void reset() {
		setInstModeId("All");
		setProductType("All");
		// Altitude is a free value, so it resets to null rather than to "All".
		setSpacecraftAltitude(null);
		setTargetType("All");
	}

    /**
     * Static prefix for error messages.
     */	
    public static String ERROR_PREFIX = "MIRO";
    
    /**
     * Model property name for the spacecraft altitude search criteria.
     */
    public static String SPACECRAFT_ALT_PROP = "Altitude";
	
	/**
     * Returns the given property name with the miro error message inserted.
	 * 
     * @param property Property name to insert in the error message.
	 * @return Complete error message with the added property.
	 */
	public static String formatPropertyName(String property) {
		// For example formatPropertyName(SPACECRAFT_ALT_PROP) gives "MIRO.Altitude", while passing
		// SPACECRAFT_ALT gives "MIRO.spacecraftAltitude".
		return ERROR_PREFIX + "." + property;
	}
}
