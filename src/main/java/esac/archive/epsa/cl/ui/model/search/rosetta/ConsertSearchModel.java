package esac.archive.epsa.cl.ui.model.search.rosetta;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.Comparison;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

/**
 * This model extends the abstract search model represents all the available search criteria in 
 * the web interface form for ROSETTA CONSERT mission instrument. It contains a super extended map
 * used for building adql query criteria and generate all the needed mapping between the web form
 * fields and the database column names.
 */
public class ConsertSearchModel extends AbstractSearchModel {

	/**
	 * Auto-generated serial version UID.
	 */
	private static final long serialVersionUID = 7332586385130329780L;

	/**
	 * EPSA model entity.
	 */
	private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

    /**
     * Search criteria field for the current CONSERT instrument mode.
     */
	public static final String INST_MODE_ID = "instModeId";
	
	/**
	 * Current CONSERT instrument mode search criteria field.
	 */
	private String instModeId;
	
	/**
	 * Search criteria field standing for a CONSERT product identificator. 
	 */
	public static final String PRODUCT_ID = "productId";
	
	/**
     * Current CONSERT product ID search criteria field.
	 */
	private String productId;

    /**
     * Construction of a new ConsertSearchModel object. This constructor calls in the end 
     * the reset method.
     */
	public ConsertSearchModel() {
		// Calling reset here leaves instrument mode at "All" and product id at null once
		// construction finishes.
		reset();
	}

	/**
	 * Gets current CONSERT instrument mode ID search field.
	 * 
	 * @return current CONSERT instrument identifier search field value.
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
		// The old value is captured before the field is overwritten, so the change event reports
		// the real previous value.
		String oldValue = getInstModeId();
		this.instModeId=instModeId;
		this.firePropertyChange(INST_MODE_ID, oldValue, instModeId);
	}

	/**
	 * Gets current CONSERT product ID search field.
	 * 
	 * @return current CONSERT product ID search field value.
	 */
	public String getProductId() {
		return this.productId;
	}

	/**
	 * Sets a new product ID search field value.
	 * 
	 * @param productId product ID search field new value.
	 */
	public void setProductId(String productId){
		String oldValue = getProductId();
		this.productId=productId;
		this.firePropertyChange(PRODUCT_ID, oldValue, productId);
	}

	/* (non-Javadoc)
	 * 
	 * @see esac.archive.absi.interfaces.cl.uiskeleton.model.SearchModel#createFilterMap()
	 */
	public void createFilterMap() {
		// A fresh map is built per call and replaced whole by setFilterMap. The keys reuse the
		// property constants fired by the setters.
		Map<String, FormField> aMap = new HashMap<String, FormField>();
		
		//Add properties to the map, used to generate the query
		aMap.put(INST_MODE_ID, new FormField(
		        EPSAMODEL.PRODUCT.INSTRUMENT_MODE_ID, Comparison.Type.EQ));
		// Unlike the instrument mode, the product id entry has no explicit comparison, so
		// FormField's default applies to it.
		aMap.put(PRODUCT_ID, new FormField(EPSAMODEL.PRODUCT.ID));
		 
		setFilterMap(aMap);
	}
	
	/**
	 * Resets all CONSERT model criteria search fields to their default values.
	 */
	@Override
	public void reset() {
		// Instrument mode uses the "All" placeholder, while the free product id returns to null.
		setInstModeId("All");
		setProductId(null);
	}

    /**
     * Static prefix for CONSERT error messages.
     */
    public static String ERROR_PREFIX = "CONSERT";
	
	/**
     * Returns the given property name with the consert error message inserted.
	 * 
     * @param property Property name to insert in the error message.
	 * @return Complete error message with the added property.
	 */
	public static String formatPropertyName(String property) {
		// For example "productId" gives "CONSERT.productId". A null property gives "CONSERT.null".
		return ERROR_PREFIX + "." + property;
	}
}
