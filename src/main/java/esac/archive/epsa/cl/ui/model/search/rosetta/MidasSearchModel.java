package esac.archive.epsa.cl.ui.model.search.rosetta;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.Comparison;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

/**
 * This model extends the abstract search model represents all the available search criteria in 
 * the web interface form for ROSETTA MIDAS mission instrument. It contains a super extended map
 * used for building adql query criteria and generate all the needed mapping between the web form
 * fields and the database column names.
 */
public class MidasSearchModel extends AbstractSearchModel {

	/**
	 * Auto-generated serial version UID.
	 */
	private static final long serialVersionUID = -6807166427233619661L;

	/**
	 * EPSA model entity.
	 */
	private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

    /**
     * Search criteria field for the current MIDAS instrument mode identifier.
     */
	public static final String INST_MODE_ID = "instModeId";
	
	/**
     * Current MIDAS instrument mode identifier search criteria.
	 */
	private String instModeId;
	
	/**
     * Search criteria field for the current MIDAS processing level identifier.
	 */
	public static final String PROCESSING_LEVEL = "processingLevel";

	/**
     * Current MIDAS processing level identifier search criteria.
	 */
	private String processingLevel;

	/**
     * Search criteria field for the current MIDAS product type identifier.
	 */
	public static final String PRODUCT_TYPE = "productType";

	/**
     * Current MIDAS product type identifier search criteria.
	 */
	private String productType;

	/**
     * Search criteria field for the current MIDAS science target type identifier.
	 */
	public static final String TARGET_TYPE = "targetType";
	
	/**
     * Current MIDAS science target type identifier search criteria.
	 */
	private String targetType;

    /**
     * Construction of a new MidasSearchModel object. This constructor calls in the end 
     * the reset method.
     */
	public MidasSearchModel() {
			// Calling reset here sets the four criteria to "All", so none of them stays null after
			// construction.
			reset();
	}

	/**
	 * Gets current MIDAS instrument mode identifier search field.
	 * 
	 * @return current MIDAS instrument mode identifier search field value.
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
		// The old value is captured before the assignment so the fired event reflects the real
		// transition. The other three setters follow the same order.
		String oldValue = getInstModeId();
		this.instModeId=instModeId;
		this.firePropertyChange(INST_MODE_ID, oldValue, instModeId);
	}

	/**
	 * Gets current MIDAS processing level search field.
	 * 
	 * @return current MIDAS processing level search field value.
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
	 * Gets current MIDAS product type search field.
	 * 
	 * @return current MIDAS product type search field value.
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
	 * Gets current MIDAS science target type search field.
	 * 
	 * @return current MIDAS science target type search field value.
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
		// A fresh map is built per call and replaced whole by setFilterMap. Each key equals the
		// property name the matching setter fires.
		Map<String, FormField> aMap = new HashMap<String, FormField>();

		//Add properties to the map, used to generate the query
		aMap.put(INST_MODE_ID, new FormField(
		        EPSAMODEL.PRODUCT.INSTRUMENT_MODE_ID, Comparison.Type.EQ));
		// Processing level is read from a ROSETTA_PRODUCT column, while the other three criteria
		// use PRODUCT columns. All four compare with EQ.
		aMap.put(PROCESSING_LEVEL, new FormField(
		        EPSAMODEL.ROSETTA_PRODUCT.PROCESSING_LEVEL_ID,
		        Comparison.Type.EQ));
		// Product type and target type use the same columns as in the ALICE, GIADA and MIRO
		// models.
		aMap.put(PRODUCT_TYPE, new FormField(EPSAMODEL.PRODUCT.PRODUCT_TYPE,
		        Comparison.Type.EQ));
	 	aMap.put(TARGET_TYPE, new FormField(EPSAMODEL.PRODUCT.TARGET_TYPE,
	 	        Comparison.Type.EQ));
	 	 
	 	setFilterMap(aMap);
	}
	
	/**
	 * Resets all MIDAS model criteria search fields to their default values.
	 */
	@Override
	public void reset() {
		// All four criteria share the "All" default.
		setInstModeId("All");
		setProcessingLevel("All");
		setProductType("All");
		setTargetType("All");
	}

    /**
     * Static prefix for MIDAS error messages.
     */
    public static String ERROR_PREFIX = "MIDAS";
	
	/**
     * Returns the given property name with the midas error message inserted.
	 * 
     * @param property Property name to insert in the error message.
	 * @return Complete error message with the added property.
	 */
	public static String formatPropertyName(String property) {
		// For example "instModeId" becomes "MIDAS.instModeId". ERROR_PREFIX is public and not
		// final, so the prefix is whatever it holds when this method is called.
		return ERROR_PREFIX + "." + property;
	}
}
