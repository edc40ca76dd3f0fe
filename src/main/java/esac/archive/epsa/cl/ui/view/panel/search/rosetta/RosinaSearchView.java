/*
 * Builds the ROSINA search form, which adds four combos and three text fields to the inherited
 * base panel; each control is preset from its stored attribute. The text fields are fields rather
 * than locals because initComponentAnnotations tags them with message keys, which let results from
 * the RosinaSearchValidator passed to the superclass point at them. As a result, createPanel must
 * run before initComponentAnnotations. createPanel adds the combos as they stand, so createCombos
 * must already have assigned them.
 */
package esac.archive.epsa.cl.ui.view.panel.search.rosetta;

import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.rosetta.RosinaSearchModel;
import esac.archive.epsa.cl.ui.validator.search.rosetta.RosinaSearchValidator;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

/**
 * ROSINA search form. It is built with a validator, which checks the fields tagged in
 * initComponentAnnotations.
 */
public class RosinaSearchView extends AbstractRosettaInstrumentView {
	private static final long serialVersionUID = -6507807303947868317L;
	private static String INSTRUMENT_NAME = "ROSINA";
	
	// combos
	private JComboBox	comboChannelId;
	/**
	 * Each combo is reassigned by createCombos, and on reload the current instance is handed back
	 * to the helper.
	 */
	private JComboBox	comboDetectorId;
	private JComboBox	comboProcessingLevel;
	private JComboBox	comboTargetType;
	
	private JTextComponent instrumentModeId;
	private JTextComponent subSpacecraftLat;
	private JTextComponent subSpacecraftLong;
	
	public RosinaSearchView(UIEpsa mainObject, AbstractModel model) {
		// Unlike the OSIRIS views, this form is given a validator, which makes the message keys
		// set later meaningful.
		super(mainObject, INSTRUMENT_NAME, model, new RosinaSearchValidator());
	}
	
	@Override
	public Component createPanel() throws InvalidLiteralItemException {
			
		JPanel panelInstrument = (JPanel) super.createPanel();
		
		final JLabel labelChannelId = ComponentFactory.createLabel("Channel Id"); 
		final JLabel labelDetectorId = ComponentFactory.createLabel("Detector Id"); 
		final JLabel labelInstModeId = ComponentFactory.createLabel("Inst Mode Id");
		instrumentModeId 	= ComponentFactory.createTextField(getAttributeValue("instModeId"));
		final JLabel labelProcLevel 	= ComponentFactory.createLabel("Proc Level");
		final JLabel labelSubLat         = ComponentFactory.createLabel("Sub Spcraft Lat");
        subSpacecraftLat         = ComponentFactory.createTextField(getAttributeValue("subSpacecraftLat"));
        final JLabel labelSubLong        = ComponentFactory.createLabel("Sub Spcraft Long");
        subSpacecraftLong        = ComponentFactory.createTextField(getAttributeValue("subSpacecraftLong"));
        final JLabel labelTargetType     = ComponentFactory.createLabel("Target Type");
	
		// Rows 2, 4 and 6 each hold two label and control pairs, in columns 2/4 and 6/8.
		panelInstrument.add(labelChannelId, 	cc.xy(2, 2));
		panelInstrument.add(comboChannelId, 	cc.xy(4, 2));
		panelInstrument.add(labelDetectorId, 	cc.xy(6, 2));
		panelInstrument.add(comboDetectorId, 	cc.xy(8, 2));
		
		panelInstrument.add(labelProcLevel, 	cc.xy(2, 4));
		panelInstrument.add(comboProcessingLevel, 	cc.xy(4, 4));
		panelInstrument.add(labelTargetType, 	cc.xy(6, 4));
        panelInstrument.add(comboTargetType,     cc.xy(8, 4));
        panelInstrument.add(labelSubLat,     cc.xy(2, 6));
        panelInstrument.add(subSpacecraftLat,     cc.xy(4, 6));
        panelInstrument.add(labelSubLong,     cc.xy(6, 6));
        panelInstrument.add(subSpacecraftLong,     cc.xy(8, 6));
        
		// Instrument mode id sits alone in a third pair of columns, 10/12, on the first row.
		panelInstrument.add(labelInstModeId, 	cc.xy(10, 2));
		panelInstrument.add(instrumentModeId, 	cc.xy(12, 2));
        
		return panelInstrument;
	}

	@Override
	protected void createCombos(boolean reload) throws InvalidLiteralItemException {
		
		// Channel id and target type are limited to the mission plus this instrument. Detector id
		// and processing level come from Rosetta product columns limited by instrument alone.
		comboChannelId  	= EpsaViewUtils.createComboBox(EPSAMODEL.PRODUCT_CHANNEL_ID.CHANNEL_ID, QueryBeanFactory.createMisionPlusInstrumentConstraint("INTERNATIONAL ROSETTA MISSION", INSTRUMENT_NAME), getAttributeValue("channelId"), reload ? comboChannelId : null);
		comboDetectorId 	= EpsaViewUtils.createComboBox(EPSAMODEL.ROSETTA_PRODUCT.DETECTOR_ID,	QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME), getAttributeValue("detectorId"), reload ? comboDetectorId : null);
		comboProcessingLevel = EpsaViewUtils.createComboBox(EPSAMODEL.ROSETTA_PRODUCT.PROCESSING_LEVEL_ID,	QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME), getAttributeValue("processingLevel"), reload ? comboProcessingLevel : null);
		comboTargetType 	= EpsaViewUtils.createComboBox(EPSAMODEL.PRODUCT.TARGET_TYPE, QueryBeanFactory.createMisionPlusInstrumentConstraint("INTERNATIONAL ROSETTA MISSION", INSTRUMENT_NAME), getAttributeValue("targetType"), reload ? comboTargetType : null);
	}
	
	public void reset() {
		getCastedModel().reset();
	}
	
	/**
	 * The cast fails if the constructor received a model of any other type.
	 */
	public RosinaSearchModel getCastedModel(){
		return (RosinaSearchModel)getModel();
	}

	public void initComponentAnnotations() {
		
		// Links each text field to the formatted model property name, so validation messages
		// carrying that key are tied to the field.
		ValidationComponentUtils.setMessageKey(subSpacecraftLat,    RosinaSearchModel.formatPropertyName(RosinaSearchModel.SUB_SPACECRAFT_LAT_PROP));
        ValidationComponentUtils.setMessageKey(subSpacecraftLong,   RosinaSearchModel.formatPropertyName(RosinaSearchModel.SUB_SPACECRAFT_LONG_PROP));
        // Uses the literal key instModeId, the same name read by getAttributeValue in createPanel,
        // rather than a model constant.
        ValidationComponentUtils.setMessageKey(instrumentModeId,   RosinaSearchModel.formatPropertyName("instModeId"));
        
	}
	
	@Override
    protected String getHelpTarget() {
	    // Key for the help topic of this form.
	    return "rosetta.rosina";
	}
	
}
