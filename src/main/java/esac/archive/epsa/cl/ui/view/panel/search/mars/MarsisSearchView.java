/*
 * Builds the MARSIS search panel from a product id text field and a drop-down of instrument mode
 * ids, added to the panel made by the base view. createCombos must run before createPanel places
 * comboInstrumentModeId. The combo's values are limited to the mission "MARS EXPRESS" and this
 * instrument. reset and getCastedModel both work through the model given to the constructor.
 */
package esac.archive.epsa.cl.ui.view.panel.search.mars;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.mars.MarsisSearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.cl.ui.view.panel.search.AbstractInstrumentView;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * MARSIS tab of {@link MarsExpressSearchView}: product id and instrument mode id.
 */
public class MarsisSearchView extends AbstractInstrumentView {

	private static final long serialVersionUID = 1L;

	/**
	 * Serves both as the name given to the base view and as the instrument in the combo
	 * constraint.
	 */
	private static String INSTRUMENT_NAME = "MARSIS";

	private JComboBox comboInstrumentModeId;

	public MarsisSearchView(UIEpsa mainObject, AbstractModel model) {
		super(mainObject, INSTRUMENT_NAME, model, null);
	}

	@Override
	public Component createPanel() throws InvalidLiteralItemException {
		JPanel panelInstrument = (JPanel) super.createPanel();
		panelInstrument.add(ComponentFactory.createLabel("Product Id"), cc.xy(2, 2));
		panelInstrument.add(ComponentFactory.createTextField(getAttributeValue("productId")), cc.xy(4, 2));
		panelInstrument.add(ComponentFactory.createLabel("Inst Mode Id"), cc.xy(6, 2));
		// Adds whatever createCombos last stored in comboInstrumentModeId; this method does not
		// create it.
		panelInstrument.add(comboInstrumentModeId, cc.xy(8, 2));
		return panelInstrument;
	}

	@Override
	protected void createCombos(boolean reload) throws InvalidLiteralItemException {
		// PRODUCT holds every mission's modes, so the mission is constrained too.
		comboInstrumentModeId = EpsaViewUtils.createComboBox(EPSAMODEL.PRODUCT.INSTRUMENT_MODE_ID,
				QueryBeanFactory.createMisionPlusInstrumentConstraint("MARS EXPRESS", INSTRUMENT_NAME),
				getAttributeValue("instrumentModeId"), (reload ? comboInstrumentModeId : null));
	}

	public void reset() {
		this.getCastedModel().reset();
	}

	public MarsisSearchModel getCastedModel() {
		// Throws ClassCastException when the constructor received a model that is not a
		// MarsisSearchModel.
		return (MarsisSearchModel) getModel();
	}

	@Override
	protected String getHelpTarget() {
		return "mars.marsis";
	}
}
