/*
 * Holds the HRSC instrument's Mars Express search criteria: detector, event type, maximum
 * resolution, processing level and product id. The constructor calls reset, which puts the two
 * coded selections, detector and processing level, at "All" and the three free-text fields at
 * null. createFilterMap builds a fresh map and gives the coded selections equality comparisons.
 * The free-text fields get a FormField with no comparison type, and the map is installed with
 * setFilterMap.
 */
package esac.archive.epsa.cl.ui.model.search.mars;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.Comparison;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

public class HrscSearchModel extends AbstractSearchModel {
	
    public static String ERROR_PREFIX   = "HRSC";
    /**
     * This is a display label; the property constant for the same field is MAX_RESOLUTION.
     */
    public static String MAX_RES_PROP = "Max Resolution";
	
	private static final long serialVersionUID = -4477069278702148629L;
	
	private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();
	
	public static final String DETECTOR_ID			= "detectorId";
	public static final String EVENT_TYPE			= "eventType";
	public static final String MAX_RESOLUTION		= "maximumResolution";
	public static final String PROCESSING_LEVEL		= "processingLevel";
	public static final String PRODUCT_ID			= "productId";
	
	private String detectorId;
	private String eventType;
	private String maximumResolution;
	private String processingLevel;
	private String productId;

	public HrscSearchModel() {
		super();
		reset();
	}
	
	public String getDetectorId() {
		return detectorId;
	}

	/**
	 * Every setter here reads the old value first, so the change event carries both old and new
	 * values under that field's constant.
	 */
	public void setDetectorId(String value) {
		String oldValue = getDetectorId();
		this.detectorId = value;
		firePropertyChange(DETECTOR_ID, oldValue, value);
	}
	
	public String getEventType() {
		return eventType;
	}

	public void setEventType(String value) {
		String oldValue = getEventType();
		this.eventType = value;
		firePropertyChange(EVENT_TYPE, oldValue, value);
	}
	
	public String getMaximumResolution() {
		return maximumResolution;
	}

	/**
	 * Stores the text as given, with no parsing or range check here.
	 */
	public void setMaximumResolution(String value) {
		String oldValue = getMaximumResolution();
		this.maximumResolution = value;
		firePropertyChange(MAX_RESOLUTION, oldValue, value);
	}
	
	public String getProcessingLevel() {
		return processingLevel;
	}

	public void setProcessingLevel(String value) {
		String oldValue = getProcessingLevel();
		this.processingLevel = value;
		firePropertyChange(PROCESSING_LEVEL, oldValue, value);
	}
	
	public String getProductId() {
		return productId;
	}

	public void setProductId(String value) {
		String oldValue = getProductId();
		this.productId = value;
		firePropertyChange(PRODUCT_ID, oldValue, value);
	}

	public void createFilterMap() {
		Map<String, FormField> mmap = new HashMap<String, FormField>();
		mmap.put(DETECTOR_ID		, new FormField(EPSAMODEL.MEX_PRODUCT.DETECTOR_ID		, Comparison.Type.EQ));
		mmap.put(EVENT_TYPE			, new FormField(EPSAMODEL.MEX_PRODUCT.EVENT_TYPE));
		mmap.put(MAX_RESOLUTION		, new FormField(EPSAMODEL.MEX_PRODUCT.MAXIMUM_RESOLUTION));
		// The processingLevel property is filtered on the PROCESSING_LEVEL_ID column with
		// equality, like detectorId.
		mmap.put(PROCESSING_LEVEL	, new FormField(EPSAMODEL.MEX_PRODUCT.PROCESSING_LEVEL_ID		, Comparison.Type.EQ));
		mmap.put(PRODUCT_ID			, new FormField(EPSAMODEL.PRODUCT.ID));
		setFilterMap(mmap);
	}

	@Override
	public void reset() {
		// Each call below fires its own change event, in this order.
		setDetectorId("All");
		setEventType(null);
		setMaximumResolution(null);
		setProcessingLevel("All");
		setProductId(null);
	}	
	
	/**
	 * For example, formatPropertyName(MAX_RES_PROP) returns "HRSC.Max Resolution".
	 */
	public static String formatPropertyName(String property) {
		return ERROR_PREFIX + "." + property;
	}

}
