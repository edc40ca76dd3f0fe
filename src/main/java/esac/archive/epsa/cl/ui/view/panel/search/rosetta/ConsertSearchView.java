/*
 * Search panel for CONSERT: an instrument mode id dropdown limited to the Rosetta mission and
 * CONSERT, and a free-text product id field. createCombos builds the dropdown, and createPanel
 * places it beside the text field, which createPanel creates itself from the 'productId' attribute
 * value.
 */
package esac.archive.epsa.cl.ui.view.panel.search.rosetta;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.rosetta.ConsertSearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

public class ConsertSearchView extends AbstractRosettaInstrumentView {

    private static final long serialVersionUID = -6841154902375052037L;
    private static String INSTRUMENT_NAME = "CONSERT";
    private JComboBox comboInstrumentModeId;
    private JTextComponent productId;

    
    /**
     * Constructor
     */
    public ConsertSearchView(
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

        
        JLabel labelProductId = ComponentFactory.createLabel(
            "Product Id");
        // Created here rather than in createCombos, so each createPanel call makes a new field
        // from the current attribute value.
        this.productId = ComponentFactory.createTextField(
            getAttributeValue("productId"));
        
        
        panelInstrument.add(labelInstModeId, cc.xy(2,2));
        // Uses the box createCombos already stored; it must have run before this.
        panelInstrument.add(comboInstrumentModeId, cc.xy(4,2));
        
        panelInstrument.add(labelProductId, cc.xy(6,2));
        // Only row 2 is used; row 4 stays empty for CONSERT.
        panelInstrument.add(this.productId, cc.xy(8,2));
        
        return panelInstrument;
    }
    
    
    /**
     * Creates the instrument combo boxes.
     * @throws InvalidLiteralItemException 
     */
    @Override
    protected void createCombos(boolean reload) throws InvalidLiteralItemException {
        // The condition is built inline here; on reload the current box is handed to the helper,
        // otherwise null, and the field keeps the returned box.
        this.comboInstrumentModeId = EpsaViewUtils.createComboBox(
            EPSAMODEL.PRODUCT.INSTRUMENT_MODE_ID, 
            QueryBeanFactory.createMisionPlusInstrumentConstraint(
                "INTERNATIONAL ROSETTA MISSION", 
                INSTRUMENT_NAME), 
                getAttributeValue("instModeId"),                
                reload? this.comboInstrumentModeId : null);
    }
    
    /**
     * Resets the model only; the widgets are not touched here.
     */
    public void reset() {
        this.getCastedModel().reset();
    }
    

    /**
     * @return the castedModel
     */
    public ConsertSearchModel getCastedModel() {
        // Fails with ClassCastException unless the model given to the constructor is a
        // ConsertSearchModel.
        return (ConsertSearchModel) getModel();
    }
        
    @Override
    protected String getHelpTarget() {
        // Key handed to the parent's help icon.
        return "rosetta.consert";
    }
}
