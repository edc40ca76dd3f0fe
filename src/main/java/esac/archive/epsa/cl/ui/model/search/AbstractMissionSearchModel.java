package esac.archive.epsa.cl.ui.model.search;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.Condition;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Model class that handles all data available from specific mission
 * searching panel.
 * <p>
 * It contains an attribute called <i>Instruments</i>, which is the only common
 * attribute in all the missions, and it contains a set of sub-models depending
 * of the selected set of instruments of the mission.
 */
public abstract class AbstractMissionSearchModel
        extends AbstractSearchModel {

    /**
     * Unique Serial Version UID
     */
    private static final long serialVersionUID = -5978577846687673213L;
    /**
     * Instruments constant name
     */
    public static final String INSTRUMENTS = "instruments";
    /**
     * Aux Instruments constant name
     */
    public static final String AUX_INSTRUMENTS = "auxInstruments";

    /**
     * Selected instruments
     */
    private List<Object> instruments;
    /**
     * List of Auxiliar instruments
     */
    private List<String> auxInstruments;


    /**
     * This constructor calls the abstract configChildren() before subclass field initializers have
     * run, so overrides must not rely on their own instance fields.
     */
    protected AbstractMissionSearchModel() {
        configChildren();
    }

    /**
     * Configures the mission specific children models.
     */
    protected abstract void configChildren();

    /* (non-Javadoc)
    * @see esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel#reset()
    */
    @Override
    public void reset() {
        // The instruments are cleared and the change event fires even when there are no children
        // to reset.
        setInstruments(null);
        if (getChildren() == null || getChildren().isEmpty()) {
            return;
        }

        for (Iterator it = getChildren().entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            // Children that are not AbstractSearchModel instances are left untouched by the reset.
            if (!(entry.getValue() instanceof AbstractSearchModel)) {
                continue;
            }
            ((AbstractSearchModel) entry.getValue()).reset();
        }
    }

    /**
     * Retrieves an instance of the model associated to a certain instrument
     * selected in the instrument dropdown.
     *
     * @param instrument instrument selected in the dropdown
     * @return Model associated to that instrument or null if no model was
     * found
     */
    public AbstractSearchModel getInstrumentModelAssociated(String instrument) {
        // Returns null for a null or empty name, a missing children map or an unknown instrument.
        return !Utils.isEmpty(instrument) && getChildren() != null ? getChildren().get(instrument) : null;
    }

    // *********************************************************************
    // Section for getters and setters of the instruments attribute and its
    // auxiliar 'auxInstruments' attribute
    // *********************************************************************    

    /**
     * Getter for list of instruments
     * @return List of instruments
     */
    public List<Object> getInstruments() {
        return this.instruments;
    }

    /**
     * Setter for list of instruments
     * @param instruments List of instruments
     */
    public void setInstruments(
            List<Object> instruments) {
        List<Object> old = getInstruments();
        this.instruments = instruments;
        firePropertyChange(INSTRUMENTS, old, instruments);
    }

    /**
     * Getter for list of auxiliar instruments
     * @return Listof auxiliar instruments
     */
    public List<String> getAuxInstruments() {
        return this.auxInstruments;
    }

    /**
     * Setter for list of auxiliar instruments
     * @param auxInstruments List of auxiliar instruments
     */
    public void setAuxInstruments(
            List<String> auxInstruments) {
        List<String> old = getAuxInstruments();
        this.auxInstruments = auxInstruments;
        firePropertyChange(AUX_INSTRUMENTS,
                old,
                auxInstruments);
    }

    /**
     * In order to update the auxiliar instruments list, it is necessary
     * to set this attribute to null and then assigning a new list.
     *
     * @param instruments List of auxiliar instruments
     */
    private void updateAuxInstruments(
            List<String> instruments) {
        // Passing through null makes the second call fire with a null old value, so listeners get
        // the new list even when it equals the previous one.
        setAuxInstruments(null);
        setAuxInstruments(instruments);
    }

    /**
     * Creates a map of pair values (Instrument, Condition) for every instrument
     * searched in search form.
     * <p>
     * Every condition is the result of joining every form field in every
     * instrument tab (that is associated to that instrument model) with a
     * condition which establishes that instrument value.
     *
     * @return Map of pair values (Instrument, Condition)
     * @throws InvalidLiteralItemException
     * @throws ParseException
     */
    public Map<String, Condition> createConditionAssociatedToInstrumentList()
            throws InvalidLiteralItemException, ParseException {

        Map<String, Condition> conditionList = new HashMap<String, Condition>();

        // The selection is read from the view, not from the instruments field, and every element
        // is assumed to be a String.
        List<String> selectedInstruments =
                (List<String>) getPmView().getValue(INSTRUMENTS);

        // Returns null, not an empty map, when nothing is selected or "All" is the only choice.
        // Callers must check for null.
        if (selectedInstruments == null || selectedInstruments.isEmpty() ||
                (selectedInstruments.size() == 1 &&
                        "All".equals(selectedInstruments.get(0)))) {
            return null;
        }

        Condition instrumentCondition;
        Condition updatedInstrumentCondition;
        for (String instrument : selectedInstruments) {

            // "All" mixed with real instruments is dropped, and only the real instruments are
            // searched.
            if ("All".equals(instrument)) {
                continue;
            }

            // An instrument with no child model still gets an entry, built from the instrument
            // constraint alone.
            instrumentCondition =
                    (getInstrumentModelAssociated(instrument) == null) ?
                            null :
                            getInstrumentModelAssociated(instrument).createAssociatedCondition();

            updatedInstrumentCondition =
                    QueryBeanFactory.convertConditionListToCondition(instrumentCondition,
                            QueryBeanFactory.createInstrumentConstraint(instrument),
                            true);

            // A name selected twice keeps only its last condition.
            conditionList.put(instrument, updatedInstrumentCondition);
        }

        // The result is still null when every entry was "All", for example ["All", "All"].
        return conditionList.isEmpty() ?
                null :
                conditionList;
    }

    /**
     * Creates the Mission Filter Map.
     * <p>
     * For specific implementations if necessary.
     *
     * @return filter map
     */
    public Map<String, FormField> getMissionFilterMap() {
        // Every call discards the current filter map and installs a new empty one. Subclasses fill
        // in the map that is returned.
        setFilterMap(new HashMap<String, FormField>());
        return getFilterMap();
    }

    /* (non-Javadoc)
    * @see esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel#createValuesMap()
    */
    @Override
    public Map<String, String> createValuesMap() throws Exception {
        Map<String, String> valuesMap = super.createValuesMap();

        // Serializes the instruments field, not the view value that
        // createConditionAssociatedToInstrumentList reads.
        valuesMap.put(INSTRUMENTS, EpsaUtils.serializeList(getInstruments()));

        return valuesMap;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel#updateModel(java
     * .util.Map)
     */
    @Override
    public void updateModel(Map newModelMap) throws Exception {
        super.updateModel(newModelMap);

        // The restored list goes into auxInstruments, and the instruments field is not changed
        // here.
        updateAuxInstruments(EpsaUtils.parseSerializedList((String)
                newModelMap.get(INSTRUMENTS)));
    }

    /**
     * Missions have no features query unless a subclass overrides this.
     */
    public QueryBean getFeaturesGeometricQuery()
            throws InvalidLiteralItemException {
        return null;
    }
}
