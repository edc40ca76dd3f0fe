/*
 * Search tab for the MAG instrument that offers only a free-text product id, seeded from the
 * model's productId attribute. It has no combos, so createCombos does nothing; reset and
 * getCastedModel both go through the model cast to MagSearchModel.
 */
package esac.archive.epsa.cl.ui.view.panel.search.vex;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.model.search.vex.MagSearchModel;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

public class MagSearchView extends AbstractVexInstrumentView {
	
	private static final long serialVersionUID = 3091915645195897149L;
	
    private static String INSTRUMENT_NAME = "MAG";

	public MagSearchView(UIEpsa mainObject, AbstractModel model) {
		super(mainObject, INSTRUMENT_NAME, model, null);
	}

	@Override
	public Component createPanel() throws InvalidLiteralItemException {		
		JPanel panelInstrument = (JPanel)super.createPanel();
        JLabel labelProductId = ComponentFactory.createLabel("Product Id");
        // The field lives only in the panel, and the view keeps no reference to it.
        JTextComponent productId = ComponentFactory.createTextField(getAttributeValue("productId"));
        
        panelInstrument.add(labelProductId, cc.xy(2,2));
        panelInstrument.add(productId, cc.xy(4,2));
		return panelInstrument;		
	}
	
	@Override
	protected void createCombos(boolean reload) throws InvalidLiteralItemException {		
	}
	
	public void reset(){
		this.getCastedModel().reset();
	}
	
	public MagSearchModel getCastedModel(){
		// Throws ClassCastException if the model is not a MagSearchModel.
		return (MagSearchModel)this.getModel();
	}

	@Override
	protected String getHelpTarget() {
		return "vex.mag";
	}
}
