/*
 * Builds the EPDP search panel from a product id text field and a detector id drop-down. The
 * drop-down's values come from ROSETTA_PRODUCT, filtered by mission Constants.SMART1 and this
 * instrument. createCombos must assign comboDetectorId before createPanel adds it to row 2 of the
 * base view's panel. reset and getCastedModel work through the constructor's model, and the help
 * key comes from Constants.
 */
package esac.archive.epsa.cl.ui.view.panel.search.smart1;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.Constants;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.smart1.EpdpSearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.cl.ui.view.panel.search.AbstractInstrumentView;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * EPDP tab of {@link Smart1SearchView}: product id and detector id.
 */
public class EpdpSearchView extends AbstractInstrumentView {

	private static final long serialVersionUID = 1L;

	/**
	 * Given to the base view and used in the combo's mission-plus-instrument constraint.
	 */
	private static String INSTRUMENT_NAME = "EPDP";

	private JComboBox comboDetectorId;

	public EpdpSearchView(UIEpsa mainObject, AbstractModel model) {
		super(mainObject, INSTRUMENT_NAME, model, null);
	}

	@Override
	public Component createPanel() throws InvalidLiteralItemException {
		JPanel panelInstrument = (JPanel) super.createPanel();
		panelInstrument.add(ComponentFactory.createLabel("Product Id"), cc.xy(2, 2));
		panelInstrument.add(ComponentFactory.createTextField(getAttributeValue("productId")), cc.xy(4, 2));
		panelInstrument.add(ComponentFactory.createLabel("Detector Id"), cc.xy(6, 2));
		// comboDetectorId is placed as createCombos left it; this method never creates it.
		panelInstrument.add(comboDetectorId, cc.xy(8, 2));
		return panelInstrument;
	}

	@Override
	protected void createCombos(boolean reload) throws InvalidLiteralItemException {
		// On reload the current combo is passed back, on first build null. The selection is bound
		// through attribute "detectorId".
		comboDetectorId = EpsaViewUtils.createComboBox(EPSAMODEL.ROSETTA_PRODUCT.DETECTOR_ID,
				QueryBeanFactory.createMisionPlusInstrumentConstraint(Constants.SMART1, INSTRUMENT_NAME),
				getAttributeValue("detectorId"), (reload ? comboDetectorId : null));
	}

	public void reset() {
		this.getCastedModel().reset();
	}

	public EpdpSearchModel getCastedModel() {
		// Throws ClassCastException if the constructor's model is not an EpdpSearchModel.
		return (EpdpSearchModel) getModel();
	}

	@Override
	protected String getHelpTarget() {
		return Constants.SMART1_EPDP_HELP_TARGET;
	}
}
