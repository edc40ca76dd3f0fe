/*
 * Builds the SPICE search panel from a product id text field and a kernel type id drop-down, added
 * to the panel the base view creates. The drop-down reads MEX_PRODUCT and is limited to this
 * instrument. createCombos assigns comboKernelTypeId and createPanel places it, so the combo must
 * exist first. reset and getCastedModel delegate to the constructor's model.
 */
package esac.archive.epsa.cl.ui.view.panel.search.mars;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.mars.SpiceSearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.cl.ui.view.panel.search.AbstractInstrumentView;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * Mars Express SPICE tab of {@link MarsExpressSearchView}: product id and kernel type id.
 */
public class SpiceSearchView extends AbstractInstrumentView {

	private static final long serialVersionUID = 1L;

	/**
	 * Serves as both the base view's name and the instrument value in the kernel type constraint.
	 */
	private static String INSTRUMENT_NAME = "SPICE";

	private JComboBox comboKernelTypeId;

	public SpiceSearchView(UIEpsa mainObject, AbstractModel model) {
		super(mainObject, INSTRUMENT_NAME, model, null);
	}

	@Override
	public Component createPanel() throws InvalidLiteralItemException {
		JPanel panelInstrument = (JPanel) super.createPanel();
		panelInstrument.add(ComponentFactory.createLabel("Product Id"), cc.xy(2, 2));
		panelInstrument.add(ComponentFactory.createTextField(getAttributeValue("productId")), cc.xy(4, 2));
		panelInstrument.add(ComponentFactory.createLabel("Kernel Type Id"), cc.xy(6, 2));
		// Placed as createCombos left it; this method does not create the combo.
		panelInstrument.add(comboKernelTypeId, cc.xy(8, 2));
		return panelInstrument;
	}

	@Override
	protected void createCombos(boolean reload) throws InvalidLiteralItemException {
		// On reload the existing combo is passed back, and on first creation null. The selection
		// is bound through attribute "kernelTypeId".
		comboKernelTypeId = EpsaViewUtils.createComboBox(EPSAMODEL.MEX_PRODUCT.KERNEL_TYPE_ID,
				QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME),
				getAttributeValue("kernelTypeId"), (reload ? comboKernelTypeId : null));
	}

	public void reset() {
		this.getCastedModel().reset();
	}

	public SpiceSearchModel getCastedModel() {
		// Throws ClassCastException if the constructor's model is not a SpiceSearchModel.
		return (SpiceSearchModel) getModel();
	}

	@Override
	protected String getHelpTarget() {
		return "mars.spice";
	}
}
