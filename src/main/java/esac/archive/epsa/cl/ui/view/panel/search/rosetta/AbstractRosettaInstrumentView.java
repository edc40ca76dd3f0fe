/*
 * Provides the form grid and help icon shared by the Rosetta instrument search views. Subclasses
 * place labels in columns 2, 6 and 10 and inputs in columns 4, 8 and 12, on rows 2 and 4.
 */
package esac.archive.epsa.cl.ui.view.panel.search.rosetta;

import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.validator.ViewValidator;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.cl.ui.view.panel.search.AbstractInstrumentView;

public abstract class AbstractRosettaInstrumentView  extends AbstractInstrumentView {

    private static final long serialVersionUID = -8230285083030619240L;

    
    /**
     * Static, so all Rosetta views share this one instance; column 13 and the 11dlu row 7 stay
     * free for the help icon.
     */
    protected static final FormLayout INSTRUMENT_PANEL_LAYOUT =
        new FormLayout(
            "1dlu, right:pref, 1dlu, max(50dlu;pref), max(pref;1dlu):grow," +
            "right:pref, 1dlu, pref, max(pref;1dlu):grow,"+
            "right:pref, 1dlu, pref, 8dlu",
            "6dlu, pref, 6dlu, pref, 6dlu, pref, 11dlu");

    
    /**
     * Constructor
     */
    public  AbstractRosettaInstrumentView (
        UIEpsa mainObject,
        String instrument,
        AbstractModel model,
        ViewValidator validator)  {
        super(mainObject, instrument, model, validator);
    }

    
    @Override
    public FormLayout getInstrumentLayout() {
        // The groups give columns 4, 8 and 12 one common width and spacers 5 and 9 another, so
        // inputs line up across rows.
        INSTRUMENT_PANEL_LAYOUT.setColumnGroups(new int[][] {{4, 8, 12},
                                                                         {5, 9}});
        return INSTRUMENT_PANEL_LAYOUT;
    }
    
    
    @Override
    protected void addIconHelp() {
        // Bottom-right cell (13,7); the help key comes from each subclass's getHelpTarget.
        this.panelInstrument.add(
            EpsaViewUtils.createLabelWithHelpIcon(
            "", this.getHelpTarget()),    cc.xy(13,7, "center, bottom"));      
    }
    
}
