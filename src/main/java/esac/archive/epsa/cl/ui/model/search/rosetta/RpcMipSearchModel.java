/*
 * Holds three RPC-MIP free-entry criteria: spacecraft altitude and sub-spacecraft latitude and
 * longitude. Each setter fires a change under its key constant. createFilterMap maps those keys to
 * EPSAModel columns using only FormField's one-argument form, so no entry names a comparison type.
 * The constructor's reset clears all three to null.
 */
package esac.archive.epsa.cl.ui.model.search.rosetta;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Search criteria for the RPC-MIP instrument of Rosetta.
 */
public class RpcMipSearchModel extends AbstractSearchModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Fetched once at class load; supplies every column in createFilterMap.
	 */
	private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

	/**
	 * Keys equal the field names and serve as both event names and filter-map keys.
	 */
	public static final String SPACECRAFT_ALT      = "spacecraftAltitude";
	public static final String SUB_SPACECRAFT_LAT  = "subSpacecraftLat";
	public static final String SUB_SPACECRAFT_LONG = "subSpacecraftLong";

	private String spacecraftAltitude;
	private String subSpacecraftLat;
	private String subSpacecraftLong;

	/**
	 * Not final, so formatPropertyName uses its value at the time of the call.
	 */
	public static String ERROR_PREFIX = "RPCMIP";

	public static String SPACECRAFT_ALT_PROP = "Altitude";

	/**
	 * Label of the latitude field; formatPropertyName turns it into "RPCMIP.Sub Spcraft Lat".
	 */
	public static String SUB_SPACECRAFT_LAT_PROP = "Sub Spcraft Lat";

	public static String SUB_SPACECRAFT_LONG_PROP = "Sub Spcraft Long";

	/**
	 * reset follows super so the base constructor completes before the first event.
	 */
	public RpcMipSearchModel() {
		super();
		reset();
	}

	public String getSpacecraftAltitude() {
		return spacecraftAltitude;
	}

	public void setSpacecraftAltitude(String value) {
		// The old value is captured before assignment so the event carries both values.
		String oldValue = getSpacecraftAltitude();
		this.spacecraftAltitude = value;
		firePropertyChange(SPACECRAFT_ALT, oldValue, value);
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
	 * The map is rebuilt on each call and replaces the filter map; every entry relies on
	 * FormField's default comparison.
	 */
	public void createFilterMap() {
		Map<String, FormField> mmap = new HashMap<String, FormField>();
		mmap.put(SPACECRAFT_ALT     , new FormField(EPSAMODEL.ROSETTA_PRODUCT.SPACECRAFT_ALTITUDE));
		mmap.put(SUB_SPACECRAFT_LAT , new FormField(EPSAMODEL.ROSETTA_PRODUCT.SUB_SPACECRAFT_LATITUDE));
		mmap.put(SUB_SPACECRAFT_LONG, new FormField(EPSAMODEL.ROSETTA_PRODUCT.SUB_SPACECRAFT_LONGITUDE));
		setFilterMap(mmap);
	}

	@Override
	public void reset() {
		// All three criteria return to null; none uses "All".
		setSpacecraftAltitude(null);
		setSubSpacecraftLat(null);
		setSubSpacecraftLong(null);
	}

	/**
	 * Prefixes a property label with ERROR_PREFIX, giving the key of its validation messages.
	 */
	public static String formatPropertyName(String property) {
		// For example, formatPropertyName(SUB_SPACECRAFT_LONG_PROP) returns "RPCMIP.Sub Spcraft
		// Long".
		return ERROR_PREFIX + "." + property;
	}

}
