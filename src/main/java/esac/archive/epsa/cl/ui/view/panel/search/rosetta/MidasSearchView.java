/*
 * Search panel for MIDAS with four dropdowns in a two-by-two grid: instrument mode id, processing
 * level, product type and target type. Processing level is read from ROSETTA_PRODUCT with a
 * MIDAS-only condition, and the other three from PRODUCT, limited to the Rosetta mission and
 * MIDAS. createCombos stores each box in a field, and createPanel, which must run afterwards,
 * places them.
 */
package esac.archive.epsa.cl.ui.view.panel.search.rosetta;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.rosetta.MidasSearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class MidasSearchView extends AbstractRosettaInstrumentView {

    private static final long serialVersionUID = 5039140514293503486L;
    /**
     * Serves as the instrument name for the parent and in each condition built in createCombos.
     */
    private static String INSTRUMENT_NAME = "MIDAS";
    private JComboBox comboInstrumentModeId;
    private JComboBox comboProcessingLevel;
    private JComboBox comboProductType;
    private JComboBox comboTargetType;

    
    /**
     * Constructor
     */
    public MidasSearchView(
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
    
        
        panelInstrument.add(labelInstModeId, cc.xy(2,2));
        // Reads the box createCombos stored; if it has not run yet, the field is still null.
        panelInstrument.add(comboInstrumentModeId, cc.xy(4,2));
        
        // Right pair of row 2, columns 6 and 8; column 8 shares its width with column 4 through
        // the layout's column group.
        panelInstrument.add(labelProcLevel, cc.xy(6,2));
        panelInstrument.add(comboProcessingLevel, cc.xy(8,2));
        
        // Row 4 mirrors row 2's two pairs; columns 10 and 12 stay empty.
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
        
        // Mission name shared by the three mission-plus-instrument conditions.
        final String MISSION_NAME = "INTERNATIONAL ROSETTA MISSION";
        
        // On reload the current box is handed to the helper, otherwise null; the returned box
        // replaces the field and gets the 'instModeId' attribute value as its initial value.
        this.comboInstrumentModeId = EpsaViewUtils.createComboBox(
            EPSAMODEL.PRODUCT.INSTRUMENT_MODE_ID, 
            QueryBeanFactory.createMisionPlusInstrumentConstraint(MISSION_NAME, INSTRUMENT_NAME), 
                getAttributeValue("instModeId"),                
                reload? this.comboInstrumentModeId : null);
        
        // Processing level alone reads ROSETTA_PRODUCT and filters by instrument only.
        this.comboProcessingLevel = EpsaViewUtils.createComboBox(
            EPSAMODEL.ROSETTA_PRODUCT.PROCESSING_LEVEL_ID, 
            QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME), 
                getAttributeValue("processingLevel"),                
                reload? this.comboProcessingLevel : null);
        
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
     * Resets the model only; no widget is touched here.
     */
    public void reset() {
        this.getCastedModel().reset();
    }
    

    /**
     * @return the castedModel
     */
    public MidasSearchModel getCastedModel() {
        // ClassCastException if the model is not a MidasSearchModel.
        return (MidasSearchModel) getModel();
    }
    
    
    @Override
    protected String getHelpTarget() {
        // Help key shown through the parent's help icon.
        return "rosetta.midas";
    }
}
