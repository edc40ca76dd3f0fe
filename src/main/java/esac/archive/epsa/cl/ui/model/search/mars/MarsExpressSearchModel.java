/*
 * Holds the Mars Express mission's search state: mission phase and orbit number, a geometry
 * sub-model, and seven instrument child models. Mission criteria go into the mission-level filter
 * map. reset clears the inherited state, then these two fields, then the geometry model.
 * createAssociatedCondition joins the inherited condition and the geometry model's condition into
 * one, and the features geometric query comes straight from the geometry model. The constructor
 * builds the geometry model with this object as its argument, so that model exists before any
 * condition or geometric query is requested.
 */
package esac.archive.epsa.cl.ui.model.search.mars;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.Comparison;
import esac.archive.absi.modules.common.querybean.Condition;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.AbstractMissionSearchModel;
import esac.archive.epsa.cl.ui.model.search.GeometrySearchModel;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

public class MarsExpressSearchModel extends AbstractMissionSearchModel {
    
	private static final long serialVersionUID = 8199606022950492989L;
	
	private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();
	
	public static final String MISSION_PHASE		= "missionPhase";	 
	public static final String ORBIT_NUMBER			= "orbitNumber";
		
	private String missionPhase;
	private String orbitNumber;
	
	/**
	 * Null until the constructor body sets it; createAssociatedCondition and
	 * getFeaturesGeometricQuery use it without a null check, so it must not be set back to null.
	 */
	private GeometrySearchModel geometryPanelModel;
	
	public static String ERROR_PREFIX = "Mars Express";	

    public static final String ORBIT_PROP = "Orbit Number"; 
    
    /**
     * Apart from "All", each entry equals a key that configChildren registers.
     */
    public static final String[] INSTRUMENT_LIST = {
    														"All",
    														"ASPERA-3",
    														"HRSC",
    														"MRS",
    														"MARSIS",
    														"OMEGA",
    														"SPICAM",
    														"SPICE"
    												   };
    

	public MarsExpressSearchModel() {    
		setGeometryPanelModel(new GeometrySearchModel(this));
    }

    /**
     * @return the GeometrySearchModel
     */
    public GeometrySearchModel getGeometryPanelModel() {
        return geometryPanelModel;
    }

    /**
     * @param geometryPanelModel
     */
    public void setGeometryPanelModel(GeometrySearchModel geometryPanelModel) {
        this.geometryPanelModel = geometryPanelModel;
    }
	
	public String getMissionPhase() {
		return missionPhase;
	}

	public void setMissionPhase(String value) {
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
	


	public void createFilterMap() {
		// Entries go into the mission-level map in place. Mission phase uses equality on the
		// subphase name, and orbit number has no comparison type.
		Map<String, FormField> mmap = getMissionFilterMap();
		mmap.put(MISSION_PHASE		,	new FormField(EPSAMODEL.PRODUCT.SUBPHASE_NAME	, Comparison.Type.EQ));
		mmap.put(ORBIT_NUMBER		,	new FormField(EPSAMODEL.PRODUCT.ORBIT_NUMBER));
		
	}

	@Override
	public void reset() {
		super.reset();
		setMissionPhase("All");		
		setOrbitNumber(null);
		// Lets reset run safely if it is called before the constructor body has assigned the
		// geometry model.
		if (getGeometryPanelModel() != null) {
		    getGeometryPanelModel().reset();
		}
	}

	@Override
	protected void configChildren() {
        // Each call builds new child instances, so every Mars Express model owns its own
        // instrument models; "MRS" maps to MarsSearchModel.
        Map<String,AbstractSearchModel> smap = new HashMap<String,AbstractSearchModel>();
        smap.put("ASPERA-3"	, new AsperaSearchModel()	);
        smap.put("HRSC"		, new HrscSearchModel()		);
        smap.put("MRS"		, new MarsSearchModel()		);
        smap.put("MARSIS"	, new MarsisSearchModel()	);
        smap.put("OMEGA"	, new OmegaSearchModel()	);
        smap.put("SPICAM"	, new SpicamSearchModel()	);
        smap.put("SPICE"	, new SpiceSearchModel()	);
        setChildren(smap);
	}
	
	public static String formatPropertyName(String property) {
		return ERROR_PREFIX + "." + property;
	}	

    @Override
    public Condition createAssociatedCondition() throws InvalidLiteralItemException {
        try {
            Condition generalCondition = super.createAssociatedCondition();
            Condition geometryCondition = getGeometryPanelModel().createGeometricalCondition();
            return QueryBeanFactory.convertConditionListToCondition(generalCondition, geometryCondition, true);
        } catch (ParseException e) {
            // A ParseException raised while building the conditions is rethrown unchecked with the
            // method name as its message, while InvalidLiteralItemException still propagates as
            // declared.
            throw new IllegalArgumentException("MarsExpressSearchModel.createAssociateCondition()", e);
        }
        
    }

    @Override
    public QueryBean getFeaturesGeometricQuery() throws InvalidLiteralItemException {
        return getGeometryPanelModel().getFeaturesGeometricQuery();
    }

}
