/*
 * Builds the OMEGA search panel with a product id text field and two drop-downs, one for scan mode
 * ids and one for standard data product ids. Both lists are read from MEX_PRODUCT and limited to
 * this instrument alone. createCombos assigns both combo fields, and createPanel then places them
 * in one row after the base view's panel is built, so the two calls must run in that order. reset
 * and getCastedModel go through the model given to the constructor.
 */
package esac.archive.epsa.cl.ui.view.panel.search.mars;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.mars.OmegaSearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.cl.ui.view.panel.search.AbstractInstrumentView;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * OMEGA tab of {@link MarsExpressSearchView}: product id, scan mode id and standard data product id.
 */
public class OmegaSearchView extends AbstractInstrumentView {

	private static final long serialVersionUID = 1L;

	/**
	 * Used as the base view's name and in both combo constraints.
	 */
	private static String INSTRUMENT_NAME = "OMEGA";

	private JComboBox comboScanModeId;
	private JComboBox comboStDataProductId;

	public OmegaSearchView(UIEpsa mainObject, AbstractModel model) {
		super(mainObject, INSTRUMENT_NAME, model, null);
	}

	@Override
	public Component createPanel() throws InvalidLiteralItemException {
		JPanel panelInstrument = (JPanel) super.createPanel();
		panelInstrument.add(ComponentFactory.createLabel("Product Id"), cc.xy(2, 2));
		panelInstrument.add(ComponentFactory.createTextField(getAttributeValue("productId")), cc.xy(4, 2));
		panelInstrument.add(ComponentFactory.createLabel("Scan Mode Id"), cc.xy(6, 2));
		// Fields follow their labels left to right on row 2: cells 4, 8 and 12 hold the product
		// id, scan mode and standard data fields.
		panelInstrument.add(comboScanModeId, cc.xy(8, 2));
		panelInstrument.add(ComponentFactory.createLabel("St Data Id"), cc.xy(10, 2));
		panelInstrument.add(comboStDataProductId, cc.xy(12, 2));
		return panelInstrument;
	}

	@Override
	protected void createCombos(boolean reload) throws InvalidLiteralItemException {
		// Each combo gets its own constraint from createInstrumentConstraint. On reload the
		// current combo is passed back, otherwise null.
		comboScanModeId = EpsaViewUtils.createComboBox(EPSAMODEL.MEX_PRODUCT.MEX_SCAN_MODE_ID,
				QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME),
				getAttributeValue("scanModeId"), (reload ? comboScanModeId : null));
		comboStDataProductId = EpsaViewUtils.createComboBox(EPSAMODEL.MEX_PRODUCT.STANDARD_DATA_PRODUCT_ID,
				QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME),
				getAttributeValue("standardDataProductId"), (reload ? comboStDataProductId : null));
	}

	public void reset() {
		this.getCastedModel().reset();
	}

	public OmegaSearchModel getCastedModel() {
		// Throws ClassCastException if the constructor's model is not an OmegaSearchModel.
		return (OmegaSearchModel) getModel();
	}

	@Override
	protected String getHelpTarget() {
		return "mars.omega";
	}
}
