/*
 * Builds the SPICE search panel on the shared Rosetta instrument view, adding a product id text
 * field and a kernel type dropdown. createCombos fills the kernel type combo from a query
 * constrained to the SPICE instrument, and createPanel places it, so createCombos has to have run
 * first.
 */
package esac.archive.epsa.cl.ui.view.panel.search.rosetta;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.rosetta.SpiceSearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

public class SpiceSearchView extends AbstractRosettaInstrumentView {
	private static final long serialVersionUID = 4055088945771929509L;
	private static String INSTRUMENT_NAME = "SPICE";
	private JComboBox comboKernelTypeId;

	public SpiceSearchView(UIEpsa mainObject, AbstractModel model) {
		super(mainObject, INSTRUMENT_NAME, model, null);
	}

	@Override
	public Component createPanel() throws InvalidLiteralItemException {
		JPanel panelInstrument = (JPanel) super.createPanel();

		JLabel labelKernelTypeId = ComponentFactory.createLabel("Kernel Type Id");
		JLabel labelProductId = ComponentFactory.createLabel("Product Id");
		// Held only in a local, so this class keeps no reference to the field once the panel is
		// built; its initial text comes from the productId attribute.
		final JTextComponent productId = ComponentFactory.createTextField(getAttributeValue("productId"));
		
		// Everything fits in one row, with product id at columns 2 and 4 and kernel type at 6 and
		// 8.
		panelInstrument.add(labelProductId, cc.xy(2,2));
		panelInstrument.add(productId, cc.xy(4,2));
		
		panelInstrument.add(labelKernelTypeId, cc.xy(6,2));
		panelInstrument.add(comboKernelTypeId, cc.xy(8,2));
		
		return panelInstrument;
	}

	@Override
	protected void createCombos(boolean reload) throws InvalidLiteralItemException {
		comboKernelTypeId = EpsaViewUtils.createComboBox(
				EPSAMODEL.ROSETTA_PRODUCT.KERNEL_TYPE_ID,
				QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME),
				getAttributeValue("kernelTypeId"),
				reload ? comboKernelTypeId : null);
	}

	public void reset() {
		getCastedModel().reset();
	}

	/**
	 * The cast fails with ClassCastException unless the constructor was given a SpiceSearchModel.
	 */
	public SpiceSearchModel getCastedModel() {
		return (SpiceSearchModel) getModel();
	}

	@Override
	protected String getHelpTarget() {
		return "rosetta.spice";
	}
}
