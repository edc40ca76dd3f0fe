/*
 * Holds the mission-wide Venus Express search criteria and one child model per instrument. Each
 * setter stores a string and fires a property change under its key constant. createFilterMap adds
 * entries under those same keys, bound to product and Venus Express product columns, to the map
 * from getMissionFilterMap, so the constants link form properties to query columns. reset restores
 * the defaults after the parent's reset, and configChildren builds the children keyed by
 * instrument id.
 */
package esac.archive.epsa.cl.ui.model.search.vex;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.Comparison;
import esac.archive.epsa.cl.ui.model.search.AbstractMissionSearchModel;
import esac.archive.epsa.cl.ui.model.search.rosetta.SpiceSearchModel;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Mission-level search model for Venus Express, with one child model per instrument tab.
 */
public class VenusExpressSearchModel extends AbstractMissionSearchModel {

	private static final long serialVersionUID = 1L;

	private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

	/**
	 * Property keys: each one is the name fired by its setter and a key of the filter map built in
	 * createFilterMap.
	 */
	public static final String MISSION_PHASE		= "missionPhase";
	public static final String ORBIT_NUMBER			= "orbitNumber";
	public static final String SCIENCE_CASE_ID		= "scienceCaseId";
	public static final String SPACECRAFT_ALT		= "spacecraftAltitude";
	public static final String SUB_SPACECRAFT_LAT	= "subSpacecraftLat";
	public static final String SUB_SPACECRAFT_LONG	= "subSpacecraftLong";

	private String missionPhase;
	private String orbitNumber;
	private String scienceCaseId;
	private String spacecraftAltitude;
	private String subSpacecraftLat;
	private String subSpacecraftLong;

	/**
	 * Prefix of the validation message keys; formatPropertyName joins it to a field label with a
	 * dot.
	 */
	public static String ERROR_PREFIX = "Venus Express";

	/**
	 * VenusExpressSearchView tags the orbit field with this literal.
	 */
	public static final String ORBIT_PROP = "Orbit Number";

	/**
	 * Field labels; VenusExpressSearchValidator uses them as the property half of its message
	 * keys.
	 */
	public static String SPACECRAFT_ALT_PROP = "Altitude";

	public static String SUB_SPACECRAFT_LAT_PROP = "Sub Spcraft Lat";

	public static String SUB_SPACECRAFT_LONG_PROP = "Sub Spcraft Long";

	/**
	 * Instrument ids of the enabled tabs (VERA and VIRTIS are disabled); each is a key of
	 * configChildren.
	 */
	public static final String[] INSTRUMENT_LIST = {
															"All",
															"ASPERA",
															"MAG",
															"SPICAV",
															"SPICAV_SOIR",
															"SPICE",
															"VMC"
													   };

	public String getMissionPhase() {
		return missionPhase;
	}

	public void setMissionPhase(String value) {
		// Each setter reads the old value before storing the new one, so the change event carries
		// both.
		String oldValue = getMissionPhase();
		this.missionPhase = value;
		firePropertyChange(MISSION_PHASE, oldValue, value);
	}

	public String getOrbitNumber() {
		return orbitNumber;
	}

	public void setOrbitNumber(String value) {
		String oldValue = getOrbitNumber();
		this.orbitNumber = value;
		firePropertyChange(ORBIT_NUMBER, oldValue, value);
	}

	public String getScienceCaseId() {
		return scienceCaseId;
	}

	public void setScienceCaseId(String value) {
		String oldValue = getScienceCaseId();
		this.scienceCaseId = value;
		firePropertyChange(SCIENCE_CASE_ID, oldValue, value);
	}

	public String getSpacecraftAltitude() {
		return spacecraftAltitude;
	}

	public void setSpacecraftAltitude(String value) {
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

	public void createFilterMap() {
		Map<String, FormField> mmap = getMissionFilterMap();
		// Mission phase and science case are built with Comparison.Type.EQ; the other four fields
		// are built without a comparison type.
		mmap.put(MISSION_PHASE		, new FormField(EPSAMODEL.PRODUCT.SUBPHASE_NAME				, Comparison.Type.EQ));
		mmap.put(ORBIT_NUMBER		, new FormField(EPSAMODEL.PRODUCT.ORBIT_NUMBER));
		mmap.put(SCIENCE_CASE_ID	, new FormField(EPSAMODEL.VEX_PRODUCT.VEX_SCIENCE_CASE_ID	, Comparison.Type.EQ));
		mmap.put(SPACECRAFT_ALT		, new FormField(EPSAMODEL.VEX_PRODUCT.SPACECRAFT_ALTITUDE));
		mmap.put(SUB_SPACECRAFT_LAT	, new FormField(EPSAMODEL.VEX_PRODUCT.SUB_SPACECRAFT_LATITUDE));
		mmap.put(SUB_SPACECRAFT_LONG, new FormField(EPSAMODEL.VEX_PRODUCT.SUB_SPACECRAFT_LONGITUDE));
		// The six entries are added to the map returned by getMissionFilterMap, and that map is
		// then set as the filter map.
		setFilterMap(mmap);
	}

	@Override
	public void reset() {
		// The parent's reset runs first. Then phase and science case go back to "All" and the four
		// text fields to null, each through its setter so that listeners see the change.
		super.reset();
		setMissionPhase("All");
		setOrbitNumber(null);
		setScienceCaseId("All");
		setSpacecraftAltitude(null);
		setSubSpacecraftLat(null);
		setSubSpacecraftLong(null);
	}

	@Override
	protected void configChildren() {
		// The SPICE tab (vex.SpiceSearchView) casts its model to the Rosetta SPICE model.
		Map<String, AbstractSearchModel> smap = new HashMap<String, AbstractSearchModel>();
		smap.put("ASPERA"		, new AsperaSearchModel()		);
		smap.put("MAG"			, new MagSearchModel()			);
		smap.put("SPICAV"		, new SpicavSearchModel()		);
		smap.put("SPICAV_SOIR"	, new SpicavSoirSearchModel()	);
		smap.put("SPICE"		, new SpiceSearchModel()		);
		smap.put("VERA"			, new VeraSearchModel()			);
		smap.put("VIRTIS"		, new VirtisSearchModel()		);
		smap.put("VMC"			, new VmcSearchModel()			);
		setChildren(smap);
	}

	/**
	 * For example, formatPropertyName(ORBIT_PROP) gives "Venus Express.Orbit Number".
	 */
	public static String formatPropertyName(String property) {
		return ERROR_PREFIX + "." + property;
	}

}
