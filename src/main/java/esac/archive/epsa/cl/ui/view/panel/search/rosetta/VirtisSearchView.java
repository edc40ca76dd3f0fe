/*
 * Builds the VIRTIS search panel on the shared Rosetta instrument view with an instrument mode
 * dropdown, a processing level dropdown and a product id text field. createCombos assigns both
 * combo fields, each from a query constrained to VIRTIS, and createPanel lays them out afterwards,
 * so the combos must be created first. The layout matches the RSI view without its standard
 * product id and target type filters.
 */
package esac.archive.epsa.cl.ui.view.panel.search.rosetta;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.rosetta.VirtisSearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

public class VirtisSearchView extends AbstractRosettaInstrumentView {
	private static final long serialVersionUID = -7282527602373928229L;
	private static String INSTRUMENT_NAME = "VIRTIS";
	private JComboBox comboInstrumentModeId;
	private JComboBox comboProcessingLevel;
	private JTextComponent productId;
	
	public VirtisSearchView(UIEpsa mainObject, AbstractModel model) {
		super(mainObject, INSTRUMENT_NAME, model, null);
	}

	@Override
	public Component createPanel() throws InvalidLiteralItemException {
		JPanel panelInstrument = (JPanel) super.createPanel();

		JLabel labelInstModeId = ComponentFactory.createLabel("Inst Mode Id");
		JLabel labelProcLevel = ComponentFactory.createLabel("Proc Level");
		JLabel labelProductId = ComponentFactory.createLabel("Product Id");
		productId = ComponentFactory.createTextField(getAttributeValue("productId"));
		
		// Mode and level share row 2 across columns 2 to 8, and product id moves up to row 4 since
		// this view has no second row of combos.
		panelInstrument.add(labelInstModeId, cc.xy(2,2));
		panelInstrument.add(comboInstrumentModeId, cc.xy(4,2));
		panelInstrument.add(labelProcLevel, cc.xy(6,2));
		panelInstrument.add(comboProcessingLevel, cc.xy(8,2));
		
		panelInstrument.add(labelProductId, cc.xy(2,4));
		panelInstrument.add(productId, cc.xy(4,4));
		
		return panelInstrument;
	}

	@Override
	protected void createCombos(boolean reload) throws InvalidLiteralItemException {
		
		comboInstrumentModeId = EpsaViewUtils.createComboBox(
				EPSAMODEL.PRODUCT.INSTRUMENT_MODE_ID,
				QueryBeanFactory.createMisionPlusInstrumentConstraint("INTERNATIONAL ROSETTA MISSION", INSTRUMENT_NAME),
				getAttributeValue("instModeId"),
				reload ? comboInstrumentModeId : null);

		comboProcessingLevel = EpsaViewUtils.createComboBox(
				EPSAMODEL.ROSETTA_PRODUCT.PROCESSING_LEVEL_ID,
				QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME),
				getAttributeValue("processingLevel"),
				reload ? comboProcessingLevel : null);
	}

	public void reset() {
		getCastedModel().reset();
	}

	/**
	 * Requires the constructor's model to be a VirtisSearchModel, or both this and reset fail with
	 * ClassCastException.
	 */
	public VirtisSearchModel getCastedModel() {
		return (VirtisSearchModel) getModel();
	}

	@Override
	protected String getHelpTarget() {
		return "rosetta.virtis";
	}
}
