/*
 * Builds the D-CIXS search panel, which adds only a product id text field to the base view's
 * panel. Since createCombos does nothing here, createPanel depends on no earlier call. reset and
 * getCastedModel delegate to the model given to the constructor, and the help key comes from
 * Constants.
 */
package esac.archive.epsa.cl.ui.view.panel.search.smart1;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.Constants;
import esac.archive.epsa.cl.ui.model.search.smart1.DcixsSearchModel;
import esac.archive.epsa.cl.ui.view.panel.search.AbstractInstrumentView;

import java.awt.Component;

import javax.swing.JPanel;

/**
 * D-CIXS tab of {@link Smart1SearchView}, with only a product id field.
 */
public class DcixsSearchView extends AbstractInstrumentView {

	private static final long serialVersionUID = 1L;

	/**
	 * Passed to the base view only, since no combo query uses it in this tab.
	 */
	private static String INSTRUMENT_NAME = "D-CIXS";

	public DcixsSearchView(UIEpsa mainObject, AbstractModel model) {
		super(mainObject, INSTRUMENT_NAME, model, null);
	}

	@Override
	public Component createPanel() throws InvalidLiteralItemException {
		JPanel panelInstrument = (JPanel) super.createPanel();
		panelInstrument.add(ComponentFactory.createLabel("Product Id"), cc.xy(2, 2));
		// The text field is bound to the model attribute "productId" through getAttributeValue.
		panelInstrument.add(ComponentFactory.createTextField(getAttributeValue("productId")), cc.xy(4, 2));
		return panelInstrument;
	}

	/**
	 * D-CIXS has no combo fields.
	 */
	@Override
	protected void createCombos(boolean reload) throws InvalidLiteralItemException {
	}

	public void reset() {
		this.getCastedModel().reset();
	}

	public DcixsSearchModel getCastedModel() {
		// Throws ClassCastException if the constructor's model is not a DcixsSearchModel.
		return (DcixsSearchModel) getModel();
	}

	@Override
	protected String getHelpTarget() {
		return Constants.SMART1_DCIXS_HELP_TARGET;
	}
}
