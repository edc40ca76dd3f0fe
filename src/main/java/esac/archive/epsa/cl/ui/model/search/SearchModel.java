package esac.archive.epsa.cl.ui.model.search;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.SessionHandler;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.interfaces.cl.uiskeleton.model.QuerySessionTreeNode;
import esac.archive.absi.interfaces.common.entitymodel.IEntity;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.modules.common.querybean.Comparison.Type;
import esac.archive.absi.modules.common.querybean.Condition;
import esac.archive.absi.modules.common.querybean.OrderBy;
import esac.archive.absi.modules.common.querybean.PaginationQB;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.querybean.SelectionItem;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.helper.Constants;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.QueryBeanWrapper;
import esac.archive.epsa.cl.ui.model.ResultDisplayItem;
import esac.archive.epsa.cl.ui.model.search.giotto.GiottoSearchModel;
import esac.archive.epsa.cl.ui.model.search.mars.MarsExpressSearchModel;
import esac.archive.epsa.cl.ui.model.search.rosetta.RosettaSearchModel;
import esac.archive.epsa.cl.ui.model.search.smart1.Smart1SearchModel;
import esac.archive.epsa.cl.ui.model.search.vex.VenusExpressSearchModel;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * PUBLIC. Model class for the Search form. <br>
 * 
 * <br>
 * PROPERTIES: <br>
 * <li>beginDate.</li>
 * <li>endDate.</li>
 * <li>searchEngineField.</li>
 * <li>instrumentHost.</li>
 * <li>mission.</li>
 * <li>institution.</li>
 * <li>beginReleaseDate.</li>
 * <li>endReleaseDate.</li>
 * <li>reference.</li>
 * <li>spacecraftClockResetStart.</li>
 * <li>spacecraftClockResetStop.</li>
 * <li>spacecraftClockStartCount.</li>
 * <li>spacecraftClockStopCount.</li>
 * <li>targetName.</li>
 * <li>updateDatesTriguer.</li>
 */
public class SearchModel extends AbstractSearchModel {

    /**
     * Kept fixed so serialized instances stay compatible when the class changes.
     */
    private static final long serialVersionUID = 8321267511445192790L;

    private static final Logger logger = Utils.getLogger(SearchModel.class);

    private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

    /* Constants for form fields name */
    /** Constant for the name of the field resultsDisplay */
    public static final String RESULTS_DISPLAY = "resultsDisplay";

    /** Constant for the name of the field resultsDisplayMap */
    public static final String RESULTS_DISPLAY_MAP = "resultsDisplayMap";

    /** Constant for the name of the field resultsSortDisplay */
    public static final String RESULTS_SORT_DISPLAY = "resultsSortDisplay";

    /** Constant for the name of the field resultsSortListDisplay */
    public static final String RESULTS_SORT_LIST_DISPLAY = "resultsSortListDisplay";

    /** Constant for the name of the field resultsAscendingDisplay */
    public static final String RESULTS_ASCENDING_DISPLAY = "resultsAscendingDisplay";

    /* Constants for result displays */
    public static final String RESULT_DISPLAY_DATASETS = "Datasets";

    /**
     * Both result display names serve as keys of the results map and as combo entries. Renaming
     * one without the other breaks the lookups on resultsDisplay.
     */
    public static final String RESULT_DISPLAY_PRODUCTS = "Products";

    /* Constants for dropdown box */
    public static final String[] RESULTS_COMBO = new String[] {
        SearchModel.RESULT_DISPLAY_DATASETS,
        SearchModel.RESULT_DISPLAY_PRODUCTS
    };

    public static final String[] CLOCK_RESET_COMBO = EpsaUtils.createNumbersArray(1, 10, true);

    /** Constant for the name of the field searchEngineField */
    public static final String SEARCH_ENGINE_FIELD = "searchEngineField";

    /** Constants for update search times */
    public static final String UPDATE_DATES_TRIGUER = "updateDatesTriguer";

    // CONSTANTS PROPERTIES NAME
    /** Constant for the name of the field beginDate */
    public static final String BEGIN_DATE = "beginDate";

    /** Constant for the name of the field endDate */
    public static final String END_DATE = "endDate";

    /** Constant for the name of the field datasetId */
    public static final String DATASET_ID = "datasetId";

    /** Constant for the name of the field instrumentHost */
    public static final String INSTRUMENT_HOST = "instrumentHost";

    /** Constant for the name of the field institution */
    public static final String INSTITUTION = "institution";

    /** Constant for the name of the field mission */
    public static final String MISSION = "mission";

    /** Constant for the name of the field beginReleaseDate */
    public static final String BEGIN_RELEASE_DATE = "beginReleaseDate";

    /** Constant for the name of the field endReleaseDate */
    public static final String END_RELEASE_DATE = "endReleaseDate";

    /** Constant for the name of the field reference */
    public static final String REFERENCE = "reference";

    /** Constant for the name of the field spacecraftClockResetStart */
    public static final String SPACECRAFT_CLOCK_RESET_START = "spacecraftClockResetStart";

    /** Constant for the name of the field spacecraftClockResetStop */
    public static final String SPACECRAFT_CLOCK_RESET_STOP = "spacecraftClockResetStop";

    /** Constant for the name of the field spacecraftClockStartCount */
    public static final String SPACECRAFT_CLOCK_START_COUNT = "spacecraftClockStartCount";

    /** Constant for the name of the field spacecraftClockStopCount */
    public static final String SPACECRAFT_CLOCK_STOP_COUNT = "spacecraftClockStopCount";

    /** Constant for the name of the field targetName */
    public static final String TARGET_NAME = "targetName";

    /* Private fields */
    /** Model field. */
    private String searchEngineField;

    /** Model field. */
    private Date beginDate;

    /** Model field. */
    private Date endDate;

    /** Model field. */
    private String datasetId;

    /** Model field. */
    private String instrumentHost;

    /** Model field. */
    private String institution;

    /** Model field. */
    private String mission;

    /** Model field. */
    private Date beginReleaseDate;

    /** Model field. */
    private Date endReleaseDate;

    /** Model field. */
    private String reference;

    /** Model field. */
    private String spacecraftClockResetStart;

    /** Model field. */
    private String spacecraftClockResetStop;

    /** Model field. */
    private String spacecraftClockStartCount;

    /** Model field. */
    private String spacecraftClockStopCount;

    /** Model field. */
    private String targetName;

    /**
     * Only the flip of this flag carries meaning, not its value. updateFromSession inverts it so
     * that a change event is always fired.
     */
    private boolean updateDatesTriguer;

    /** Model field. */
    private String resultsDisplay;

    /** Model field. */
    private String resultsSortDisplay;

    /** Model field. */
    private List<String> resultsSortListDisplay;

    /** Model field. */
    private Map<String, ResultDisplayItem> resultsDisplayMap;

    /** Model field. */
    private String resultsAscendingDisplay;

    /** Class prefix error messages **/
    public static String ERROR_PREFIX = "Search";

    /** Properties for clock properties */
    public static final String CLOCK_START_COUNT_PROP = "Start Count";

    public static final String CLOCK_STOP_COUNT_PROP = "Stop Count";

    /**
     * PUBLIC. Constructor for the class Search.
     */
    public SearchModel() {

        // The order matters. Children and the results map are built before the listener is
        // registered, because the listener reads the results map as soon as resultsDisplay
        // changes.
        configChildren();
        createResultDisplayMap();
        initListeners();
    }

    /**
     * PUBLIC. Gets beginDate.
     * 
     * @return the beginDate.
     */
    public Date getBeginDate() {
        return beginDate;
    }

    /**
     * PUBLIC. Sets the beginDate.
     * 
     * @param beginDate the beginDate to set.
     */
    public void setBeginDate(Date beginDate) {
        // The old value is read before assigning so the change event carries both the previous and
        // the new value. All setters below follow the same pattern.
        Date old = getBeginDate();
        this.beginDate = beginDate;
        firePropertyChange(BEGIN_DATE, old,
                           beginDate);
    }

    /**
     * PUBLIC. Gets endDate.
     * 
     * @return the endDate.
     */
    public Date getEndDate() {
        return endDate;
    }

    /**
     * PUBLIC. Sets the endDate.
     * 
     * @param endDate the endDate to set.
     */
    public void setEndDate(Date endDate) {
        Date old = getEndDate();
        this.endDate = endDate;
        firePropertyChange(END_DATE, old, endDate);
    }

    /**
     * PUBLIC. Gets datasetId.
     * 
     * @return the datasetId.
     */
    public String getDatasetId() {
        return datasetId;
    }

    /**
     * PUBLIC. Sets the datasetId.
     * 
     * @param datasetId the datasetId to set.
     */
    public void setDatasetId(String datasetId) {
        String old = getDatasetId();
        this.datasetId = datasetId;
        firePropertyChange(DATASET_ID, old, datasetId);
    }

    /**
     * PUBLIC. Gets instrumentHost.
     * 
     * @return the instrumentHost.
     */
    public String getInstrumentHost() {
        return instrumentHost;
    }

    /**
     * PUBLIC. Sets the instrumentHost.
     * 
     * @param instrumentHost the instrumentHost to set.
     */
    public void setInstrumentHost(String instrumentHost) {
        String old = getInstrumentHost();
        this.instrumentHost = instrumentHost;
        firePropertyChange(INSTRUMENT_HOST, old,
                           instrumentHost);
    }

    /**
     * PUBLIC. Gets the Mission Model associated to the Mission name.
     * 
     * @return AbstractMissionSearchModel, or null if there is none.
     */
    public AbstractMissionSearchModel getMissionModelAssociated(String missionName) {

        // Returns null for an empty name, for "All", when no children are configured, or when no
        // child is keyed by this exact name. The lookup is case-sensitive against the keys set in
        // configChildren.
        return (!Utils.isEmpty(missionName) && !"All".equals(missionName) && getChildren() != null && getChildren()
                .get(missionName) != null) ? (AbstractMissionSearchModel) getChildren()
                .get(missionName) : null;
    }

    /**
     * PUBLIC. Gets mission.
     * 
     * @return the mission.
     */
    public String getMission() {
        return mission;
    }

    /**
     * PUBLIC. Sets the mission.
     * 
     * @param mission the mission to set.
     */
    public void setMission(String mission) {
        String old = getMission();
        this.mission = mission;
        firePropertyChange(MISSION, old, mission);
    }

    /**
     * PUBLIC. Gets institution.
     * 
     * @return the institution.
     */
    public String getInstitution() {
        return institution;
    }

    /**
     * PUBLIC. Sets the institution.
     * 
     * @param institution the institution to set.
     */
    public void setInstitution(String institution) {
        String old = getInstitution();
        this.institution = institution;
        firePropertyChange(INSTITUTION, old, institution);
    }

    /**
     * PUBLIC. Gets reference.
     * 
     * @return the reference.
     */
    public String getReference() {
        return reference;
    }

    /**
     * PUBLIC. Sets the reference.
     * 
     * @param reference the reference to set.
     */
    public void setReference(String reference) {
        String old = getReference();
        this.reference = reference;
        firePropertyChange(REFERENCE, old, reference);
    }

    /**
     * PUBLIC. Gets beginReleaseDate.
     * 
     * @return the beginReleaseDate.
     */
    public Date getBeginReleaseDate() {
        return beginReleaseDate;
    }

    /**
     * PUBLIC. Sets the beginReleaseDate.
     * 
     * @param beginReleaseDate the beginReleaseDate to set.
     */
    public void setBeginReleaseDate(Date beginReleaseDate) {
        Date old = getBeginReleaseDate();
        this.beginReleaseDate = beginReleaseDate;
        firePropertyChange(BEGIN_RELEASE_DATE, old,
                           beginReleaseDate);
    }

    /**
     * PUBLIC. Gets endReleaseDate.
     * 
     * @return the endReleaseDate.
     */
    public Date getEndReleaseDate() {
        return endReleaseDate;
    }

    /**
     * PUBLIC. Sets the endReleaseDate.
     * 
     * @param endReleaseDate the endReleaseDate to set.
     */
    public void setEndReleaseDate(Date endReleaseDate) {
        Date old = getEndReleaseDate();
        this.endReleaseDate = endReleaseDate;
        firePropertyChange(END_RELEASE_DATE, old, endReleaseDate);
    }

    //////////////////////////////////////////////
    // RESULTS FIELDS /////////////////////////////
    //////////////////////////////////////////////

    /**
     * PUBLIC. Gets resultAscendingDisplay.
     * 
     * @return the resultAscendingDisplay.
     */
    public String getResultsAscendingDisplay() {
        return resultsAscendingDisplay;
    }

    /**
     * PUBLIC. Sets the resultAscendingDisplay.
     * 
     * @param resultsAscendingDisplay the resultAscendingDisplay to set.
     */
    public void setResultsAscendingDisplay(String resultsAscendingDisplay) {
        String old = getResultsAscendingDisplay();
        this.resultsAscendingDisplay = resultsAscendingDisplay;
        firePropertyChange(RESULTS_ASCENDING_DISPLAY, old,
                           resultsAscendingDisplay);
    }

    /**
     * PUBLIC. Gets resultDisplay.
     * 
     * @return the resultDisplay.
     */
    public String getResultsDisplay() {
        return resultsDisplay;
    }

    /**
     * PUBLIC. Sets the resultDisplay.
     * 
     * @param resultsDisplay the resultDisplay to set.
     */
    public void setResultsDisplay(String resultsDisplay) {
        String old = getResultsDisplay();
        this.resultsDisplay = resultsDisplay;
        firePropertyChange(RESULTS_DISPLAY, old,
                           resultsDisplay);
    }

    /**
     * PUBLIC. Gets resultsSortDisplay.
     * 
     * @return the resultsSortDisplay.
     */
    public String getResultsSortDisplay() {
        return resultsSortDisplay;
    }

    /**
     * PUBLIC. Sets the resultsSortDisplay.
     * 
     * @param resultsSortDisplay the resultsSortDisplay to set.
     */
    public void setResultsSortDisplay(String resultsSortDisplay) {
        String old = getResultsSortDisplay();
        this.resultsSortDisplay = resultsSortDisplay;
        firePropertyChange(RESULTS_SORT_DISPLAY, old,
                           resultsSortDisplay);
    }

    /**
     * PUBLIC. Gets resultsSortListDisplay.
     * 
     * @return the resultsSortListDisplay.
     */
    public List<String> getResultsSortListDisplay() {
        return resultsSortListDisplay;
    }

    /**
     * PUBLIC. Sets the resultsSortListDisplay.
     * 
     * @param resultsSortListDisplay the resultsSortListDisplay to set.
     */
    public void setResultsSortListDisplay(List<String> resultsSortListDisplay) {
        List<String> old = getResultsSortListDisplay();
        this.resultsSortListDisplay = resultsSortListDisplay;
        firePropertyChange(RESULTS_SORT_LIST_DISPLAY, old,
                           resultsSortListDisplay);
    }

    /**
     * PUBLIC. Gets resultsDisplayMap.
     * 
     * @return the resultsDisplayMap.
     */
    public Map<String, ResultDisplayItem> getResultsDisplayMap() {
        return resultsDisplayMap;
    }

    /**
     * PUBLIC. Sets the resultsDisplayMap.
     * 
     * @param resultsDisplayMap the resultsDisplayMap to set.
     */
    public void setResultsDisplayMap(Map<String, ResultDisplayItem> resultsDisplayMap) {
        Map<String, ResultDisplayItem> old = getResultsDisplayMap();
        this.resultsDisplayMap = resultsDisplayMap;
        firePropertyChange(RESULTS_DISPLAY_MAP, old,
                           resultsDisplayMap);
    }

    /**
     * PUBLIC. Gets searchEngineField.
     * 
     * @return the searchEngineField.
     */
    public String getSearchEngineField() {
        return searchEngineField;
    }

    /**
     * PUBLIC. Sets the searchEngineField.
     * 
     * @param searchEngineField the searchEngineField to set.
     */
    public void setSearchEngineField(String searchEngineField) {
        String old = getSearchEngineField();
        this.searchEngineField = searchEngineField;
        firePropertyChange(SEARCH_ENGINE_FIELD, old,
                           searchEngineField);
    }

    ////////////////////////////////////////////////////////
    // CLOCK RESET AND CLOCK RESET FIELDS //////////
    ////////////////////////////////////////////////////////

    /**
     * PUBLIC. Gets spacecraftClockResetStart.
     * 
     * @return the spacecraftClockResetStart.
     */
    public String getSpacecraftClockResetStart() {
        return spacecraftClockResetStart;
    }

    /**
     * PUBLIC. Sets the spacecraftClockResetStart.
     * 
     * @param spacecraftClockResetStart the spacecraftClockResetStart to set.
     */
    public void setSpacecraftClockResetStart(String spacecraftClockResetStart) {
        String old = getSpacecraftClockResetStart();
        this.spacecraftClockResetStart = spacecraftClockResetStart;
        firePropertyChange(SPACECRAFT_CLOCK_RESET_START, old,
                           spacecraftClockResetStart);
    }

    /**
     * PUBLIC. Gets spacecraftClockResetStop.
     * 
     * @return the spacecraftClockResetStop.
     */
    public String getSpacecraftClockResetStop() {
        return spacecraftClockResetStop;
    }

    /**
     * PUBLIC. Sets the spacecraftClockResetStop.
     * 
     * @param spacecraftClockResetStop the spacecraftClockResetStop to set.
     */
    public void setSpacecraftClockResetStop(String spacecraftClockResetStop) {
        String old = getSpacecraftClockResetStop();
        this.spacecraftClockResetStop = spacecraftClockResetStop;
        firePropertyChange(SPACECRAFT_CLOCK_RESET_STOP, old,
                           spacecraftClockResetStop);
    }

    /**
     * PUBLIC. Gets spacecraftClockStartCount.
     * 
     * @return the spacecraftClockStartCount.
     */
    public String getSpacecraftClockStartCount() {
        return spacecraftClockStartCount;
    }

    /**
     * PUBLIC. Sets the spacecraftClockStartCount.
     * 
     * @param spacecraftClockStartCount the spacecraftClockStartCount to set.
     */
    public void setSpacecraftClockStartCount(String spacecraftClockStartCount) {
        String old = getSpacecraftClockStartCount();
        this.spacecraftClockStartCount = spacecraftClockStartCount;
        firePropertyChange(SPACECRAFT_CLOCK_START_COUNT, old,
                           spacecraftClockStartCount);
    }

    /**
     * PUBLIC. Gets spacecraftClockStopCount.
     * 
     * @return the spacecraftClockStopCount.
     */
    public String getSpacecraftClockStopCount() {
        return spacecraftClockStopCount;
    }

    /**
     * PUBLIC. Sets the spacecraftClockStopCount.
     * 
     * @param spacecraftClockStopCount the spacecraftClockStopCount to set.
     */
    public void setSpacecraftClockStopCount(String spacecraftClockStopCount) {
        String old = getSpacecraftClockStopCount();
        this.spacecraftClockStopCount = spacecraftClockStopCount;
        firePropertyChange(SPACECRAFT_CLOCK_STOP_COUNT, old,
                           spacecraftClockStopCount);
    }

    /**
     * PUBLIC. Gets targetName.
     * 
     * @return the targetName.
     */
    public String getTargetName() {
        return targetName;
    }

    /**
     * PUBLIC. Sets the targetName.
     * 
     * @param targetName the targetName to set.
     */
    public void setTargetName(String targetName) {
        String old = getTargetName();
        this.targetName = targetName;
        firePropertyChange(TARGET_NAME, old, targetName);
    }

    /**
     * PUBLIC. Gets updateDatesTriguer.
     * 
     * @return the updateDatesTriguer.
     */
    public boolean isUpdateDatesTriguer() {
        return updateDatesTriguer;
    }

    /**
     * PUBLIC. Sets the updateDatesTriguer.
     * 
     * @param updateDatesTriguer the updateDatesTriguer to set.
     */
    public void setUpdateDatesTriguer(boolean updateDatesTriguer) {
        boolean old = isUpdateDatesTriguer();
        this.updateDatesTriguer = updateDatesTriguer;
        firePropertyChange(UPDATE_DATES_TRIGUER, old,
                           updateDatesTriguer);
    }

    /**
     * PRIVATE. Create map with all result display available.
     */
    private void createResultDisplayMap() {

        // A fresh map is built on each call and replaces the previous one as a whole.
        HashMap<String, ResultDisplayItem> resultDisplayMap = new HashMap<String, ResultDisplayItem>();

        // Datasets
        ResultDisplayItem dataset = new ResultDisplayItem(EPSAMODEL.DATASET);
        // These labels are the values resultsSortDisplay can take. getOrderByItem later looks the
        // sort up by the selected label, so each label must match that selection exactly.
        dataset.addOrderBy("Start Time", EPSAMODEL.DATASET.START_TIME);
        dataset.addOrderBy("Id", EPSAMODEL.DATASET.ID);
        dataset.addOrderBy("Proprietary End", EPSAMODEL.DATASET.PROPRIETARY_END);
        dataset.addOrderBy("Relase Date", EPSAMODEL.DATASET.RELEASE_DATE);

        // The map keys are the RESULTS_COMBO entries, so resultsDisplay chosen from the combo
        // always finds an item.
        resultDisplayMap.put(RESULT_DISPLAY_DATASETS, dataset);

        // Products
        ResultDisplayItem product = new ResultDisplayItem(EPSAMODEL.PRODUCT);
        product.addOrderBy("Start Time", EPSAMODEL.PRODUCT.START_TIME);
        product.addOrderBy("Id", EPSAMODEL.PRODUCT.ID);
        product.addOrderBy("Release", EPSAMODEL.PRODUCT.RELEASE);

        resultDisplayMap.put(RESULT_DISPLAY_PRODUCTS, product);

        // Set the results map
        setResultsDisplayMap(resultDisplayMap);
    }

    /**
     * PUBLIC. Creates the filterMap linking each form field with its model item and comparison.
     */
    public void createFilterMap() {
        HashMap<String, FormField> map = new HashMap<String, FormField>();

        // Fields given Type.EQ match exactly. The others use whatever comparison FormField applies
        // by default.
        map.put(MISSION, new FormField(EPSAMODEL.MISSION.NAME, Type.EQ));
        map.put(SPACECRAFT_CLOCK_RESET_START, new FormField(EPSAMODEL.PRODUCT.SPACECRAFT_CLOCK_RESET_START));
        map.put(SPACECRAFT_CLOCK_RESET_STOP, new FormField(EPSAMODEL.PRODUCT.SPACECRAFT_CLOCK_RESET_STOP));
        map.put(SPACECRAFT_CLOCK_START_COUNT, new FormField(EPSAMODEL.PRODUCT.SPACECRAFT_CLOCK_START_COUNT));
        map.put(SPACECRAFT_CLOCK_STOP_COUNT, new FormField(EPSAMODEL.PRODUCT.SPACECRAFT_CLOCK_STOP_COUNT));
        map.put(TARGET_NAME, new FormField(EPSAMODEL.TARGET.NAME, Type.EQ));
        map.put(INSTRUMENT_HOST, new FormField(EPSAMODEL.INSTRUMENT_HOST.NAME, Type.EQ));
        map.put(REFERENCE, new FormField(EPSAMODEL.REFERENCE.KEY));
        map.put(DATASET_ID, new FormField(EPSAMODEL.DATASET.ID, Type.EQ));
        map.put(INSTITUTION, new FormField(EPSAMODEL.DATA_PRODUCER.INSTITUTION_NAME, Type.EQ));
        // Both release bounds target the same RELEASE_DATE column, GE for the lower bound and LE
        // for the upper, forming an inclusive range.
        map.put(BEGIN_RELEASE_DATE, new FormField(EPSAMODEL.DATASET.RELEASE_DATE, Type.GE, Boolean.FALSE, Boolean.TRUE));
        map.put(END_RELEASE_DATE, new FormField(EPSAMODEL.DATASET.RELEASE_DATE, Type.LE, Boolean.FALSE, Boolean.TRUE));
        // The result display and sort fields are registered with no model item, so they are known
        // to the filter map without naming any column.
        map.put(RESULTS_DISPLAY, new FormField());
        map.put(RESULTS_SORT_DISPLAY, new FormField());
        map.put(RESULTS_ASCENDING_DISPLAY, new FormField());

        setFilterMap(map);

        // Date fields are not put in the map above because their columns depend on the result
        // display. This must run after setFilterMap, since it reads and fills the map just
        // installed.
        updateEntityAssociatedForDate();
    }

    /**
     * PRIVATE. Register the listeners for Cascading combo boxes.
     */
    private void initListeners() {

        // Init listener for the resultsDisplay.
        addPropertyChangeListener(RESULTS_DISPLAY, new PropertyChangeListener() {

            // Switching between Datasets and Products reloads the sort choices for the new entity,
            // resets the sort selection to its first label, and moves the date filters to that
            // entity's time columns.
            public void propertyChange(PropertyChangeEvent evt) {
                updateResultSortListDisplay();
                updateEntityAssociatedForDate();
            }
        });
    }

    /**
     * PRIVATE. Updates the List associated for the Sort combo display.
     */
    private void updateResultSortListDisplay() {

        // Before a result display is chosen, the sort list and sort selection are left as they
        // are.
        if (getResultsDisplay() == null) {
            return;
        }

        ResultDisplayItem selectedItem = getResultsDisplayMap().get(getResultsDisplay());

        // A result display that is not a key of the results map also leaves the sort list
        // unchanged.
        if (selectedItem != null) {
            setResultsSortListDisplay(selectedItem.getOrderByLabels());
            // The first label becomes the selected sort, so every ResultDisplayItem needs at least
            // one order-by; an empty label list would throw IndexOutOfBoundsException here. The
            // list is set before the selection so the selection is one of the new labels.
            setResultsSortDisplay(selectedItem.getOrderByLabels().get(0).toString());
        }
    }

    /**
     * PRIVATE. Updates the entity used by the date filters according to the result display.
     */
    private void updateEntityAssociatedForDate() {

        // Any value other than exactly "Datasets", including null, sends the date filters to the
        // PRODUCT columns.
        String result = getResultsDisplay();
        // The entries are replaced in place, so earlier BEGIN_DATE and END_DATE fields are
        // overwritten.
        Map<String, FormField> searchFiltersMap = getFilterMap();

        // Datasets or products
        boolean isDataset = SearchModel.RESULT_DISPLAY_DATASETS.equals(result);

        if (isDataset) {
            // Begin date is compared with the start time (GE) and end date with the stop time
            // (LE), so a match must lie entirely inside the chosen window.
            searchFiltersMap.put(BEGIN_DATE, new FormField(EPSAMODEL.DATASET.START_TIME, Type.GE, Boolean.FALSE, Boolean.TRUE));
            searchFiltersMap.put(END_DATE, new FormField(EPSAMODEL.DATASET.STOP_TIME, Type.LE, Boolean.FALSE, Boolean.TRUE));
        } else {
            searchFiltersMap.put(BEGIN_DATE, new FormField(EPSAMODEL.PRODUCT.START_TIME, Type.GE, Boolean.FALSE, Boolean.TRUE));
            searchFiltersMap.put(END_DATE, new FormField(EPSAMODEL.PRODUCT.STOP_TIME, Type.LE, Boolean.FALSE, Boolean.TRUE));
        }
    }

    /**
     * PRIVATE. Configures the mission search models as children, keyed by mission name.
     */
    private void configChildren() {

        // Keys are full mission names and must equal the values held in the mission field exactly,
        // since getMissionModelAssociated looks children up by that string. "All" is deliberately
        // not a key.
        Map<String, AbstractSearchModel> children = new HashMap<String, AbstractSearchModel>();

        // EARTH
        children.put("EARTH", new EarthSearchModel());

        // GIOTTO
        children.put("GIOTTO", new GiottoSearchModel());

        // HUYGENS
        children.put("CASSINI-HUYGENS", new HuygensSearchModel());

        // MARSEXPRESS
        children.put("MARS EXPRESS", new MarsExpressSearchModel());

        // ROSETTA
        children.put("INTERNATIONAL ROSETTA MISSION", new RosettaSearchModel());

        // SMART1
        children.put("SMALL MISSIONS FOR ADVANCED RESEARCH AND TECHNOLOGY", new Smart1SearchModel());

        // VENUSEXPRESS
        children.put("VENUS EXPRESS", new VenusExpressSearchModel());

        setChildren(children);
    }

    /**
     * Cleans all the Fields to start a new search.
     */
    @Override
    public void reset() {

        // Setting the result display first lets its listener reset the sort list and retarget the
        // date filters before the remaining fields are cleared. "All" marks the combo fields with
        // no selection, the mission included, while free-text fields and dates are cleared to null.
        setResultsDisplay(RESULT_DISPLAY_DATASETS);
        setResultsAscendingDisplay("Ascending");
        setMission("All");
        setSearchEngineField(null);
        setBeginDate(null);
        setEndDate(null);
        setBeginReleaseDate(null);
        setEndReleaseDate(null);
        setTargetName("All");
        setInstrumentHost("All");
        setReference(null);
        setDatasetId("All");
        setInstitution("All");
        setSpacecraftClockResetStart("All");
        setSpacecraftClockResetStop("All");
        setSpacecraftClockStartCount(null);
        setSpacecraftClockStopCount(null);
    }

    /**
     * Gets the name of the result tab, which is the selected result display.
     * 
     * @return the result display.
     */
    public String getNameResultTab() {
        // The tab name is the result display itself, for example "Datasets" or "Products".
        return getResultsDisplay();
    }

    /**
     * Update the exceptions properties name to link with the component id. To try to display the message into that
     * component.
     * 
     * @param property the property name.
     * @return the property name prefixed with the error prefix.
     */
    public static String formatPropertyName(String property) {
        // For example, formatPropertyName("beginDate") returns "Search.beginDate", which matches
        // the component id used for the message.
        return ERROR_PREFIX + "." + property;
    }

    /**
     * Create the associated QueryBean for the current search model state.
     * 
     * @param pageSize
     * @param user
     * @return QueryBeanWrapper with the associated QueryBean, and Pagination info.
     */
    public QueryBeanWrapper createQueryBeanAssociated(final Integer pageSize,
                                                      UserTO user) throws InvalidLiteralItemException {

        QueryBean queryBean = new QueryBean();

        // The item is null when resultsDisplay is null or is neither "Datasets" nor "Products". In
        // that case the first add below throws NullPointerException, so resultsDisplay must hold a
        // key of the results map before this is called, as reset() ensures.
        final ResultDisplayItem item = getResultsDisplayMap().get(getResultsDisplay());

        // SELECTION_ITEMS for general query: entity item + access function for the user
        queryBean.setSelectionItems(new ArrayList<SelectionItem>() {

            {
                // The selection is the result entity's item followed by the access function for
                // this user. Both are built from the same ResultDisplayItem, so they always refer
                // to the same entity.
                add(item.getItem());
                add(QueryBeanFactory.createHasAccessFunction(item.getEntity(),
                                                             user));

            }
        });

        // ORDER BY Items
        queryBean.setOrderByList(Arrays.asList(new OrderBy[] {
            item.getOrderByItem(getResultsSortDisplay(),
                                getResultsAscendingDisplay())
        }));

        // GET THE MISSION MODEL ASSOCIATED
        AbstractMissionSearchModel missionModel = getMissionModelAssociated(getMission());

        // CREATE THE CONDITIONS
        List<Condition> conditions = new ArrayList<Condition>();
        try {
            // The general condition always comes first. The mission condition is appended only
            // when the selected mission matches a child model.
            conditions.add(createAssociatedCondition());

            if (missionModel != null) {
                conditions.add(missionModel.createAssociatedCondition());
            }

            queryBean.setSearchFilter(QueryBeanFactory.convertConditionListToCondition(conditions,
                                                                                       true));

            // Every new query starts at Constants.DEFAULT_PAGE_NUMBER. Only the page size comes
            // from the caller.
            queryBean.setPaginationQB(new PaginationQB(Constants.DEFAULT_PAGE_NUMBER,
                                                       pageSize));
            // Without a mission model, both the instrument condition list and the geometric query
            // are passed as null.
            return new QueryBeanWrapper(QueryBeanFactory.splitQueryBeanIntoInstrumentQueryBeanList(queryBean,
                                                                                                   missionModel == null ? null
                                                                                                                       : missionModel.createConditionAssociatedToInstrumentList()),
                                        missionModel == null ? null : missionModel.getFeaturesGeometricQuery());
        } catch (ParseException e) {
            // A ParseException raised while building conditions is rethrown unchecked with the
            // original as cause. InvalidLiteralItemException is not caught and reaches the caller
            // as declared.
            throw new IllegalArgumentException("SearchModel.createQueryBeanAssociated()",
                                               e);
        }
    }

    /**
     * Gets the entity of the selected result display.
     * 
     * @return the core entity.
     */
    public IEntity getCoreEntity() {

        // As in createQueryBeanAssociated, resultsDisplay must be a key of the results map;
        // otherwise item is null and the next line throws NullPointerException.
        final ResultDisplayItem item = getResultsDisplayMap().get(getResultsDisplay());

        return item.getEntity();
    }

    public String getMappedMission() {
        return EpsaUtils.getMappedMissionName(getMission());
    }

    /**
     * Store your query in session
     */
    public void storeQueryInSession() {

        try {

            // Any failure is only logged at debug level. Storing the query never throws to the
            // caller, and a lost session entry leaves no trace above debug.
            SessionHandler.appendQueryToSession(createAssociatedSessionQuery(null),
                                                Constants.SESSION_FILE);

        } catch (Exception e) {
            logger.debug("Error storing the query in session", e);
        }
    }

    /**
     * Loads the session query at the given index into the model.
     * 
     * @param index
     * @throws Exception
     */
    public void loadQueriesFromSession(int index) throws Exception {
        // LOAD QUERIES FROM SESSION
        List<QuerySessionTreeNode> sessionQueries = SessionHandler.loadSessionQueries(Constants.SESSION_FILE);

        // A null list or an index at or past the end leaves the model untouched, without even a
        // reset. A negative index passes this test and makes get() throw
        // IndexOutOfBoundsException.
        if (sessionQueries != null && sessionQueries.size() > index) {
            // Resetting first makes any field absent from the stored query fall back to its
            // default instead of keeping the previous search's value.
            reset();
            updateFromSession(sessionQueries.get(index));
        }
    }

    /**
     * Update state from a session query.
     * 
     * @throws Exception
     */
    @Override
    public void updateFromSession(QuerySessionTreeNode treeNode) throws Exception {
        // The restored state is applied first. Inverting updateDatesTriguer then always makes the
        // new value differ from the old one, so its change event fires on every session load,
        // whatever the flag held before.
        super.updateFromSession(treeNode);

        // IN ORDER TO CREATE ITS RELATED FIELDS
        setUpdateDatesTriguer(!isUpdateDatesTriguer());

    }

}
