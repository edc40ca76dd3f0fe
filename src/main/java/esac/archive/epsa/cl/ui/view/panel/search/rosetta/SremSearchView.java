/*
 * Builds the SREM search panel on the shared Rosetta instrument view with a single product id text
 * field and no dropdowns. reset goes to the SREM model, and help uses a fixed key.
 */
package esac.archive.epsa.cl.ui.view.panel.search.rosetta;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.model.search.rosetta.SremSearchModel;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

public class SremSearchView extends AbstractRosettaInstrumentView {
	private static final long serialVersionUID = -6034966633857942923L;
	private static String INSTRUMENT_NAME = "SREM";
	
	public SremSearchView(UIEpsa mainObject, AbstractModel model) {
		super(mainObject, INSTRUMENT_NAME, model, null);
	}

	@Override
	public Component createPanel() throws InvalidLiteralItemException {
		JPanel panelInstrument = (JPanel) super.createPanel();

		JLabel labelProductId = ComponentFactory.createLabel("Product Id");
		// Held only in a local, and its initial text is taken from the productId attribute.
		final JTextComponent productId = ComponentFactory.createTextField(getAttributeValue("productId"));
		
		// Placed in row 2 at columns 2 and 4, the slot the other Rosetta views use for their first
		// pair.
		panelInstrument.add(labelProductId, cc.xy(2,2));
		panelInstrument.add(productId, cc.xy(4,2));
		
		return panelInstrument;
	}

	// SREM has no combo boxes
	@Override
	protected void createCombos(boolean reload) throws InvalidLiteralItemException {
	}

	public void reset() {
		getCastedModel().reset();
	}

	/**
	 * Fails with ClassCastException unless the constructor was given a SremSearchModel.
	 */
	public SremSearchModel getCastedModel() {
		return (SremSearchModel) getModel();
	}

	@Override
	protected String getHelpTarget() {
		return "rosetta.srem";
	}
}
