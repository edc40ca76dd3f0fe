/*
 * Search panel for the ALICE instrument with three dropdowns: instrument mode id, product type and
 * target type. createCombos builds them from one condition limited to the Rosetta mission and
 * ALICE, and createPanel lays them into the shared grid, so createCombos must run first. The model
 * behind the view is expected to be an AliceSearchModel.
 */
package esac.archive.epsa.cl.ui.view.panel.search.rosetta;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.Condition;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.rosetta.AliceSearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AliceSearchView extends AbstractRosettaInstrumentView {

    private static final long serialVersionUID = 4781673088734699789L;
    /**
     * Used both as the instrument name given to the parent and in the mission-plus-instrument
     * condition for the dropdowns.
     */
    private static String INSTRUMENT_NAME = "ALICE";
    private JComboBox comboInstrumentModeId;
    private JComboBox comboProductType;
    private JComboBox comboTargetType;

    
    /**
     * Constructor
     */
    public AliceSearchView(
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
        
        // The parent returns a Component, so it is cast to JPanel before the instrument fields are
        // added.
        JPanel panelInstrument = (JPanel) super.createPanel();
                
        JLabel labelInstModeId = ComponentFactory.createLabel(
            "Inst Mode Id");
        //comboInstrumentModeId set in createCombos

        JLabel labelProductType= ComponentFactory.createLabel(
            "Product Type");
        // comboProductType set in createCombos(boolean)

        JLabel labelTargetType= ComponentFactory.createLabel(
            "Target Type");
        // comboTargetType set in createCombos(boolean)
    
        
        panelInstrument.add(labelInstModeId, cc.xy(2,2));
        // Reads the field built by createCombos; the combo is not created here, so createCombos
        // must have run before this or the field is still null.
        panelInstrument.add(comboInstrumentModeId, cc.xy(4,2));
        
        panelInstrument.add(labelProductType, cc.xy(6,2));
        panelInstrument.add(comboProductType, cc.xy(8,2));
        
        // Second content row; cells from column 6 onward stay empty for ALICE.
        panelInstrument.add(labelTargetType, cc.xy(2,4));
        panelInstrument.add(comboTargetType, cc.xy(4,4));
        
        return panelInstrument;
    }
    
    
    /**
     * Creates the instrument combo boxes.
     * @throws InvalidLiteralItemException 
     */
    @Override
    protected void createCombos(boolean reload) throws InvalidLiteralItemException {
        
        // Built once and shared by all three dropdowns, each restricted by the Rosetta mission and
        // ALICE.
        Condition missionInstrumentCondition = QueryBeanFactory
            .createMisionPlusInstrumentConstraint( "INTERNATIONAL ROSETTA MISSION", INSTRUMENT_NAME);
        
        // On reload the current box is handed to the helper, on a first build null is; either way
        // the field takes the returned box, with the 'instModeId' attribute value passed as its
        // initial value.
        this.comboInstrumentModeId = EpsaViewUtils.createComboBox(
            EPSAMODEL.PRODUCT.INSTRUMENT_MODE_ID, missionInstrumentCondition, 
                getAttributeValue("instModeId"),                
                reload? this.comboInstrumentModeId : null);
        
        this.comboProductType= EpsaViewUtils.createComboBox(
            EPSAMODEL.PRODUCT.PRODUCT_TYPE, missionInstrumentCondition, 
                getAttributeValue("productType"),                
                reload? this.comboProductType : null);
        
        this.comboTargetType= EpsaViewUtils.createComboBox(
            EPSAMODEL.PRODUCT.TARGET_TYPE, missionInstrumentCondition, 
                getAttributeValue("targetType"),                
                reload? this.comboTargetType : null);
    }
    
    /**
     * Clears the search state held in the model only; no widget is touched here.
     */
    public void reset() {
        this.getCastedModel().reset();
    }
    

    /**
     * @return the castedModel
     */
    public AliceSearchModel getCastedModel() {
        // Throws ClassCastException if the view was built with a model that is not an
        // AliceSearchModel.
        return (AliceSearchModel) getModel();
    }
    
    @Override
    protected String getHelpTarget() {
        // Help key passed by the parent's addIconHelp to the help icon.
        return "rosetta.alice";
    }
}
