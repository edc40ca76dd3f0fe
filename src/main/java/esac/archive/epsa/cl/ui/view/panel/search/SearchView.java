/*
 * Drives the main search screen. It binds a criteria form and the result-display options to a
 * SearchModel, with Clear and Query buttons, and places the view of the selected mission below
 * them. Selecting a mission fires the MISSION property. The listener then reloads the combos whose
 * values come from the server, restricted to that mission, and swaps the mission view, which is
 * built once per mission and cached. Query validates the model, builds a QueryBeanWrapper, stores
 * the query in the session and starts a SwingWorker. The worker runs every query bean off the
 * event thread, and its update opens one ResultsView per usable result, plus the report view when
 * there are several beans.
 */
package esac.archive.epsa.cl.ui.view.panel.search;

import com.jgoodies.binding.list.SelectionInList;
import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.forms.factories.ButtonBarFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveRuntimeException;
import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractValidatedView;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.modules.common.querybean.Condition;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.ActionHandler;
import esac.archive.epsa.cl.ui.helper.Constants;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.QueryBeanWrapper;
import esac.archive.epsa.cl.ui.model.ResultViewSignature;
import esac.archive.epsa.cl.ui.model.search.AbstractMissionSearchModel;
import esac.archive.epsa.cl.ui.model.search.SearchModel;
import esac.archive.epsa.cl.ui.validator.search.SearchValidator;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.cl.ui.view.panel.ResultsView;
import esac.archive.epsa.cl.ui.view.panel.search.giotto.GiottoSearchView;
import esac.archive.epsa.cl.ui.view.panel.search.mars.MarsExpressSearchView;
import esac.archive.epsa.cl.ui.view.panel.search.rosetta.RosettaSearchView;
import esac.archive.epsa.cl.ui.view.panel.search.smart1.Smart1SearchView;
import esac.archive.epsa.cl.ui.view.panel.search.vex.VenusExpressSearchView;
import esac.archive.epsa.common.entitymodel.EPSAModel;
import esac.archive.epsa.common.model.transferobjects.PlanetaryFeatureTO;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXDatePicker;

/**
 * The main search form over {@link SearchModel}, with the view of the chosen mission below it;
 * Query runs one result tab per instrument (or feature) and fills the report when there are several.
 */
public class SearchView extends AbstractValidatedView {

	private static final long serialVersionUID = 1L;

	/**
	 * The singleton entity model whose column descriptors choose the field each combo is filled
	 * from.
	 */
	private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

	/**
	 * One shared constraints object, used for every add call in this class.
	 */
	private static CellConstraints cc = new CellConstraints();

	/**
	 * The same validator instance given to the super constructor, kept here for doQuery.
	 */
	private final SearchValidator validator;
	/**
	 * Mission views cached by mission name, filled only by showMissionView. reloadCombos and reset
	 * act only on the views in this map.
	 */
	private final Map<String, AbstractMissionView> missionViews = new HashMap<String, AbstractMissionView>();
	/**
	 * The number of the last result tab opened by this view. It cycles within the bounds set in
	 * update.
	 */
	private int counter;

	// Built by initViewComponent (during the super constructor): no initializers here.
	private JComboBox comboTarget;
	private JComboBox comboInstrumentHost;
	private JComboBox comboDatasetId;
	private JComboBox comboInstitution;
	private JTextField clockStartCount;
	private JTextField clockStopCount;
	private JButton queryButton;
	private JButton clearButton;
	private JPanel missionHolder;

	/**
	 * The private constructor lets one validator instance reach both super and the field, since a
	 * field cannot be assigned before super is called.
	 */
	public SearchView(UIEpsa mainObject) {
		this(mainObject, new SearchValidator());
	}

	private SearchView(UIEpsa mainObject, SearchValidator validator) {
		// createModel is static because it runs before this object exists. The super constructor
		// also builds the widgets through initViewComponent.
		super(mainObject, Constants.SEARCH_VIEW, createModel(), validator);
		this.validator = validator;
		// The listener is registered after the widgets exist. On each mission change it refills
		// the combos first, then swaps the mission view.
		getCastedModel().addPropertyChangeListener(SearchModel.MISSION, new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				reloadMainCombos();
				showMissionView();
			}
		});
	}

	/** A model in its defaults, its mission models included, with no mission chosen. */
	private static SearchModel createModel() {
		SearchModel model = new SearchModel();
		// The mission child models are reset as well, so the first form opens with every field at
		// its default.
		resetModel(model);
		return model;
	}

	/**
	 * Shared by createModel and reset: the parent model first, then each of its mission models.
	 */
	private static void resetModel(SearchModel model) {
		model.reset();
		for (AbstractSearchModel child : model.getChildren().values()) {
			child.reset();
		}
	}

	@Override
	public Component initViewComponent() {
		try {
			// false builds new combos. The checked exception is wrapped because initViewComponent
			// cannot throw it.
			createCombos(false);
		} catch (InvalidLiteralItemException e) {
			throw new UIArchiveRuntimeException(e, "invalid.literal.type");
		}
		missionHolder = new JPanel(new BorderLayout());
		// "query" and "clear" name this view's handler methods, so renaming either method means
		// changing the string here.
		queryButton = ComponentFactory.createBorderIconButtonWithKeyAndActionListeners(EpsaUtils.getPathImage(Constants.ICON_LENS),
				Constants.QUERY_BUTTON, Constants.QUERY_BUTTON_TOOLTIP, this, "query");
		clearButton = ComponentFactory.createBorderIconButtonWithKeyAndActionListeners(EpsaUtils.getPathImage(Constants.ICON_TRASH),
				Constants.CLEAR_BUTTON, Constants.CLEAR_BUTTON_TOOLTIP, this, "clear");

		// The form keeps its own width; a wider mission view below does not stretch it.
		JPanel form = new JPanel(new FormLayout("fill:pref", "pref, 6dlu, pref, 6dlu, pref"));
		form.setOpaque(false);
		form.add(createCriteriaPanel(), cc.xy(1, 1));
		form.add(createResultsPanel(), cc.xy(1, 3));
		form.add(ButtonBarFactory.buildRightAlignedBar(clearButton, queryButton), cc.xy(1, 5));
		// A 6dlu margin surrounds the form, which sits on top, and the mission holder, which sits
		// below it.
		JPanel panel = new JPanel(new FormLayout("6dlu, pref:grow, 6dlu", "6dlu, pref, 6dlu, pref, 6dlu"));
		panel.add(form, cc.xy(2, 2, "left, top"));
		panel.add(missionHolder, cc.xy(2, 4));
		// The whole panel is wrapped for scrolling, so a tall mission view stays reachable.
		return ViewUtils.getScrollablePanel(panel);
	}

	private JPanel createCriteriaPanel() {
		// Each row holds two label/field pairs, in columns 2/4 and 6/8, with the odd rows and
		// columns as gaps. The mission list spans rows 2 to 6 of column 4, beside Target,
		// Instrument Host and Dataset Id.
		JPanel criteria = new JPanel(new FormLayout(
				"4dlu, right:pref, 3dlu, 70dlu, 8dlu, right:pref, 3dlu, 80dlu:grow, 4dlu",
				"6dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu, pref, 8dlu, pref, 4dlu, pref, 8dlu, pref, 8dlu"));
		criteria.setBorder(ViewUtils.createDefaultPanelBorder("Search Criteria"));

		criteria.add(EpsaViewUtils.createLabelWithHelpIcon("Mission", Constants.MISSIONS_HELP_TARGET), cc.xy(2, 2));
		// The list is bound to MISSION, so selecting an entry updates the model and triggers the
		// listener set in the constructor.
		criteria.add(ComponentFactory.createScrollList(ComponentFactory.createJList(Constants.MISSIONS, Constants.MISSIONS_TO_SHOW,
				getAttributeValue(SearchModel.MISSION)), 5), cc.xywh(4, 2, 1, 5));
		criteria.add(EpsaViewUtils.createLabelWithHelpIcon("Target", Constants.TARGET_HELP_TARGET), cc.xy(6, 2));
		criteria.add(comboTarget, cc.xy(8, 2));
		criteria.add(EpsaViewUtils.createLabelWithHelpIcon("Instrument Host", Constants.INST_HOST_HELP_TARGET), cc.xy(6, 4));
		criteria.add(comboInstrumentHost, cc.xy(8, 4));
		criteria.add(EpsaViewUtils.createLabelWithHelpIcon("Dataset Id", Constants.DATASET_ID_HELP_TARGET), cc.xy(6, 6));
		criteria.add(comboDatasetId, cc.xy(8, 6));
		criteria.add(EpsaViewUtils.createLabelWithHelpIcon("Reference", Constants.REFERENCE_HELP_TARGET), cc.xy(2, 8));
		criteria.add(ComponentFactory.createTextField(getAttributeValue(SearchModel.REFERENCE)), cc.xy(4, 8));
		criteria.add(EpsaViewUtils.createLabelWithHelpIcon("Institution", Constants.INSTITUTION_HELP_TARGET), cc.xy(6, 8));
		criteria.add(comboInstitution, cc.xy(8, 8));

		criteria.add(ComponentFactory.createLabel("Start Date"), cc.xy(2, 10));
		criteria.add(createDatePicker(getAttributeValue(SearchModel.BEGIN_DATE)), cc.xy(4, 10));
		criteria.add(ComponentFactory.createLabel("End Date"), cc.xy(6, 10));
		criteria.add(createDatePicker(getAttributeValue(SearchModel.END_DATE)), cc.xy(8, 10));
		criteria.add(ComponentFactory.createLabel("Release From"), cc.xy(2, 12));
		criteria.add(createDatePicker(getAttributeValue(SearchModel.BEGIN_RELEASE_DATE)), cc.xy(4, 12));
		criteria.add(ComponentFactory.createLabel("Release To"), cc.xy(6, 12));
		criteria.add(createDatePicker(getAttributeValue(SearchModel.END_RELEASE_DATE)), cc.xy(8, 12));

		// The count fields are kept as fields because initComponentAnnotations later ties
		// validation message keys to them.
		clockStartCount = ComponentFactory.createTextField(getAttributeValue(SearchModel.SPACECRAFT_CLOCK_START_COUNT));
		clockStopCount = ComponentFactory.createTextField(getAttributeValue(SearchModel.SPACECRAFT_CLOCK_STOP_COUNT));
		criteria.add(EpsaViewUtils.createLabelWithHelpIcon("Clock Start", Constants.SPCRAFT_HELP_TARGET), cc.xy(2, 14));
		criteria.add(createClockPanel(SearchModel.SPACECRAFT_CLOCK_RESET_START, clockStartCount), cc.xy(4, 14));
		criteria.add(ComponentFactory.createLabel("Clock Stop"), cc.xy(6, 14));
		criteria.add(createClockPanel(SearchModel.SPACECRAFT_CLOCK_RESET_STOP, clockStopCount), cc.xy(8, 14));
		return criteria;
	}

	/** Reset number combo, "/", count field. */
	private JPanel createClockPanel(String resetProperty, JTextField count) {
		JPanel clock = new JPanel(new FormLayout("pref, 2dlu, pref, 2dlu, 10dlu:grow", "pref"));
		clock.setOpaque(false);
		// The reset number has a fixed set of choices, CLOCK_RESET_COMBO, bound to the given reset
		// property.
		clock.add(ComponentFactory.createComboBox(new SelectionInList(SearchModel.CLOCK_RESET_COMBO, getAttributeValue(resetProperty))), cc.xy(1, 1));
		clock.add(ComponentFactory.createLabel("/"), cc.xy(3, 1));
		clock.add(count, cc.xy(5, 1));
		return clock;
	}

	private JPanel createResultsPanel() {
		JPanel results = new JPanel(new FormLayout(
				"4dlu, right:pref, 3dlu, 50dlu, 8dlu, right:pref, 3dlu, 60dlu, 8dlu, right:pref, 3dlu, 50dlu, 4dlu:grow",
				"4dlu, pref, 6dlu"));
		results.setBorder(ViewUtils.createDefaultPanelBorder("Results"));
		results.add(EpsaViewUtils.createLabelWithHelpIcon("Display", Constants.RESULTS_HELP_TARGET), cc.xy(2, 2));
		results.add(ComponentFactory.createComboBox(new SelectionInList(SearchModel.RESULTS_COMBO,
				getAttributeValue(SearchModel.RESULTS_DISPLAY))), cc.xy(4, 2));
		results.add(ComponentFactory.createLabel("Sort By"), cc.xy(6, 2));
		// The sort choices come from a value model rather than a fixed list, so the model can
		// change them.
		results.add(ComponentFactory.createComboBox(new SelectionInList(getAttributeValue(SearchModel.RESULTS_SORT_LIST_DISPLAY),
				getAttributeValue(SearchModel.RESULTS_SORT_DISPLAY))), cc.xy(8, 2));
		results.add(ComponentFactory.createLabel("Order"), cc.xy(10, 2));
		results.add(ComponentFactory.createComboBox(new SelectionInList(Constants.ASCENDING_COMBO,
				getAttributeValue(SearchModel.RESULTS_ASCENDING_DISPLAY))), cc.xy(12, 2));
		return results;
	}

	/** A date picker kept in step with the Date value model both ways. */
	private static JXDatePicker createDatePicker(final ValueModel value) {
		// The picker starts from the model's value, which must be a Date or null.
		final JXDatePicker picker = new JXDatePicker((Date) value.getValue());
		picker.setFormats("yyyy-MM-dd");
		picker.addPropertyChangeListener("date", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				// Picker to model: each date the user picks, null included, is written to the
				// value model.
				value.setValue(picker.getDate());
			}
		});
		value.addValueChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				Date date = (Date) evt.getNewValue();
				// Model to picker: a null date equals a null picker date here. The picker is set
				// only when the two differ, so a change that came from the picker is not written
				// back into it.
				if (date == null ? picker.getDate() != null : !date.equals(picker.getDate())) {
					picker.setDate(date);
				}
			}
		});
		return picker;
	}

	/** The server-valued combos, restricted to the chosen mission; reload refills the same combos. */
	private void createCombos(boolean reload) throws InvalidLiteralItemException {
		// The condition is built from the mission selected now, so the combos list only values for
		// that mission.
		Condition mission = QueryBeanFactory.createMisionConstraint(getCastedModel().getMission());
		// The first build passes null and reload passes the current combo. Either way the field is
		// reassigned to whatever createComboBox returns.
		comboTarget = EpsaViewUtils.createComboBox(EPSAMODEL.TARGET.NAME, mission,
				getAttributeValue(SearchModel.TARGET_NAME), reload ? comboTarget : null);
		comboInstrumentHost = EpsaViewUtils.createComboBox(EPSAMODEL.INSTRUMENT_HOST.NAME, mission,
				getAttributeValue(SearchModel.INSTRUMENT_HOST), reload ? comboInstrumentHost : null);
		comboDatasetId = EpsaViewUtils.createComboBox(EPSAMODEL.DATASET.ID, mission,
				getAttributeValue(SearchModel.DATASET_ID), reload ? comboDatasetId : null);
		comboInstitution = EpsaViewUtils.createComboBox(EPSAMODEL.DATA_PRODUCER.INSTITUTION_NAME, mission,
				getAttributeValue(SearchModel.INSTITUTION), reload ? comboInstitution : null);
	}

	private void reloadMainCombos() {
		try {
			createCombos(true);
		} catch (InvalidLiteralItemException e) {
			// Only the message key reaches the dialog, not the caught exception, and the form
			// stays as it was.
			EpsaViewUtils.showError(new UIArchiveException("invalid.literal.type"), "Reloading combos", getParentFrame());
		}
	}

	/** Reloads the combos of the form and of the mission views built so far (after a cache clear). */
	@Override
	public void reloadCombos() {
		// The main combos are reloaded first, then each cached mission view. Mission views never
		// shown are not in the map and are left alone.
		reloadMainCombos();
		for (AbstractMissionView view : missionViews.values()) {
			view.reloadCombos();
		}
	}

	/** Shows under the form the view of the chosen mission (built once), or nothing. */
	private void showMissionView() {
		String mission = getCastedModel().getMission();
		// No mission, or a mission without an associated model, leaves view null, and the holder
		// is then emptied.
		AbstractMissionSearchModel model = getCastedModel().getMissionModelAssociated(mission);
		AbstractMissionView view = missionViews.get(mission);
		// A view is built only when none is cached and a model exists. A null from
		// createMissionView is not cached, so the lookup is repeated on the next change.
		if (view == null && model != null) {
			view = createMissionView(mission, model);
			if (view != null) {
				missionViews.put(mission, view);
			}
		}
		// The children change while the panel may already be on screen, so revalidate and repaint
		// follow to lay it out and redraw it.
		missionHolder.removeAll();
		if (view != null) {
			missionHolder.add(view, BorderLayout.CENTER);
		}
		missionHolder.revalidate();
		missionHolder.repaint();
	}

	private AbstractMissionView createMissionView(String mission, AbstractMissionSearchModel model) {
		UIEpsa ui = getCastedMainObject();
		// The constants are compared first, so a null mission falls through to null. Any mission
		// missing from this chain also gets no view.
		if (Constants.EARTH.equals(mission)) {
			return new EarthSearchView(ui, model);
		} else if (Constants.GIOTTO.equals(mission)) {
			return new GiottoSearchView(ui, model);
		} else if (Constants.HUYGENS.equals(mission)) {
			return new HuygensSearchView(ui, model);
		} else if (Constants.MARS_EXPRESS.equals(mission)) {
			return new MarsExpressSearchView(ui, model);
		} else if (Constants.ROSETTA.equals(mission)) {
			return new RosettaSearchView(ui, model);
		} else if (Constants.SMART1.equals(mission)) {
			return new Smart1SearchView(ui, model);
		} else if (Constants.VENUS_EXPRESS.equals(mission)) {
			return new VenusExpressSearchView(ui, model);
		}
		return null;
	}

	@Override
	public void initComponentAnnotations() {
		// The message keys link the count fields to the validation properties, so
		// updateComponentTreeSeverityBackground can colour them.
		ValidationComponentUtils.setMessageKey(clockStartCount, SearchModel.formatPropertyName(SearchModel.CLOCK_START_COUNT_PROP));
		ValidationComponentUtils.setMessageKey(clockStopCount, SearchModel.formatPropertyName(SearchModel.CLOCK_STOP_COUNT_PROP));
	}

	/** Colours the wrong fields and shows the first message in the status bar. */
	@Override
	public void updateValidationDisplay(ValidationResult result) {
		// The status bar gets the first error's text, or null to clear it when there are no
		// errors.
		getCastedMainObject().getStatusBar().updateErrorMsg(result.hasErrors() ? result.getErrors().get(0).formattedText() : null);
		ValidationComponentUtils.updateComponentTreeSeverityBackground(this, result);
	}

	/** Clear button. */
	public void clear(ActionEvent e) {
		reset();
	}

	/** Every field back to "All" or empty, mission forms included. */
	@Override
	public void reset() {
		// The widgets are bound to the model and follow the reset. Only the mission views built so
		// far are reset, since the others do not exist yet.
		resetModel(getCastedModel());
		for (AbstractMissionView view : missionViews.values()) {
			view.reset();
		}
	}

	/** Query button. */
	public void query(ActionEvent e) {
		doQuery();
	}

	/**
	 * Validates, builds the query beans of the form, stores the query in the session and runs it in
	 * the background.
	 */
	public void doQuery() {
		// On any error the wrong fields are coloured, the first message is shown, and the method
		// returns before a query is built.
		ValidationResult result = validator.validate(getModel());
		if (result.hasErrors()) {
			updateValidationDisplay(result);
			ViewUtils.showErrorMessage(result.getErrors().get(0).formattedText(), "Search Query", getParentFrame());
			return;
		}
		UIEpsa ui = getCastedMainObject();
		QueryBeanWrapper wrapper;
		try {
			// The query beans take the user's page size and current user. An
			// IllegalArgumentException from building them is reported in the same way as an
			// invalid literal.
			wrapper = getCastedModel().createQueryBeanAssociated(ui.getPageSize(), ui.getCurrentUser());
		} catch (InvalidLiteralItemException | IllegalArgumentException e) {
			EpsaViewUtils.showError(new UIArchiveException(e, "invalid.literal.type"), "Search Query", getParentFrame());
			return;
		}
		// The session is updated only after the beans were built, so a rejected query leaves the
		// stored query and pointer as they were.
		getCastedModel().storeQueryInSession();
		ui.resetSessionPointer();
		// The mission and tab name are read now, on the event thread, so later edits to the form
		// do not change the running task.
		EpsaUtils.assignTaskToThreadPool(createQueryTask(wrapper, getCastedModel().getMission(), getCastedModel().getNameResultTab()),
				getParentFrame(), "Perform Query");
	}

	/**
	 * Runs each query bean (with a feature query: each bean once per feature found), then opens a
	 * result tab per non-empty result and, with several beans, the report of every count or error.
	 */
	private SwingWorker createQueryTask(final QueryBeanWrapper wrapper, final String mission, final String tabName) {
		final UIEpsa ui = getCastedMainObject();
		return new SwingWorker(ui.getGlobalComponents(), this) {

			// The copy is sorted by key. work may replace it with the feature beans, and update
			// then reads the replacement.
			private Map<String, QueryBean> beans = new TreeMap<String, QueryBean>(wrapper.getQueryBeanList());
			// Results and report entries keep the order in which the beans ran, which is key
			// order.
			private final Map<String, ResultBean> results = new LinkedHashMap<String, ResultBean>();
			private final Map<String, Object> report = new LinkedHashMap<String, Object>();

			@Override
			public void init() {
				defaultInit(null, new Component[] { queryButton });
			}

			@Override
			public void finish() {
				defaultFinish(new Component[] { queryButton }, null);
			}

			@Override
			public void work() throws Exception {
				UserTO user = ui.getCryptedCurrentUser();
				if (wrapper.getFeaturesQueryBean() != null) {
					// With a feature query, that query runs first. Its features then replace the
					// beans with one copy of each bean per matching feature.
					beans = addFeatures(ActionHandler.doExecuteQuery(wrapper.getFeaturesQueryBean(), user));
				}
				for (Map.Entry<String, QueryBean> entry : beans.entrySet()) {
					QueryBean bean = entry.getValue();
					try {
						// Each bean fetches the TO selection items of its own entity.
						ResultBean result = ActionHandler.doExecuteInTwoStepsQuery(bean, EpsaUtils.getEntityAssociatedTOSelectionItems(bean), user);
						results.put(entry.getKey(), result);
						// Each report entry is either an "empty.result" exception or a count
						// string. The count uses the pagination total when there is one, so a
						// 50-row page out of 1234 matches reports "1234 results".
						report.put(entry.getKey(), result == null || result.size() == 0 ? new UIArchiveException("empty.result")
								: (result.getPaginationRB() != null ? result.getPaginationRB().getTotalRows() : result.size()) + " results");
					} catch (Exception e) {
						// A single bean rethrows, so showError reports it. With several beans the
						// error goes into the report and the remaining beans still run.
						if (beans.size() == 1) {
							throw e;
						}
						report.put(entry.getKey(), e);
					}
				}
			}

			/** Each bean once per feature, keyed "bean(feature)". */
			private Map<String, QueryBean> addFeatures(ResultBean features) throws Exception {
				Map<String, QueryBean> featureBeans = new TreeMap<String, QueryBean>();
				for (Object feature : features.getResultBeanItems()) {
					for (Map.Entry<String, QueryBean> entry : beans.entrySet()) {
						// A null bean means the bean cannot take this feature, and it is skipped.
						QueryBean bean = QueryBeanFactory.addFeatureCondition(entry.getValue(), (PlanetaryFeatureTO) feature, mission);
						if (bean != null) {
							featureBeans.put(MessageFormat.format(Constants.KEY_QUERYBEAN_MAP, entry.getKey(),
									((PlanetaryFeatureTO) feature).getName()), bean);
						}
					}
				}
				// When no bean applies to any feature, the whole query stops with "empty.result"
				// instead of running nothing.
				if (featureBeans.isEmpty()) {
					throw new UIArchiveException("empty.result");
				}
				return featureBeans;
			}

			@Override
			public void update() {
				for (Map.Entry<String, ResultBean> entry : results.entrySet()) {
					// With one bean, its result opens a tab even when empty. With several, only
					// results whose report entry is a count string get a tab, and the errors and
					// empty results appear only in the report.
					if (beans.size() > 1 && !(report.get(entry.getKey()) instanceof String)) {
						continue;
					}
					// The "All" key uses the tab name alone. Any other key is appended, so tab
					// "Search" and key "X" give "Search X".
					String name = "All".equals(entry.getKey()) ? tabName : tabName + " " + entry.getKey();
					// When the counter has reached the maximum, the next tab takes the minimum.
					// Otherwise it goes up by one.
					counter = counter >= Constants.MAXIMUM_COUNTER_VIEW ? Constants.MINIMUM_COUNTER_VIEW : counter + 1;
					ResultsView view = new ResultsView(ui, new ResultViewSignature(name, String.valueOf(counter)));
					// The query is set before the results, and doPostQuery runs last, once the
					// view holds both.
					view.setQuery(beans.get(entry.getKey()));
					view.setResults(entry.getValue());
					view.doPostQuery();
				}
				// The report appears only when several beans ran, and it lists every count or
				// error in run order.
				if (beans.size() > 1) {
					ui.getReportView().updatePanel(report);
					ui.showView(Constants.REPORT_VIEW);
				}
			}

			@Override
			public void showError(Exception e) {
				EpsaViewUtils.showError(e, "Search Query", getParentFrame());
			}
		};
	}

	/**
	 * The model is always the SearchModel from createModel, so the cast holds.
	 */
	public SearchModel getCastedModel() {
		return (SearchModel) getModel();
	}

	/**
	 * The main object is the UIEpsa given to the constructor, so the cast holds.
	 */
	public UIEpsa getCastedMainObject() {
		return (UIEpsa) getMainObject();
	}
}
