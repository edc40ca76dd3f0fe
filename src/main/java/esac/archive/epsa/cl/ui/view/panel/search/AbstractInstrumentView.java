/*
 * Builds the search panel for one instrument. initViewComponent calls createPanel, which gives a
 * new bordered JPanel its own copy of the static FormLayout, adds a help icon label and then lets
 * the subclass fill the panel through createCombos(false). After that the view title is hidden. A
 * literal error during this first build is rethrown unchecked, while a later reloadCombos call
 * shows it in a dialog. Validation results appear as the first error message in the main object's
 * status bar and as severity backgrounds on the component tree.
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
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.awt.Component;

import javax.swing.JPanel;

public abstract class AbstractInstrumentView extends AbstractValidatedView {

	private static final long serialVersionUID = -856237732966770242L;
	
    /**
     * Field cells sit in columns 4, 8 and 12, each with a right-aligned label in the column before
     * it, and content goes in rows 2 and 4. Column 13, the 10dlu right edge, and row 5, the 11dlu
     * bottom row, hold only the help icon.
     */
    protected static final FormLayout DEF_INSTRUMENT_PANEL_LAYOUT = new FormLayout(
            "5dlu, right:pref, 4dlu, min(60dlu;pref), max(pref;5dlu):grow,right:pref, 4dlu, min(60dlu;pref), max(pref;5dlu):grow,right:pref, 4dlu, min(60dlu;pref), 10dlu",
            "6dlu, pref, 6dlu, pref, 11dlu");

    protected static final EPSAModel EPSAMODEL = EPSAModel
            .getInstance();

    /**
     * Static, so every instance and subclass shares it, and each cc.xy call sets it again just
     * before the add that uses it.
     */
    protected static CellConstraints cc = new CellConstraints();

    /**
     * Null until createPanel runs, so addIconHelp and subclass createCombos code that adds to it
     * must run after the panel is created.
     */
    protected JPanel panelInstrument;
    
    public AbstractInstrumentView(final UIEpsa mainObject, final String instrument,
            final AbstractModel model, final ViewValidator validator) {
        super(mainObject, instrument, model, validator);
    }

    public Component initViewComponent() {
        Component searchPanel = null;
        try {
            searchPanel = createPanel();
            // Runs only after the panel has been built, because it changes properties of the view
            // being set up.
            configureComponents();
        } catch (final InvalidLiteralItemException e) {
            // initViewComponent declares no checked exception, so the literal error is wrapped as
            // unchecked under the message key "invalid.literal.type".
            throw new UIArchiveRuntimeException(e, "invalid.literal.type");
        }
		return searchPanel;
    }

    private void configureComponents() {
        getViewProperties().setAlwaysShowTitle(false);
    }

    protected Component createPanel() throws InvalidLiteralItemException {
    	panelInstrument = new JPanel();
    	panelInstrument.setBorder(ViewUtils.createDefaultBorder());
    	// The layout must be set before anything is added, since the adds below use
    	// CellConstraints cells of this FormLayout. Each panel takes its own copy of it: one layout
    	// manager shared by several panels would size and place their components all together.
    	FormLayout shared = getInstrumentLayout();
    	FormLayout layout = new FormLayout();
    	// FormLayout columns and rows are numbered from 1, so each loop runs from 1 to the count
    	// inclusive.
    	for (int c = 1; c <= shared.getColumnCount(); c++) layout.appendColumn(shared.getColumnSpec(c));
    	for (int r = 1; r <= shared.getRowCount(); r++) layout.appendRow(shared.getRowSpec(r));
    	// Without the groups the copy would lose the equal widths that getInstrumentLayout sets
    	// for columns 4, 8, 12 and for 5, 9.
    	layout.setColumnGroups(shared.getColumnGroups());
    	layout.setRowGroups(shared.getRowGroups());
    	panelInstrument.setLayout(layout);
    	addIconHelp();
        // false marks the first build, with no existing combos to reload.
        createCombos(false);
        return panelInstrument;
    }

    public UIEpsa getCastedMainObject() {
        return (UIEpsa) getMainObject();
    }
    
    /** {@inheritDoc} */
	@Override
    public void updateValidationDisplay(final ValidationResult result) {
		if (getCastedMainObject().getStatusBar() != null) {
			// Only the first message is shown: with two errors, the first one's formatted text is
			// shown. With no errors the empty string clears the bar.
			final String resultInfo = result.hasErrors() ? result
				.getMessages().get(0).formattedText() : "";
			getCastedMainObject().getStatusBar().updateErrorMsg(resultInfo);
		}
		// The backgrounds are updated even when there is no status bar.
		ValidationComponentUtils.updateComponentTreeSeverityBackground(this,
			result);
	}
    
    protected void addIconHelp() {
    	// The label has empty text, so only the help icon shows, centred at the top of cell (13,
    	// 5).
    	panelInstrument.add(EpsaViewUtils.createLabelWithHelpIcon("",
    			getHelpTarget()), cc.xy(13, 5, "center, top"));
    }
    
    /**
     * Help key passed to the icon label in addIconHelp.
     */
    protected abstract String getHelpTarget();
    
    /**
     * Every instance gets the same static layout, which createPanel copies. Fields 4, 8 and 12
     * share one width, and spacers 5 and 9 share another. The groups are set again on each call.
     */
    public FormLayout getInstrumentLayout() {
    	DEF_INSTRUMENT_PANEL_LAYOUT.setColumnGroups(new int[][] {
                { 4, 8, 12 }, { 5, 9 } });
    	return DEF_INSTRUMENT_PANEL_LAYOUT;
    }
    
	@Override
    public void reloadCombos() {
        try {
			// true asks the subclass to rebuild its existing combos. A failure here is shown as an
			// error dialog over the parent frame rather than thrown.
			createCombos(true);
		} catch (InvalidLiteralItemException e) {
			EpsaViewUtils.showError(new UIArchiveException(
                    "invalid.literal.type"), "Reloading combos",
                    getParentFrame());
		}
    }

    /**
     * Called with false from createPanel after panelInstrument and its layout are set, and with
     * true from reloadCombos.
     */
    protected abstract void createCombos(boolean reload) throws InvalidLiteralItemException;

}
