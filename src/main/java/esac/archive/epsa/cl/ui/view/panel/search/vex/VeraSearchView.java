/*
 * Builds the VERA search tab on top of AbstractVexInstrumentView: one labelled product id text
 * field in row 2 of the inherited panel. Reset goes to the VERA model. Unlike the Smart1 tabs, the
 * help target is the literal string vex.vera.
 */
package esac.archive.epsa.cl.ui.view.panel.search.vex;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.model.search.vex.VeraSearchModel;

import java.awt.Component;

import javax.swing.JPanel;

/**
 * VERA tab of {@link VenusExpressSearchView}, with only a product id field.
 */
public class VeraSearchView extends AbstractVexInstrumentView {

	private static final long serialVersionUID = 1L;

	private static String INSTRUMENT_NAME = "VERA";

	public VeraSearchView(UIEpsa mainObject, AbstractModel model) {
		super(mainObject, INSTRUMENT_NAME, model, null);
	}

	@Override
	public Component createPanel() throws InvalidLiteralItemException {
		// The cast throws ClassCastException if the base panel from AbstractVexInstrumentView is
		// not a JPanel.
		JPanel panelInstrument = (JPanel) super.createPanel();
		panelInstrument.add(ComponentFactory.createLabel("Product Id"), cc.xy(2, 2));
		// The label sits in column 2 and the field in column 4 of row 2. The field is fed from the
		// model attribute productId.
		panelInstrument.add(ComponentFactory.createTextField(getAttributeValue("productId")), cc.xy(4, 2));
		return panelInstrument;
	}

	/**
	 * VERA has no combo fields.
	 */
	@Override
	protected void createCombos(boolean reload) throws InvalidLiteralItemException {
	}

	public void reset() {
		// Clearing the VERA model clears the form, since the view holds no values.
		this.getCastedModel().reset();
	}

	public VeraSearchModel getCastedModel() {
		// Throws ClassCastException unless the constructor received a VeraSearchModel.
		return (VeraSearchModel) this.getModel();
	}

	@Override
	protected String getHelpTarget() {
		return "vex.vera";
	}
}
