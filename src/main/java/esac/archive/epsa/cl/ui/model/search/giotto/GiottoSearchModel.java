/*
 * Keeps the Giotto mission's search form state: free-text distance and time-to-encounter criteria,
 * an instrument choice list, and one HMC child model. Each setter passes the old and new value to
 * firePropertyChange under the same constant that keys the field's FormField. So a form property
 * and its filter entry share one name.
 */
package esac.archive.epsa.cl.ui.model.search.giotto;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.epsa.cl.ui.model.search.AbstractMissionSearchModel;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

public class GiottoSearchModel extends AbstractMissionSearchModel {


	private static final long serialVersionUID = 4222507916709863778L;

	private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();
	
	public static final String DISTANCE				= "distance";	
	public static final String TIME_TO_ENCOUNTER	= "timeToEncounter";
	
	private String distance;
	private String timeToEncounter;

	public static String ERROR_PREFIX   = "Giotto";
	
    public static String DISTANCE_PROP= "Distance";
    public static String TIME_PROP    = "Time";  
    
    public static final String[] INSTRUMENT_LIST = {"All","DID","GRE","HMC","IMS","MAG","OPE","PIA"};
	

	public String getDistance() {
		return distance;
	}

	public void setDistance(String value) {
		String oldValue = getDistance();
		this.distance = value;
		firePropertyChange(DISTANCE, oldValue, value);
	}
	
	public String getTimeToEncounter() {
		return timeToEncounter;
	}

	public void setTimeToEncounter(String value) {
		String oldValue = getTimeToEncounter();
		this.timeToEncounter = value;
		firePropertyChange(TIME_TO_ENCOUNTER, oldValue, value);
	}

	/**
	 * Adds to the map from getMissionFilterMap in place rather than building and installing a new
	 * one, and neither field gets a comparison type.
	 */
	public void createFilterMap() {
		Map<String, FormField> mmap = getMissionFilterMap();
		mmap.put(DISTANCE			, new FormField(EPSAMODEL.GIOTTO_PRODUCT.DISTANCE));
		mmap.put(TIME_TO_ENCOUNTER	, new FormField(EPSAMODEL.GIOTTO_PRODUCT.TIME));
	}

	@Override
	public void reset() {
		super.reset();
		// Both criteria clear to null after the inherited reset has run.
		setDistance(null);
		setTimeToEncounter(null);
	}
	
	@Override
	protected void configChildren() {
        // Holds a single child, keyed "HMC" to match that entry in INSTRUMENT_LIST.
        Map<String,AbstractSearchModel> smap = new HashMap<String,AbstractSearchModel>();
        smap.put("HMC"		, new HmcSearchModel()		);
		setChildren(smap);
	}
	
	/**
	 * For example, formatPropertyName("distance") returns "Giotto.distance".
	 */
	public static String formatPropertyName(String property) {
		return ERROR_PREFIX + "." + property;
	}	

}
