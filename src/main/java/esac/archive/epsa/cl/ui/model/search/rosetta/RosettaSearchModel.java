package esac.archive.epsa.cl.ui.model.search.rosetta;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.Comparison;
import esac.archive.epsa.cl.ui.model.search.AbstractMissionSearchModel;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

/**
 * This model extends the abstract mission search model represents all the available search 
 * criteria in the web interface Rosetta mission form. It contains a super extended map used 
 * for building adql query criteria and generate all the needed mapping 
 * between the web form fields and the database column names.
 */
public class RosettaSearchModel extends AbstractMissionSearchModel {

	/**
	 * Auto-generated serial version UID.
	 */
	private static final long serialVersionUID = 6135689397282506001L;
	
    /**
     * EPSA model entity.
     */
    private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();
	
    /**
     * Search criteria field.
     */
	public static final String MISSION_PHASE = "missionPhase";
	
	/**
	 * Holds the phase value bound to MISSION_PHASE. reset sets it to "All".
	 */
	private String missionPhase;

	/**
	 * Static prefix for Rosetta error messages.
	 */
    public static String ERROR_PREFIX = "Rosetta";
	
    /**
     * Available Rosetta instruments.
     */
	public static final String[] INSTRUMENT_LIST = {"All", "ALICE", "COSIMA",
	        "MIDAS", "MIRO", "ROSINA", "RPCICA", "RPCIES", "RPCMAG", "RSI",
	        "SPICE", "VIRTIS"};

	/**
	 * Builds and adds all Rosetta specific search criteria fields to the super filter map using the 
	 * super class FormField.
	 * 
	 * @see esac.archive.epsa.cl.ui.model.search.AbstractMissionSearchModel#createFilterMap()
	 */
	public void createFilterMap() {
		// The phase entry is added to the map returned by getMissionFilterMap, not to a fresh map,
		// and that same map is then passed to setFilterMap.
		Map<String, FormField> aMap = getMissionFilterMap();
		
		// Add properties to the map, used to generate the query
		aMap.put(MISSION_PHASE, new FormField(EPSAMODEL.PRODUCT.SUBPHASE_NAME, Comparison.Type.EQ));
		 
		// The map installed here is the one getMissionFilterMap returned, now carrying the
		// MISSION_PHASE key as well.
		setFilterMap(aMap);
	}
	
	/**
	 * Gets a String value which defines the Rosetta mission phase. 
	 * 
	 * @return String the Rosetta mission phase value.
	 */
    public String getMissionPhase() {
        return this.missionPhase;
    }

	// Setters
	/**
	 * Sets a new value for the Rosetta mission phase. 
	 * 
	 * @param missionPhase the new Rosetta mission phase search field value.
	 */
    public void setMissionPhase(String missionPhase){
        String oldValue = getMissionPhase();
        this.missionPhase=missionPhase;
        this.firePropertyChange(MISSION_PHASE, oldValue, missionPhase);
    }
	
	/**
	 * Resets all Rosetta model criteria search fields to their default values.
	 */
	@Override
	public void reset() {
		// super.reset runs first so the inherited defaults are restored before the Rosetta phase
		// is set to "All".
		super.reset();
		setMissionPhase("All");
	}

	/**
     * Configure the Rosetta instruments as children search models.
	 */
	@Override
	protected void configChildren() {
		// Each child is a newly built model, already reset by its own constructor. Keys are
		// instrument names; a repeated key would replace the earlier child in this HashMap.
		Map<String, AbstractSearchModel> aChildren = new HashMap<String, AbstractSearchModel>();
        // Add all the Rosetta instruments as children of this search model.
		aChildren.put("ALICE", new AliceSearchModel());
		aChildren.put("CONSERT", new ConsertSearchModel());
		aChildren.put("COSIMA", new CosimaSearchModel());
		aChildren.put("GIADA", new GiadaSearchModel());
		aChildren.put("MIDAS", new MidasSearchModel());
		aChildren.put("MIRO", new MiroSearchModel());
		aChildren.put("OSINAC", new OsinacSearchModel());
		aChildren.put("OSIWAC", new OsiwacSearchModel());
		aChildren.put("ROSINA", new RosinaSearchModel());
		aChildren.put("RPCICA", new RpcIcaSearchModel());
		aChildren.put("RPCIES", new RpcIesSearchModel());
		aChildren.put("RPCLAP", new RpcLapSearchModel());
		aChildren.put("RPCMAG", new RpcMagSearchModel());
		aChildren.put("RPCMIP", new RpcMipSearchModel());
		aChildren.put("RSI", new RsiSearchModel());
		aChildren.put("SREM", new SremSearchModel());
		aChildren.put("SPICE", new SpiceSearchModel());
		aChildren.put("VIRTIS", new VirtisSearchModel());
		// The whole map is handed to setChildren at once, after every instrument has been added.
		this.setChildren(aChildren);
	}
	
	/**
	 * Returns the given property name with the rosetta error message inserted.
	 * 
	 * @param property Property name to insert in the error message.
	 * @return Complete error message with the added property.
	 */
	public static String formatPropertyName(String property) {
		// For example "missionPhase" becomes "Rosetta.missionPhase". This prefix uses mixed case,
		// unlike the upper-case instrument prefixes.
		return ERROR_PREFIX + "." + property;
	}

}
