/*
 * Holds the values of a ROSINA product search form as seven string properties. Each setter reports
 * its old and new value through the inherited firePropertyChange. Each property's public key
 * constant is used twice: as the event name in its setter and as the key in the map that
 * createFilterMap builds. That shared key is what ties a form value to a column of the shared
 * EPSAModel. The constructor runs reset, so a new model starts with the four selection criteria at
 * "All" and the three free-entry criteria at null. The filter map is set only once createFilterMap
 * has run.
 */
package esac.archive.epsa.cl.ui.model.search.rosetta;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.Comparison;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Search criteria for the ROSINA instrument of Rosetta.
 */
public class RosinaSearchModel extends AbstractSearchModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Fetched once when the class loads; every FormField in createFilterMap names a column taken
	 * from this instance.
	 */
	private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

	/**
	 * Each key equals the matching field name and serves as both the change-event name and the
	 * filter-map key, so renaming one use alone breaks the link between a form value and its
	 * column.
	 */
	public static final String CHANNEL_ID          = "channelId";
	public static final String DETECTOR_ID         = "detectorId";
	public static final String PROCESSING_LEVEL    = "processingLevel";
	public static final String TARGET_TYPE         = "targetType";
	public static final String INST_MODE_ID        = "instModeId";
	public static final String SUB_SPACECRAFT_LAT  = "subSpacecraftLat";
	public static final String SUB_SPACECRAFT_LONG = "subSpacecraftLong";

	private String channelId;
	private String detectorId;
	private String processingLevel;
	private String targetType;
	private String instModeId;
	private String subSpacecraftLat;
	private String subSpacecraftLong;

	/**
	 * Not final, so formatPropertyName uses whatever value this holds at the moment it is called.
	 */
	public static String ERROR_PREFIX = "ROSINA";

	/**
	 * Display label for the sub-spacecraft latitude field; formatPropertyName turns it into
	 * "ROSINA.Sub Spcraft Lat".
	 */
	public static String SUB_SPACECRAFT_LAT_PROP = "Sub Spcraft Lat";

	public static String SUB_SPACECRAFT_LONG_PROP = "Sub Spcraft Long";

	/**
	 * reset runs after super, so the base constructor has finished before any setter fires an
	 * event; the fields have no initialisers and get their first values here.
	 */
	public RosinaSearchModel() {
		super();
		reset();
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String value) {
		// The previous value is read before the assignment so the event carries both the old and
		// the new value.
		String oldValue = getChannelId();
		this.channelId = value;
		firePropertyChange(CHANNEL_ID, oldValue, value);
	}

	public String getDetectorId() {
		return detectorId;
	}

	public void setDetectorId(String value) {
		String oldValue = getDetectorId();
		this.detectorId = value;
		firePropertyChange(DETECTOR_ID, oldValue, value);
	}

	public String getProcessingLevel() {
		return processingLevel;
	}

	public void setProcessingLevel(String value) {
		String oldValue = getProcessingLevel();
		this.processingLevel = value;
		firePropertyChange(PROCESSING_LEVEL, oldValue, value);
	}

	public String getTargetType() {
		return targetType;
	}

	public void setTargetType(String value) {
		String oldValue = getTargetType();
		this.targetType = value;
		firePropertyChange(TARGET_TYPE, oldValue, value);
	}

	public String getInstModeId() {
		return instModeId;
	}

	public void setInstModeId(String value) {
		String oldValue = getInstModeId();
		this.instModeId = value;
		firePropertyChange(INST_MODE_ID, oldValue, value);
	}

	public String getSubSpacecraftLat() {
		return subSpacecraftLat;
	}

	public void setSubSpacecraftLat(String value) {
		String oldValue = getSubSpacecraftLat();
		this.subSpacecraftLat = value;
		firePropertyChange(SUB_SPACECRAFT_LAT, oldValue, value);
	}

	public String getSubSpacecraftLong() {
		return subSpacecraftLong;
	}

	public void setSubSpacecraftLong(String value) {
		String oldValue = getSubSpacecraftLong();
		this.subSpacecraftLong = value;
		firePropertyChange(SUB_SPACECRAFT_LONG, oldValue, value);
	}

	/**
	 * Builds a new map on every call and replaces the model's filter map with it. The four
	 * selection criteria compare with EQ.
	 */
	public void createFilterMap() {
		Map<String, FormField> mmap = new HashMap<String, FormField>();
		mmap.put(CHANNEL_ID         , new FormField(EPSAMODEL.PRODUCT_CHANNEL_ID.CHANNEL_ID, Comparison.Type.EQ));
		mmap.put(DETECTOR_ID        , new FormField(EPSAMODEL.ROSETTA_PRODUCT.DETECTOR_ID, Comparison.Type.EQ));
		mmap.put(PROCESSING_LEVEL   , new FormField(EPSAMODEL.ROSETTA_PRODUCT.PROCESSING_LEVEL_ID, Comparison.Type.EQ));
		mmap.put(TARGET_TYPE        , new FormField(EPSAMODEL.PRODUCT.TARGET_TYPE, Comparison.Type.EQ));
		// The three free-entry criteria use the one-argument FormField and so take whatever
		// comparison FormField applies by default.
		mmap.put(INST_MODE_ID       , new FormField(EPSAMODEL.PRODUCT.INSTRUMENT_MODE_ID));
		mmap.put(SUB_SPACECRAFT_LAT , new FormField(EPSAMODEL.ROSETTA_PRODUCT.SUB_SPACECRAFT_LATITUDE));
		mmap.put(SUB_SPACECRAFT_LONG, new FormField(EPSAMODEL.ROSETTA_PRODUCT.SUB_SPACECRAFT_LONGITUDE));
		setFilterMap(mmap);
	}

	/**
	 * Selection criteria go back to the literal "All" and free-entry criteria to null. Every value
	 * goes through its setter, so each reset is announced through firePropertyChange just like an
	 * edit.
	 */
	@Override
	public void reset() {
		setChannelId("All");
		setDetectorId("All");
		setProcessingLevel("All");
		setTargetType("All");
		setInstModeId(null);
		setSubSpacecraftLat(null);
		setSubSpacecraftLong(null);
	}

	/**
	 * Prefixes a property label with ERROR_PREFIX, giving the key of its validation messages.
	 */
	public static String formatPropertyName(String property) {
		// Joins with a dot: "Sub Spcraft Long" becomes "ROSINA.Sub Spcraft Long". A null property
		// gives "ROSINA.null" by string concatenation.
		return ERROR_PREFIX + "." + property;
	}

}
