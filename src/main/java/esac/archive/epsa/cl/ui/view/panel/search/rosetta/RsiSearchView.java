/*
 * Builds the RSI search panel on top of the shared Rosetta instrument view, adding four dropdown
 * filters and a product id text field. createCombos assigns the four combo fields, each filled
 * through EpsaViewUtils from a query constrained to this instrument. createPanel then places them
 * with their labels in the panel the superclass returns, so createCombos has to have run before
 * createPanel. Each input takes its initial value from getAttributeValue, while reset and the help
 * hook delegate to the RSI model and a fixed help key.
 */
package esac.archive.epsa.cl.ui.view.panel.search.rosetta;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.rosetta.RsiSearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

public class RsiSearchView extends AbstractRosettaInstrumentView {
	private static final long serialVersionUID = 3320974200616409756L;
	/**
	 * The same name goes to the superclass and into every combo constraint, so changing it changes
	 * both at once.
	 */
	private static String INSTRUMENT_NAME = "RSI";
	private JComboBox comboInstrumentModeId;
	private JComboBox comboProcessingLevel;
	private JComboBox comboStProductId;
	private JComboBox comboTargetType;
	private JTextComponent productId;
	
	public RsiSearchView(UIEpsa mainObject, AbstractModel model) {
		super(mainObject, INSTRUMENT_NAME, model, null);
	}

	@Override
	public Component createPanel() throws InvalidLiteralItemException {
		// The superclass builds the panel, and the cast assumes it is a JPanel.
		JPanel panelInstrument = (JPanel) super.createPanel();

		JLabel labelInstModeId = ComponentFactory.createLabel("Inst Mode Id");
		JLabel labelProcLevel = ComponentFactory.createLabel("Proc Level");
		JLabel labelProductId = ComponentFactory.createLabel("Product Id");
		productId = ComponentFactory.createTextField(getAttributeValue("productId"));
		
		JLabel labelStProductId = ComponentFactory.createLabel("St Product Id");
		JLabel labelTargetType = ComponentFactory.createLabel("Target Type");

		// Labels sit at columns 2 and 6 with their inputs at 4 and 8, two pairs per row on rows 2,
		// 4 and 6; the combo fields are still null here unless createCombos already ran.
		panelInstrument.add(labelInstModeId, cc.xy(2,2));
		panelInstrument.add(comboInstrumentModeId, cc.xy(4,2));
		panelInstrument.add(labelProcLevel, cc.xy(6,2));
		panelInstrument.add(comboProcessingLevel, cc.xy(8,2));
		
		panelInstrument.add(labelStProductId, cc.xy(2,4));
		panelInstrument.add(comboStProductId, cc.xy(4,4));
		
		panelInstrument.add(labelTargetType, cc.xy(6,4));
		panelInstrument.add(comboTargetType, cc.xy(8,4));

		panelInstrument.add(labelProductId, cc.xy(2,6));
		panelInstrument.add(productId, cc.xy(4,6));
		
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
		
		comboStProductId = EpsaViewUtils.createComboBox(
				EPSAMODEL.ROSETTA_PRODUCT.STANDARD_DATA_PRODUCT_ID,
				QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME),
				getAttributeValue("standardDataProductId"),
				reload ? comboStProductId : null);

		comboTargetType = EpsaViewUtils.createComboBox(
				EPSAMODEL.PRODUCT.TARGET_TYPE,
				QueryBeanFactory.createMisionPlusInstrumentConstraint("INTERNATIONAL ROSETTA MISSION", INSTRUMENT_NAME),
				getAttributeValue("targetType"),
				reload ? comboTargetType : null);
	}

	public void reset() {
		getCastedModel().reset();
	}

	/**
	 * Throws ClassCastException unless the model given to the constructor is an RsiSearchModel,
	 * and reset relies on this cast.
	 */
	public RsiSearchModel getCastedModel() {
		return (RsiSearchModel) getModel();
	}

	@Override
	protected String getHelpTarget() {
		return "rosetta.rsi";
	}

}
