package esac.archive.epsa.cl.ui.model.search.rosetta;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.Comparison;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

/**
 * This model extends the abstract search model represents all the available search criteria in 
 * the web interface form for ROSETTA COSIMA mission instrument. It contains a super extended map
 * used for building adql query criteria and generate all the needed mapping between the web form
 * fields and the database column names.
 */
public class CosimaSearchModel extends AbstractSearchModel {

	/**
	 * Auto-generated serial version UID.
	 */
	private static final long serialVersionUID = -3210492332878055658L;

	/**
	 * EPSA model entity.
	 */
	private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

    /**
     * Search criteria field for the current processing level of COSIMA product.
     */
	public static final String PROCESSING_LEVEL = "processingLevel";
	
    /**
     * Current processing level of COSIMA product search criteria.
     */
	private String processingLevel;
	
    /**
     * Construction of a new CosimaSearchModel object. This constructor calls in the end 
     * the reset method.
     */
	public CosimaSearchModel() {
		// Calling reset here sets the only criterion, processing level, to "All" before the object
		// is used.
		reset();
	}

	/**
	 * Gets current COSIMA processing level search field.
	 * 
	 * @return current COSIMA processing level search field value.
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
		// The old value is read first so the event carries the previous level rather than the new
		// one twice.
		String oldValue = getProcessingLevel();
		this.processingLevel=processingLevel;
		this.firePropertyChange(PROCESSING_LEVEL, oldValue, processingLevel);
	}

	/* (non-Javadoc)
	 * 
	 * @see esac.archive.absi.interfaces.cl.uiskeleton.model.SearchModel#createFilterMap()
	 */
	public void createFilterMap() {
		// The single entry maps to a ROSETTA_PRODUCT column rather than a PRODUCT column.
		// setFilterMap replaces any earlier map.
		Map<String, FormField> aMap = new HashMap<String, FormField>();
		
		//Add properties to the map, used to generate the query
		aMap.put(PROCESSING_LEVEL, new FormField(
		        EPSAMODEL.ROSETTA_PRODUCT.PROCESSING_LEVEL_ID, Comparison.Type.EQ));
		 
		setFilterMap(aMap);
	}
	
	/**
	 * Resets all COSIMA model criteria search fields to their default values.
	 */
	@Override
	public void reset() {
		// The only field is restored to the "All" placeholder.
		setProcessingLevel("All");
	}

    /**
     * Static prefix for COSIMA error messages.
     */
    public static String ERROR_PREFIX = "COSIMA";
	
	/**
     * Returns the given property name with the cosima error message inserted.
	 * 
     * @param property Property name to insert in the error message.
	 * @return Complete error message with the added property.
	 */
	public static String formatPropertyName(String property) {
		// For example "processingLevel" becomes "COSIMA.processingLevel". Reassigning the public
		// ERROR_PREFIX changes this output.
		return ERROR_PREFIX + "." + property;
	}
}
