/*
 * Builds the VIRTIS search tab on AbstractVexInstrumentView: one labelled product id field in row
 * 2 of the inherited panel. Reset is forwarded to the VIRTIS model. The help target is the literal
 * string vex.virtis rather than a shared constant.
 */
package esac.archive.epsa.cl.ui.view.panel.search.vex;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.model.search.vex.VirtisSearchModel;

import java.awt.Component;

import javax.swing.JPanel;

/**
 * VIRTIS tab of {@link VenusExpressSearchView}, with only a product id field.
 */
public class VirtisSearchView extends AbstractVexInstrumentView {

	private static final long serialVersionUID = 1L;

	private static String INSTRUMENT_NAME = "VIRTIS";

	public VirtisSearchView(UIEpsa mainObject, AbstractModel model) {
		super(mainObject, INSTRUMENT_NAME, model, null);
	}

	@Override
	public Component createPanel() throws InvalidLiteralItemException {
		// The cast throws ClassCastException if the superclass's panel is not a JPanel.
		JPanel panelInstrument = (JPanel) super.createPanel();
		panelInstrument.add(ComponentFactory.createLabel("Product Id"), cc.xy(2, 2));
		// Column 2 of row 2 holds the label and column 4 holds the text field. The field is tied
		// to the model attribute productId.
		panelInstrument.add(ComponentFactory.createTextField(getAttributeValue("productId")), cc.xy(4, 2));
		return panelInstrument;
	}

	/**
	 * VIRTIS has no combo fields.
	 */
	@Override
	protected void createCombos(boolean reload) throws InvalidLiteralItemException {
	}

	public void reset() {
		// All form values live in the VIRTIS model, so this alone resets the tab.
		this.getCastedModel().reset();
	}

	public VirtisSearchModel getCastedModel() {
		// Throws ClassCastException unless the model passed in is a VirtisSearchModel.
		return (VirtisSearchModel) this.getModel();
	}

	@Override
	protected String getHelpTarget() {
		return "vex.virtis";
	}
}
