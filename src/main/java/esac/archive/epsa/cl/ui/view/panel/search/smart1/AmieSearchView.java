/*
 * Builds the AMIE search panel from a product id text field and an image observation type
 * drop-down. The drop-down's values come from ROSETTA_PRODUCT, filtered by mission
 * Constants.SMART1 and this instrument. createCombos assigns comboImageObsType before createPanel
 * adds it to row 2 of the base view's panel. reset forwards to the model, and the help key comes
 * from Constants rather than a literal.
 */
package esac.archive.epsa.cl.ui.view.panel.search.smart1;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.Constants;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.smart1.AmieSearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.cl.ui.view.panel.search.AbstractInstrumentView;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * AMIE tab of {@link Smart1SearchView}: product id and image obs type.
 */
public class AmieSearchView extends AbstractInstrumentView {

	private static final long serialVersionUID = 1L;

	/**
	 * Given to the base view and used in the combo's mission-plus-instrument constraint.
	 */
	private static String INSTRUMENT_NAME = "AMIE";

	private JComboBox comboImageObsType;

	public AmieSearchView(UIEpsa mainObject, AbstractModel model) {
		super(mainObject, INSTRUMENT_NAME, model, null);
	}

	@Override
	public Component createPanel() throws InvalidLiteralItemException {
		JPanel panelInstrument = (JPanel) super.createPanel();
		panelInstrument.add(ComponentFactory.createLabel("Product Id"), cc.xy(2, 2));
		panelInstrument.add(ComponentFactory.createTextField(getAttributeValue("productId")), cc.xy(4, 2));
		panelInstrument.add(ComponentFactory.createLabel("Image Obs Type"), cc.xy(6, 2));
		// comboImageObsType must already have been set by createCombos; this method does not
		// create it.
		panelInstrument.add(comboImageObsType, cc.xy(8, 2));
		return panelInstrument;
	}

	@Override
	protected void createCombos(boolean reload) throws InvalidLiteralItemException {
		// A reload passes the current combo back, otherwise null. The selection is bound through
		// attribute "imageObsType".
		comboImageObsType = EpsaViewUtils.createComboBox(EPSAMODEL.ROSETTA_PRODUCT.IMAGE_OBSERVATION_TYPE,
				QueryBeanFactory.createMisionPlusInstrumentConstraint(Constants.SMART1, INSTRUMENT_NAME),
				getAttributeValue("imageObsType"), (reload ? comboImageObsType : null));
	}

	public void reset() {
		this.getCastedModel().reset();
	}

	public AmieSearchModel getCastedModel() {
		// Throws ClassCastException if the constructor's model is not an AmieSearchModel.
		return (AmieSearchModel) getModel();
	}

	@Override
	protected String getHelpTarget() {
		return Constants.SMART1_AMIE_HELP_TARGET;
	}
}
