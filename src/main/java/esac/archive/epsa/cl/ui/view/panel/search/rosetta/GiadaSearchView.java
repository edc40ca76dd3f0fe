/*
 * Search panel for GIADA with five dropdowns: instrument mode id, processing level, data quality,
 * product type and target type. Three of them read PRODUCT and are filtered by the Rosetta mission
 * plus GIADA, while processing level and data quality come from ROSETTA_PRODUCT with a GIADA-only
 * condition. createCombos fills all five fields, and createPanel, which must come after it, lays
 * them out in two rows using all three input columns.
 */
package esac.archive.epsa.cl.ui.view.panel.search.rosetta;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.rosetta.GiadaSearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class GiadaSearchView extends AbstractRosettaInstrumentView {

    private static final long serialVersionUID = -8444984477982323469L;
    private static String INSTRUMENT_NAME = "GIADA";
    private JComboBox comboInstrumentModeId;
    private JComboBox comboProcessingLevel;
    private JComboBox comboProductType;
    private JComboBox comboTargetType;
    private JComboBox comboDataQuality;

    
    /**
     * Constructor
     */
    public GiadaSearchView(
        UIEpsa mainObject,
        AbstractModel model)  {
        super(mainObject, INSTRUMENT_NAME, model, null);
    }
    
    
    /**
     * Builds the instrument search panel.
     */
    @Override
    public Component createPanel()
            throws InvalidLiteralItemException {
        
        JPanel panelInstrument = (JPanel) super.createPanel();
                
        JLabel labelInstModeId = ComponentFactory.createLabel(
            "Inst Mode Id");
        //comboInstrumentModeId set in createCombos
        
        JLabel labelProcLevel= ComponentFactory.createLabel(
            "Proc Level");
        //comboProcessingLevel set in createCombos
        
        JLabel labelProductType= ComponentFactory.createLabel(
            "Product Type");
        // comboProductType set in createCombos(boolean)

        JLabel labelTargetType= ComponentFactory.createLabel(
            "Target Type");
        // comboTargetType set in createCombos(boolean)

        JLabel labelDataQuality = ComponentFactory.createLabel(
           "Data Quality");
        // comboDataQuality set in createCombos
        
        
        panelInstrument.add(labelInstModeId, cc.xy(2,2));
        // Every combo placed here and below is read from a field createCombos set; none is created
        // in this method.
        panelInstrument.add(comboInstrumentModeId, cc.xy(4,2));
        
        panelInstrument.add(labelProcLevel, cc.xy(6,2));
        panelInstrument.add(comboProcessingLevel, cc.xy(8,2));
        
        // Data quality uses the third label and input pair, columns 10 and 12; column 12 is
        // grouped with 4 and 8, so its box gets the same width.
        panelInstrument.add(labelDataQuality, cc.xy(10,2));
        panelInstrument.add(comboDataQuality, cc.xy(12,2));
        
        // Row 4 holds product type and target type in the first two pairs, leaving columns 10 and
        // 12 empty.
        panelInstrument.add(labelProductType, cc.xy(2,4));
        panelInstrument.add(comboProductType, cc.xy(4,4));

        panelInstrument.add(labelTargetType, cc.xy(6,4));
        panelInstrument.add(comboTargetType, cc.xy(8,4));
        
        return panelInstrument;
    }
    
    
    /**
     * Creates the instrument combo boxes.
     * @throws InvalidLiteralItemException 
     */
    @Override
    protected void createCombos(boolean reload) throws InvalidLiteralItemException {
        
        // Local constant for the mission name used by the three mission-plus-instrument conditions
        // below.
        final String MISSION_NAME = "INTERNATIONAL ROSETTA MISSION";
        
        // Data quality and processing level read ROSETTA_PRODUCT and use an instrument-only
        // condition, with no mission part.
        this.comboDataQuality = EpsaViewUtils.createComboBox(
            EPSAMODEL.ROSETTA_PRODUCT.DATA_QUALITY_ID, 
            QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME), 
                getAttributeValue("dataQuality"),                
                reload? this.comboDataQuality : null);
        
        // Each call builds its own condition rather than sharing one; on reload the current box
        // goes to the helper, on a first build null, and the field keeps the returned box.
        this.comboInstrumentModeId = EpsaViewUtils.createComboBox(
            EPSAMODEL.PRODUCT.INSTRUMENT_MODE_ID, 
            QueryBeanFactory.createMisionPlusInstrumentConstraint(MISSION_NAME, INSTRUMENT_NAME), 
                getAttributeValue("instModeId"),                
                reload? this.comboInstrumentModeId : null);
        
        this.comboProcessingLevel = EpsaViewUtils.createComboBox(
            EPSAMODEL.ROSETTA_PRODUCT.PROCESSING_LEVEL_ID, 
            QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME), 
                getAttributeValue("processingLevel"),                
                reload? this.comboProcessingLevel : null);
        
        // Product type and target type use the mission-plus-instrument condition, like instrument
        // mode id.
        this.comboProductType= EpsaViewUtils.createComboBox(
            EPSAMODEL.PRODUCT.PRODUCT_TYPE, 
            QueryBeanFactory.createMisionPlusInstrumentConstraint(MISSION_NAME, INSTRUMENT_NAME), 
                getAttributeValue("productType"),                
                reload? this.comboProductType : null);
        
        this.comboTargetType= EpsaViewUtils.createComboBox(
            EPSAMODEL.PRODUCT.TARGET_TYPE, 
            QueryBeanFactory.createMisionPlusInstrumentConstraint(MISSION_NAME, INSTRUMENT_NAME), 
                getAttributeValue("targetType"),                
                reload? this.comboTargetType : null);
    }
    
    
    /**
     * Resets only the model's state.
     */
    public void reset() {
        this.getCastedModel().reset();
    }
    

    /**
     * @return the castedModel
     */
    public GiadaSearchModel getCastedModel() {
        // ClassCastException if the model passed in is not a GiadaSearchModel.
        return (GiadaSearchModel) getModel();
    }
    
    
    @Override
    protected String getHelpTarget() {
        // Help key for the icon the parent adds.
        return "rosetta.giada";
    } 
}
