/*
 * Search tab for SPICAV_SOIR that shows only a product id text field, placed in the first
 * label/field pair of row 2. No combos are needed, so createCombos is empty, and the help icon
 * points to the vex.spicavsoir topic.
 */
package esac.archive.epsa.cl.ui.view.panel.search.vex;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.model.search.vex.SpicavSoirSearchModel;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

public class SpicavSoirSearchView extends AbstractVexInstrumentView {
	
	private static final long serialVersionUID = -2958585062188208617L;
	
    private static String INSTRUMENT_NAME = "SPICAV_SOIR";

	public SpicavSoirSearchView(UIEpsa mainObject, AbstractModel model) {
		super(mainObject, INSTRUMENT_NAME, model, null);
	}

	@Override
	public Component createPanel() throws InvalidLiteralItemException {
		JPanel panelInstrument = (JPanel)super.createPanel();
        JLabel labelProductId = ComponentFactory.createLabel("Product Id");
        
        // Seeded from the productId attribute, so a value already held by the model appears when
        // the panel is built.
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
	
	public SpicavSoirSearchModel getCastedModel(){
		// Throws ClassCastException if the model is not a SpicavSoirSearchModel.
		return (SpicavSoirSearchModel)this.getModel();
	}

	@Override
	protected String getHelpTarget() {
		return "vex.spicavsoir";
	}

}
