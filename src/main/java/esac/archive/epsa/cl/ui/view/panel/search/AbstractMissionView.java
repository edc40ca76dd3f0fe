/*
 * Builds a mission search view as a container with a collapsed mission task pane and, unless a
 * subclass turns it off, a collapsed instruments task pane holding a tab pane. The subclass fills
 * the mission pane in createMissionPanel and must assign instrumentList there, since
 * configureMissionComponents adds listeners to it right after the panel is built. The list and the
 * mission search model are then kept in step both ways. A settled list selection is written to the
 * model's instruments and refreshes check icons on the instrument tabs. A change to the model's
 * "auxInstruments" property sets the list selection. reloadCombos rebuilds this view's combos and
 * then walks the nested tabs to reload every instrument view they contain.
 */
package esac.archive.epsa.cl.ui.view.panel.search;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveRuntimeException;
import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.validator.ViewValidator;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractValidatedView;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.model.search.AbstractMissionSearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.ListModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.swingx.JXTaskPane;

public abstract class AbstractMissionView extends AbstractValidatedView {

	private static final long serialVersionUID = 7199001231335360866L;

	/**
	 * Stays null when containInstrumentPanels returns false, which is why
	 * adjustInstrumentListInPanel and reloadCombosInInstrumentPanels check for null.
	 */
	protected JTabbedPane instrumentPanel;
    /**
     * Assigned by the subclass while building the mission panel. configureMissionComponents,
     * setNewInstrumentList and reset use it without a null check.
     */
    protected JList instrumentList;

    /**
     * Static and shared by every instance that does not override getMissionLayout. Content goes in
     * rows 2 and 4, with fields in columns 4, 8 and 12.
     */
    protected static final FormLayout MISSION_PANEL_LAYOUT = new FormLayout(
            "3dlu, right:pref, 3dlu, min(55dlu;pref), max(pref;3dlu):grow,right:pref, 3dlu, pref, max(pref;3dlu):grow,right:pref, 3dlu, pref, 3dlu",
            "6dlu, pref, 6dlu, pref, 6dlu");

    protected static CellConstraints cc = new CellConstraints();
    
    public AbstractMissionView(final UIEpsa mainObject, final String mission,
            final AbstractModel model, final ViewValidator validator) {
        // The view name gets the suffix "Search", so a mission of "Earth" gives "EarthSearch".
        super(mainObject, mission + "Search", model, validator);
    }

    @Override
    public Component initViewComponent() {
        Component searchPanel = null;
        try {
            searchPanel = createPanel();
            configureComponents();
        } catch (final InvalidLiteralItemException e) {
            throw new UIArchiveRuntimeException(e, "invalid.literal.type");
        }
		return searchPanel;
    }

    protected void configureComponents() throws InvalidLiteralItemException {
        getViewProperties().setAlwaysShowTitle(false);
        // Needs the panel built first, because it registers listeners on instrumentList.
        configureMissionComponents();
    }

    protected void configureMissionComponents() {
        this.instrumentList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(final ListSelectionEvent e) {
                adjustInstrumentListInPanel((JList) e.getSource());
            }
        });
        
        // The model must fire this exact property name. The new value is read as a list of items
        // to select, and null clears the selection.
        this.getCastedMissionModel().addPropertyChangeListener("auxInstruments", new PropertyChangeListener(){
			@Override
			@SuppressWarnings("unchecked")
			public void propertyChange(final PropertyChangeEvent evt) {
				setNewInstrumentList((List<Object>)evt.getNewValue());
			}
        });
    }

    protected void adjustInstrumentListInPanel(final JList theList) {
    	// "All" is expected at index 0. If ["All","X"] is selected, index 0 is deselected and
    	// ["X"] remains. That change fires another selection event, which runs this method again.
    	if (theList.getSelectedValues().length > 1 && theList.getSelectedValues()[0].equals("All")) {
    		instrumentList.removeSelectionInterval(0, 0);
    	}
    	// The model is written once the selection settles; only the tab icons need an instrument
    	// tab pane.
    	if (!theList.getValueIsAdjusting()) {
    		// Arrays.asList wraps the array of selected values, which getSelectedValues returns in
    		// index order.
    		getCastedMissionModel().setInstruments(Arrays.asList(theList.getSelectedValues()));
    		if (this.instrumentPanel != null) updateTabIcons(this.instrumentPanel);
    	}
    }
    
    /** Update all tabs of given tabbed pane with check icon if they are active */
    private boolean updateTabIcons(final JTabbedPane tabPane) {
		// Look to all tabs of JTabbedPane
		int selectedTab = -1;
		for (int i = 0; i < tabPane.getTabCount(); i++) {
			// A nested tab pane is processed first, so its own icons are refreshed. It counts as
			// checked when any of its tabs is checked; otherwise the tab title must appear in the
			// model's instruments.
			final boolean checked = (tabPane.getComponentAt(i) instanceof JTabbedPane && updateTabIcons((JTabbedPane)tabPane.getComponentAt(i))) || 
					(getCastedMissionModel().getInstruments().contains(tabPane.getTitleAt(i)));
			tabPane.setIconAt(i, (checked ? EpsaUtils.readImageIcon("check.png") : null));
			if (checked) selectedTab = i;
		}
		// Select the last checked tab, or the first one if none is checked
		tabPane.setSelectedIndex(selectedTab >= 0 ? selectedTab : 0);
		return selectedTab >= 0;
	}
	
	/** Set new list of intruments to selected ones */
	protected void setNewInstrumentList(final List<Object> newInstList) {
		if (newInstList == null) {
			instrumentList.setSelectedIndex(-1);
			return;
		}
		final ListModel model = instrumentList.getModel();
		// getIndexOf is needed to map values to indices, so with any other list model the
		// selection is left unchanged.
		if (!(model instanceof DefaultComboBoxModel)) return;
		final DefaultComboBoxModel cModel = (DefaultComboBoxModel)model;
		final int[] selectedIndices = new int[newInstList.size()];
		for (int i=0; i<newInstList.size(); i++) {
			// Example: for a model ["All","A","B"] and a new list ["B"], the indices are [2]. A
			// value not in the model gives -1.
			selectedIndices[i] = cModel.getIndexOf(newInstList.get(i));
		}
		instrumentList.setSelectedIndices(selectedIndices);
	}

    protected Component createPanel() throws InvalidLiteralItemException {
    	// Row 1 holds the mission pane, row 2 is a spacer and row 3 holds the optional instruments
    	// pane.
    	final JPanel containerPanel = new JPanel(new FormLayout("pref:grow", "pref:grow, max(pref;10dlu):grow, pref:grow"));
    	containerPanel.add(getMissionPanel(), cc.xy(1, 1));
    	
        if (containInstrumentPanels()) {
        	final JXTaskPane containerInstrPanel = new JXTaskPane();
        	containerInstrPanel.setLayout(new FormLayout("pref:grow", "pref:grow"));
        	containerInstrPanel.setTitle(MessageFormat.format("      {0} Instruments Panel", getMissionName()));
            // Assigned before createInstrumentPanel so the subclass can add its tabs to this pane.
            containerInstrPanel.add(this.instrumentPanel = new JTabbedPane(), cc.xy(1, 1));
            createInstrumentPanel();
            containerInstrPanel.setCollapsed(true);
            containerPanel.add(containerInstrPanel, cc.xy(1, 3));
        }
		return containerPanel;
    }
    
    public FormLayout getMissionLayout() {
    	// The groups are set again on every call, on the shared static layout.
    	MISSION_PANEL_LAYOUT.setColumnGroups(new int[][] {
                { 4, 8, 12 }, { 5, 9 } });
    	
    	return MISSION_PANEL_LAYOUT;
    }
    
    protected boolean containInstrumentPanels() {
		return true;
	}

	@Override
    public void reset() {
    	getCastedMissionModel().reset();
    	// Selecting index 0 fires the list listener, which writes that item back into the freshly
    	// reset model.
    	instrumentList.setSelectedIndex(0);
    }
	
	public AbstractMissionSearchModel getCastedMissionModel() {
		return (AbstractMissionSearchModel)getModel();
	}

    private JPanel getMissionPanel() throws InvalidLiteralItemException {
        final JXTaskPane missionPanel = new JXTaskPane();
        missionPanel.setLayout(getMissionLayout());
        missionPanel.setTitle(getTitleMissionPanel());
        createMissionPanel(missionPanel);
        // Both task panes start collapsed, so the user opens them to edit criteria.
        missionPanel.setCollapsed(true);
        return missionPanel;
    }
    
    protected abstract void createMissionPanel(final JPanel missionPanel) throws InvalidLiteralItemException;

    protected void createInstrumentPanel() throws InvalidLiteralItemException {
    }

    protected void createGeometryPanel() {
    }

    protected String getTitleMissionPanel() {
        return MessageFormat.format(">> {0} Mission Panel", getMissionName());
    }

    protected UIEpsa getCastedMainObject() {
        return (UIEpsa) getMainObject();
    }

    /** {@inheritDoc} */
	@Override
    public void updateValidationDisplay(final ValidationResult result) {
		if (getCastedMainObject().getStatusBar() != null) {
			final String resultInfo = result.hasErrors() ? result
				.getMessages().get(0).formattedText() : "";
			getCastedMainObject().getStatusBar().updateErrorMsg(resultInfo);
		}
		ValidationComponentUtils.updateComponentTreeSeverityBackground(this,
			result);
	}
    
    @Override
    public void reloadCombos() {
        try {
			createCombos(true);
			// Instrument views in the tabs rebuild their own combos after this view's combos are
			// rebuilt.
			reloadCombosInInstrumentPanels(instrumentPanel);
		} catch (InvalidLiteralItemException e) {
			EpsaViewUtils.showError(new UIArchiveException(
                    "invalid.literal.type"), "Reloading combos",
                    getParentFrame());
		}
    }

    protected abstract void createCombos(boolean reload) throws InvalidLiteralItemException;
    
    protected void reloadCombosInInstrumentPanels(final JTabbedPane tabbedPane) {
    	// The loop condition also covers a null pane. Tab components that are neither instrument
    	// views nor tab panes are skipped.
    	for (int i=0; tabbedPane != null && i<tabbedPane.getTabCount(); i++) {
    		if (tabbedPane.getComponentAt(i) instanceof AbstractInstrumentView) {
    			((AbstractInstrumentView)tabbedPane.getComponentAt(i)).reloadCombos();
    		}
    		else if (tabbedPane.getComponentAt(i) instanceof JTabbedPane) {
    			reloadCombosInInstrumentPanels((JTabbedPane)tabbedPane.getComponentAt(i));
    		}
    	}
    }
    
    protected abstract String getMissionName();
}
