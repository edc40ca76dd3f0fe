/*
 * Extends the mission-level search model with a mission phase and an orbit number, and ties it to
 * one child search model per instrument. createFilterMap starts from getMissionFilterMap and adds
 * the two mission entries, so the inherited filters and these end up in one map. reset calls
 * super.reset before setting the phase to "All" and the orbit number to null. configChildren
 * registers seven instrument models keyed by name.
 */
package esac.archive.epsa.cl.ui.model.search.smart1;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.Comparison;
import esac.archive.epsa.cl.ui.model.search.AbstractMissionSearchModel;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

public class Smart1SearchModel extends AbstractMissionSearchModel {

    private static final long serialVersionUID = -7199522582811940238L;
    private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

    public static final String MISSION_PHASE = "missionPhase";
    public static final String ORBIT_NUMBER = "orbitNumber";

    private String missionPhase;
    private String orbitNumber;

    public static String ERROR_PREFIX = "Smart1";

    public final static String ORBIT_PROP = "Orbit Number";

    /**
     * Starts with "All", followed by five instrument names that also appear as keys in the
     * children map.
     */
    public final static String[] INSTRUMENT_LIST = {"All", "AMIE", "D-CIXS", "SIR", "SPEDE", "XSM"};


    public String getMissionPhase() {
        return missionPhase;
    }

    public void setMissionPhase(String missionPhase) {
        String old = getMissionPhase();
        this.missionPhase = missionPhase;

        firePropertyChange(MISSION_PHASE, old, this.missionPhase);
    }

    public String getOrbitNumber() {
        return orbitNumber;
    }

    public void setOrbitNumber(String orbitNumber) {
        String old = getOrbitNumber();
        this.orbitNumber = orbitNumber;

        firePropertyChange(ORBIT_NUMBER, old, this.orbitNumber);
    }


    public void createFilterMap() {
        Map<String, FormField> map = getMissionFilterMap();

         // The mission phase compares by EQ against a PRODUCT column; the orbit number entry is
         // built without a comparison type.
         map.put(MISSION_PHASE, new FormField(EPSAMODEL.PRODUCT.SUBPHASE_NAME, Comparison.Type.EQ));
         map.put(ORBIT_NUMBER, new FormField(EPSAMODEL.PRODUCT.ORBIT_NUMBER));

        this.setFilterMap(map);

    }

    @Override
    public void reset() {
        // The parent reset runs first, then the two Smart1 properties get their defaults, each
        // firing a property change.
        super.reset();
        this.setMissionPhase("All");
        this.setOrbitNumber(null);
    }

    @Override
    protected void configChildren() {
        // Each child is a new instance whose constructor has already run its own reset, so
        // children start at their default values.
        Map<String, AbstractSearchModel> children = new HashMap<>();
        children.put("AMIE", new AmieSearchModel());
        children.put("D-CIXS", new DcixsSearchModel());
        children.put("EPDP", new EpdpSearchModel());
        children.put("RSIS", new RsisSearchModel());
        children.put("SIR", new SirSearchModel());
        children.put("SPEDE", new SpedeSearchModel());
        children.put("XSM", new XsmSearchModel());

        this.setChildren(children);
    }

    public static String formatPropertyName(String property) {
        return ERROR_PREFIX + "." + property;
    }


}
