/*
 * Provides the Earth mission search view. It has only a mission pane, with no instrument tabs,
 * holding an observatory combo, an instrument list and text fields for filter, exposure duration,
 * airmass and observer, each filled from a model attribute. When the model's "observatory"
 * property changes, and once during configuration, a SwingWorker is handed to
 * EpsaUtils.assignTaskToThreadPool. The worker fetches the instruments for that observatory and
 * replaces the list contents. Validation message keys link the airmass and exposure duration
 * fields to their model properties.
 */
package esac.archive.epsa.cl.ui.view.panel.search;

import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.model.search.EarthSearchModel;
import esac.archive.epsa.cl.ui.validator.search.EarthSearchValidator;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

public class EarthSearchView extends AbstractMissionView {

	private static final long serialVersionUID = 2694391319676607655L;

	/**
	 * Hides the parent's static field of the same name and is returned by this class's
	 * getMissionLayout. Content goes in rows 1 and 3, which createMissionPanel uses.
	 */
	protected static final FormLayout MISSION_PANEL_LAYOUT = new FormLayout(
            "5dlu, right:pref, 4dlu, max(65dlu;pref), max(pref;5dlu):grow,right:pref, 4dlu, pref, max(pref;5dlu):grow,right:pref, 4dlu, pref, 5dlu",
            "pref, 6dlu, pref, 6dlu");
	
    /**
     * Used both as the view name prefix passed to the base constructor and in the pane titles.
     */
    protected static String MISSION_NAME = "Earth";

    private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();
	
    private JComboBox comboObservatory;
    private JTextComponent airmass;
	private JTextComponent exposureDuration;
	private JTextComponent filterName;
    private JTextComponent observer;
    
    public EarthSearchView(final UIEpsa mainObject, final AbstractModel model) {
        super(mainObject, MISSION_NAME, model, new EarthSearchValidator());
    }

    @Override
    public void createMissionPanel(final JPanel missionPanel) throws InvalidLiteralItemException {
    	// Runs first so comboObservatory exists when it is added to the panel below.
    	createCombos(false);
    	final JComponent labelObservatory = EpsaViewUtils.createLabelWithHelpIcon("Observatory", "earth.observatory");
    	final JLabel labelInstrument = ComponentFactory.createLabel("Instrument");
    	// The base class registers its selection listener on this list after the panel is built,
    	// so it must be assigned here.
    	instrumentList = new JList();
    	final JComponent labelObserver = EpsaViewUtils.createLabelWithHelpIcon("Observer", "earth.observer");
    	observer = ComponentFactory.createTextField(getAttributeValue("observer"));
    	final JComponent labelFilterName = EpsaViewUtils.createLabelWithHelpIcon("Filter", "earth.filtername");
    	filterName = ComponentFactory.createTextField(getAttributeValue("filterName"));
    	final JComponent labelExpDuration = EpsaViewUtils.createLabelWithHelpIcon("Exp Duration", "earth.duration");
    	exposureDuration = ComponentFactory.createTextField(getAttributeValue("exposureDuration"));
    	final JComponent labelAirmass = EpsaViewUtils.createLabelWithHelpIcon("Airmass", "earth.airmass");
    	airmass = ComponentFactory.createTextField(getAttributeValue("airmass"));
    	
    	missionPanel.add(labelObservatory, cc.xy(2, 1));
    	missionPanel.add(comboObservatory, cc.xy(4, 1));
    	missionPanel.add(labelInstrument, cc.xy(6, 1));
    	missionPanel.add(ComponentFactory.createScrollList(instrumentList, 5), cc.xy(8, 1));
    	missionPanel.add(labelFilterName, cc.xy(10, 1));
    	missionPanel.add(filterName, cc.xy(12, 1));
    	missionPanel.add(labelExpDuration, cc.xy(2, 3));
        missionPanel.add(exposureDuration, cc.xy(4, 3));
    	missionPanel.add(labelAirmass, cc.xy(6, 3));
        missionPanel.add(airmass, cc.xy(8, 3));
    	missionPanel.add(labelObserver, cc.xy(10, 3));
    	missionPanel.add(observer, cc.xy(12, 3));
    }

    @Override
    public void createCombos(final boolean reload) throws InvalidLiteralItemException {
    	// On the first build null is passed. On reload the current combo is passed, and the field
    	// is set to whatever the call returns.
    	comboObservatory = EpsaViewUtils.createComboBox(
    			EPSAMODEL.GROUND_BASED_PRODUCT.TELESCOPE_ID, null, getAttributeValue("observatory"), reload ? comboObservatory : null);
    }

    @Override
	protected void configureComponents() throws InvalidLiteralItemException {
    	// The base list and model listeners are wired first, then the observatory listener.
    	super.configureComponents();
    	getCastedMissionModel().addPropertyChangeListener("observatory", new PropertyChangeListener(){
			@Override
			public void propertyChange(final PropertyChangeEvent evt) {
				reloadInstrumentList();
			}
    	});
    	// Initial load, so the list is filled before the user changes the observatory.
    	reloadInstrumentList();
    }
    
    @Override
    public void initComponentAnnotations() {
        // These keys let validation results mark these two fields by their model property names.
        ValidationComponentUtils.setMessageKey(airmass,
                EarthSearchModel.formatPropertyName(EarthSearchModel.AIRMASS_PROP));
        ValidationComponentUtils.setMessageKey(exposureDuration,
        		EarthSearchModel.formatPropertyName(EarthSearchModel.EXPOSURE_DURATION_PROP));
    }
    
    @Override
	protected String getMissionName() {
		return MISSION_NAME;
	}
	
    @Override
	protected boolean containInstrumentPanels() {
		// No instruments pane is built, so instrumentPanel stays null and the base class skips its
		// tab icon and tab reload walks.
		return false;
	}

    @Override
	public FormLayout getMissionLayout() {
    	MISSION_PANEL_LAYOUT.setColumnGroups(new int[][] {
                { 4, 8, 12 }, { 5, 9 } });
    	return MISSION_PANEL_LAYOUT;
    }
    
    public void reloadInstrumentList() {
    	EpsaUtils.assignTaskToThreadPool(
    			createSwingWorkerAssociatedToReloadInstrumentList(),
    			getParentFrame(), "Reloading Instrument List");
    }
    
    private SwingWorker createSwingWorkerAssociatedToReloadInstrumentList() {
        final SwingWorker task = new SwingWorker(
                getCastedMainObject().getGlobalComponents()) {

        	private Object[] result;
            @Override
            public void work() throws Exception {
                // Stored in the worker's field so that update can read it afterwards.
                result = 
                    ((EarthSearchModel)EarthSearchView.this.getCastedMissionModel()).getInstrumentListAssociatedToObservatory();
            }

            @Override
            public void update() {
            	// A DefaultComboBoxModel is used so that the base setNewInstrumentList can map
            	// selected values to indices with getIndexOf.
            	instrumentList.setModel(
            			new DefaultComboBoxModel(result));
            	// This fires the base list listener, which writes the first instrument into the
            	// model's instruments.
            	instrumentList.setSelectedIndex(0);
            }

            @Override
            public void showError(final Exception e) {
                // Failures are reported in a dialog titled "Reloading combos" over the parent
                // frame.
                EpsaViewUtils.showError(e, "Reloading combos",
                        EarthSearchView.this.getParentFrame());
            }
        };
        return task;
    }
    
}
