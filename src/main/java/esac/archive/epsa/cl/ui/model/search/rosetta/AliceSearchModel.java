package esac.archive.epsa.cl.ui.model.search.rosetta;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.Comparison;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

/**
 * This model extends the abstract search model represents all the available search criteria in 
 * the web interface for Rosetta ALICE mission instrument form. It contains a super extended map
 * used for building adql query criteria and generate all the needed mapping between the web form
 * fields and the database column names.
 */
public class AliceSearchModel extends AbstractSearchModel {

	/**
	 * Auto-generated serial version UID.
	 */
	private static final long serialVersionUID = 1227136278105456387L;
	
    /**
     * EPSA model entity.
     */
    private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

    /**
     * Search field value for ALICE instrument mode identifier.
     */
	public static final String INST_MODE_ID = "instModeId";
	
	/**
	 * Current ALICE instrument mode identifier.
	 */
	private String instModeId;
	
	/**
	 * Search field value for ALICE product type.
	 */
	public static final String PRODUCT_TYPE = "productType";
	
	/**
	 * Current ALICE product type.
	 */
	private String productType;

	/**
	 * Search field value to indentify ALICE science target type.
	 */
	public static final String TARGET_TYPE = "targetType";
	
	/**
	 * Current ALICE science target type.
	 */
	private String targetType;

    /**
     * Construction of a new AliceSearchModel object. This constructor calls in the end 
     * the reset method.
     */
	public AliceSearchModel() {
		// Calling reset here starts all three criteria at "All" instead of null. Each setter
		// therefore fires a change from null while the object is still being built.
		reset();
	}

	/**
	 * Gets current ALICE instrument mode identifier search field.
	 * 
	 * @return current ALICE instrument mode identifier search field value.
	 */
	public String getInstModeId() {
		return this.instModeId;
	}

	/**
	 * Sets a new instrument identifier search field value.
	 * 
	 * @param instModeId instrument identifier search field new value.
	 */
	public void setInstModeId(String instModeId){
		// The old value is taken before the assignment so listeners see the transition. Every
		// setter in this class follows the same order.
		String oldValue = getInstModeId();
		this.instModeId=instModeId;
		this.firePropertyChange(INST_MODE_ID, oldValue, instModeId);
	}
	
	/**
	 * Gets current ALICE product type search field.
	 * 
	 * @return current ALICE product type search field value.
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
	 * Gets current ALICE science target type search field.
	 * 
	 * @return current ALICE science target type search field value.
	 */
	public String getTargetType() {
		return this.targetType;
	}

	/**
	 * Sets a new ALICE science target type search field value.
	 * 
	 * @param targetType ALICE science target type search field new value.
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
		// A new map is built per call and setFilterMap replaces the previous map whole. Each key
		// is the same constant the matching setter fires, which is how a form property is tied to
		// its column.
		Map<String, FormField> aMap = new HashMap<String, FormField>();
		
		//Add properties to the map, used to generate the query
		aMap.put(INST_MODE_ID, new FormField(
		        EPSAMODEL.PRODUCT.INSTRUMENT_MODE_ID, Comparison.Type.EQ));
		// Product type and target type both come from PRODUCT columns and use EQ, the same as the
		// instrument mode.
		aMap.put(PRODUCT_TYPE, new FormField(EPSAMODEL.PRODUCT.PRODUCT_TYPE,
		        Comparison.Type.EQ));
		aMap.put(TARGET_TYPE, new FormField(EPSAMODEL.PRODUCT.TARGET_TYPE,
		        Comparison.Type.EQ));
		 
		setFilterMap(aMap);
	}
	
	/**
	 * Resets all ALICE model criteria search fields to their default values.
	 */
	@Override
	public void reset() {
		// All three criteria share the "All" default; none of them is reset to null.
		setInstModeId("All");
		setProductType("All");
		setTargetType("All");
	}

    /**
     * Static prefix for ALICE error messages.
     */
    public static String ERROR_PREFIX = "ALICE";
	
	/**
     * Returns the given property name with the alice error message inserted.
	 * 
     * @param property Property name to insert in the error message.
	 * @return Complete error message with the added property.
	 */
	public static String formatPropertyName(String property) {
		// For example "targetType" becomes "ALICE.targetType". ERROR_PREFIX is a mutable static,
		// so the prefix used is whatever it holds at call time.
		return ERROR_PREFIX + "." + property;
	}
}
