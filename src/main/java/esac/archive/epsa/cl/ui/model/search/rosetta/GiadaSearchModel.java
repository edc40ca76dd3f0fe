package esac.archive.epsa.cl.ui.model.search.rosetta;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.Comparison;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

/**
 * This model extends the abstract search model represents all the available search criteria in 
 * the web interface form for ROSETTA Grain Impact Analyser and Dust Accumulator (GIADA) mission
 * instrument. It contains a super extended map used for building adql query criteria and generate 
 * all the needed mapping between the web form fields and the database column names.
 */
public class GiadaSearchModel extends AbstractSearchModel {

	/**
	 * Auto-generated serial version UID.
	 */
	private static final long serialVersionUID = -7145138304725550237L;

	/**
	 * EPSA model entity.
	 */
	private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

    /**
     * Search criteria field for the GIADA data quality identifier.
     */
	public static final String DATA_QUALITY = "dataQuality";
	
    /**
     * Search criteria field for the GIADA instrument mode identifier.
     */
	public static final String INST_MODE_ID = "instModeId";
	
	/**
     * Search criteria field for the  GIADA processing level.
	 */
	public static final String PROCESSING_LEVEL = "processingLevel";

	/**
     * Search criteria field for the GIADA product type.
	 */
	public static final String PRODUCT_TYPE = "productType";

	/**
     * Search criteria field for the GIADA science target type.
	 */
	public static final String TARGET_TYPE = "targetType";

	/**
     * Current GIADA data quality identifier search criteria.
	 */
	private String dataQuality;
	
	/**
     * Current GIADA instrument mode identifier search criteria.
	 */
	private String instModeId;

	/**
	 * Current GIADA processing level search criteria.
	 */
	private String processingLevel;

	/**
     * Current GIADA product type search criteria.
	 */
	private String productType;
	
	/**
	 * Current GIADA science target type search criteria.
	 */
	private String targetType;

    /**
     * Construction of a new GiadaSearchModel object. This constructor calls in the end 
     * the reset method.
     */
	public GiadaSearchModel() {
		// Calling reset here moves all five criteria from null to "All", firing one change event
		// per field.
		reset();
	}

	/**
	 * Gets current GIADA data quality identifier search field.
	 * 
	 * @return current GIADA data quality identifier search field value.
	 */
	public String getDataQuality() {
		return this.dataQuality;
	}

	/**
	 * Sets a new data quality identifier search field value.
	 * 
	 * @param dataQuality data quality identifier search field new value.
	 */
	public void setDataQuality(String dataQuality){
		// Each setter here reads the old value before assigning, so listeners receive the true
		// previous value. Swapping the two lines would report the new value as the old.
		String oldValue = getDataQuality();
		this.dataQuality=dataQuality;
		this.firePropertyChange(DATA_QUALITY, oldValue, dataQuality);
	}

	/**
	 * Gets current GIADA instrument mode identifier search field.
	 * 
	 * @return current GIADA instrument mode identifier search field value.
	 */
	public String getInstModeId() {
		return this.instModeId;
	}

	/**
	 * Sets a new instrument mode identifier search field value.
	 * 
	 * @param instModeId instrument mode  identifier search field new value.
	 */
	public void setInstModeId(String instModeId){
		String oldValue = getInstModeId();
		this.instModeId=instModeId;
		this.firePropertyChange(INST_MODE_ID, oldValue, instModeId);
	}

	/**
	 * Gets current GIADA processing level search field.
	 * 
	 * @return current GIADA processing level search field value.
	 */
	public String getProcessingLevel() {
		return this.processingLevel;
	}

	/**
	 * Sets a new processing level search field value.
	 * 
	 * @param processingLevel processing level search field new value.
	 */
	public void setProcessingLevel(String processingLevel){
		String oldValue = getProcessingLevel();
		this.processingLevel=processingLevel;
		this.firePropertyChange(PROCESSING_LEVEL, oldValue, processingLevel);
	}

	/**
	 * Gets current GIADA product type search field.
	 * 
	 * @return current GIADA product type search field value.
	 */
	public String getProductType() {
		return this.productType;
	}

	/**
	 * Sets a new product type search field value.
	 * 
	 * @param productType product type search field new value.
	 */
	public void setProductType(String productType){
		String oldValue = getProductType();
		this.productType=productType;
		this.firePropertyChange(PRODUCT_TYPE, oldValue, productType);
	}

	/**
	 * Gets current GIADA science target type search field.
	 * 
	 * @return current GIADA science target type search field value.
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
		// A new map is built on every call and installed by setFilterMap, discarding the previous
		// one. Keys are the same constants the setters fire.
		Map<String, FormField> aMap = new HashMap<String, FormField>();
		
		//Add properties to the map, used to generate the query
		aMap.put(DATA_QUALITY, new FormField(
		        EPSAMODEL.ROSETTA_PRODUCT.DATA_QUALITY_ID, Comparison.Type.EQ));
		aMap.put(INST_MODE_ID, new FormField(
		        EPSAMODEL.PRODUCT.INSTRUMENT_MODE_ID, Comparison.Type.EQ));
		// The key is PROCESSING_LEVEL, but the column is the processing level identifier column.
		aMap.put(PROCESSING_LEVEL, new FormField(
		        EPSAMODEL.ROSETTA_PRODUCT.PROCESSING_LEVEL_ID,
		        Comparison.Type.EQ));
		aMap.put(PRODUCT_TYPE, new FormField(EPSAMODEL.PRODUCT.PRODUCT_TYPE,
		        Comparison.Type.EQ));
		aMap.put(TARGET_TYPE, new FormField(EPSAMODEL.PRODUCT.TARGET_TYPE,
		        Comparison.Type.EQ));
		 
		setFilterMap(aMap);
	}
	
	/**
	 * Resets all GIADA model criteria search fields to their default values.
	 */
	@Override
	public void reset() {
		// Every GIADA criterion resets to the same "All" placeholder; none returns to null.
		setDataQuality("All");
		setInstModeId("All");
		setProcessingLevel("All");
		setProductType("All");
		setTargetType("All");
	}

    /**
     * Static prefix for GIADA error messages.
     */
    public static String ERROR_PREFIX = "GIADA";
	
	/**
     * Returns the given property name with the giada error message inserted.
	 * 
     * @param property Property name to insert in the error message.
	 * @return Complete error message with the added property.
	 */
	public static String formatPropertyName(String property) {
		// For example "dataQuality" gives "GIADA.dataQuality", and a null property gives
		// "GIADA.null".
		return ERROR_PREFIX + "." + property;
	}
}
