/*
 * Keeps the six RPC-ICA search criteria as string properties, each setter reporting its old and
 * new value through firePropertyChange under its public key constant. createFilterMap pairs those
 * same keys with EPSAModel columns, so the key is what links a form value to the column it
 * filters. Construction ends in reset, leaving the four selection criteria at "All" and altitude
 * and product id at null. The filter map is only set once createFilterMap runs.
 */
package esac.archive.epsa.cl.ui.model.search.rosetta;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.Comparison;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Search criteria for the RPC-ICA instrument of Rosetta.
 */
public class RpcIcaSearchModel extends AbstractSearchModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Singleton taken once at class load and used for every column reference in createFilterMap.
	 */
	private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

	/**
	 * Key strings match the field names and are reused as filter-map keys, so both uses must
	 * change together.
	 */
	public static final String INST_MODE_ID     = "instModeId";
	public static final String PROCESSING_LEVEL = "processingLevel";
	public static final String PRODUCT_TYPE     = "productType";
	public static final String TARGET_TYPE      = "targetType";
	public static final String SPACECRAFT_ALT   = "spacecraftAltitude";
	public static final String PRODUCT_ID       = "productId";

	private String instModeId;
	private String processingLevel;
	private String productType;
	private String targetType;
	private String spacecraftAltitude;
	private String productId;

	/**
	 * Not final; formatPropertyName reads it anew on each call.
	 */
	public static String ERROR_PREFIX = "RPCICA";

	/**
	 * Label of the altitude field; formatPropertyName turns it into "RPCICA.Altitude".
	 */
	public static String SPACECRAFT_ALT_PROP = "Altitude";

	/**
	 * reset follows super so the base constructor is complete before any setter fires an event.
	 */
	public RpcIcaSearchModel() {
		super();
		reset();
	}

	public String getInstModeId() {
		return instModeId;
	}

	public void setInstModeId(String value) {
		// The old value is captured before assignment so the event can report the change from old
		// to new.
		String oldValue = getInstModeId();
		this.instModeId = value;
		firePropertyChange(INST_MODE_ID, oldValue, value);
	}

	public String getProcessingLevel() {
		return processingLevel;
	}

	public void setProcessingLevel(String value) {
		String oldValue = getProcessingLevel();
		this.processingLevel = value;
		firePropertyChange(PROCESSING_LEVEL, oldValue, value);
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String value) {
		String oldValue = getProductType();
		this.productType = value;
		firePropertyChange(PRODUCT_TYPE, oldValue, value);
	}

	public String getTargetType() {
		return targetType;
	}

	public void setTargetType(String value) {
		String oldValue = getTargetType();
		this.targetType = value;
		firePropertyChange(TARGET_TYPE, oldValue, value);
	}

	public String getSpacecraftAltitude() {
		return spacecraftAltitude;
	}

	public void setSpacecraftAltitude(String value) {
		String oldValue = getSpacecraftAltitude();
		this.spacecraftAltitude = value;
		firePropertyChange(SPACECRAFT_ALT, oldValue, value);
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String value) {
		String oldValue = getProductId();
		this.productId = value;
		firePropertyChange(PRODUCT_ID, oldValue, value);
	}

	/**
	 * Creates a fresh map each call and hands it to setFilterMap. Instrument mode, processing
	 * level, product type and target type compare with EQ.
	 */
	public void createFilterMap() {
		Map<String, FormField> mmap = new HashMap<String, FormField>();
		mmap.put(INST_MODE_ID    , new FormField(EPSAMODEL.PRODUCT.INSTRUMENT_MODE_ID, Comparison.Type.EQ));
		mmap.put(PROCESSING_LEVEL, new FormField(EPSAMODEL.ROSETTA_PRODUCT.PROCESSING_LEVEL_ID, Comparison.Type.EQ));
		mmap.put(PRODUCT_TYPE    , new FormField(EPSAMODEL.PRODUCT.PRODUCT_TYPE, Comparison.Type.EQ));
		mmap.put(TARGET_TYPE     , new FormField(EPSAMODEL.PRODUCT.TARGET_TYPE, Comparison.Type.EQ));
		// Altitude and product id use FormField's one-argument form, leaving the comparison to its
		// default.
		mmap.put(SPACECRAFT_ALT  , new FormField(EPSAMODEL.ROSETTA_PRODUCT.SPACECRAFT_ALTITUDE));
		mmap.put(PRODUCT_ID      , new FormField(EPSAMODEL.PRODUCT.ID));
		setFilterMap(mmap);
	}

	/**
	 * Selection criteria return to "All" and free-entry ones to null, each through its setter so
	 * the change is announced.
	 */
	@Override
	public void reset() {
		setInstModeId("All");
		setProcessingLevel("All");
		setProductType("All");
		setTargetType("All");
		setSpacecraftAltitude(null);
		setProductId(null);
	}

	/**
	 * Prefixes a property label with ERROR_PREFIX, giving the key of its validation messages.
	 */
	public static String formatPropertyName(String property) {
		// For example, formatPropertyName(SPACECRAFT_ALT_PROP) returns "RPCICA.Altitude"; a null
		// argument gives "RPCICA.null".
		return ERROR_PREFIX + "." + property;
	}

}
