/*
 * Shared base for the Venus Express instrument search tabs: it supplies one form grid for every
 * subclass and puts the help icon in its bottom-right cell. Subclasses place their labels and
 * inputs on row 2, in the label/field column pairs 2/4, 6/8 and 10/12.
 */
package esac.archive.epsa.cl.ui.view.panel.search.vex;

import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.validator.ViewValidator;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.cl.ui.view.panel.search.AbstractInstrumentView;

public abstract class AbstractVexInstrumentView extends AbstractInstrumentView {

    private static final long serialVersionUID = 6753786067229202498L;
    
	/**
	 * Thirteen columns and five rows; row 2 holds the search inputs and row 5, the 11dlu row,
	 * holds the help icon.
	 */
	protected final static FormLayout INSTRUMENT_PANEL_LAYOUT = new FormLayout("2dlu, right:pref, 2dlu, max(60dlu;pref), max(pref;2dlu):grow," + 
			"right:pref, 2dlu, pref, max(pref;2dlu):grow," +
			"right:pref, 2dlu, pref, 8dlu", "6dlu, pref, 6dlu, pref, 11dlu");	

	public AbstractVexInstrumentView(UIEpsa mainObject, String instrument,
			AbstractModel model, ViewValidator validator) {
		super(mainObject, instrument, model, validator);
	}
	
	@Override
	public FormLayout getInstrumentLayout() {
		// The same static layout is returned to every view; the groups give columns 4, 8 and 12
		// one common width, and columns 5 and 9 another.
		INSTRUMENT_PANEL_LAYOUT.setColumnGroups(new int[][]{{4,8,12},{5,9}});
		return INSTRUMENT_PANEL_LAYOUT;
	}
	
	@Override
	protected void addIconHelp(){
		panelInstrument.add(EpsaViewUtils.createLabelWithHelpIcon("", this.getHelpTarget()), cc.xy(13, 5, "center, top"));
	}
}
