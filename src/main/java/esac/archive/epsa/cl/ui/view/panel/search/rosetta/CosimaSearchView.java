/*
 * Search panel for COSIMA with a single processing level dropdown. The dropdown draws from
 * ROSETTA_PRODUCT and is filtered by instrument only, with no mission condition. createCombos must
 * run before createPanel, which places the stored box.
 */
package esac.archive.epsa.cl.ui.view.panel.search.rosetta;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.rosetta.CosimaSearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class CosimaSearchView extends AbstractRosettaInstrumentView {

    private static final long serialVersionUID = -2449355959285875281L;
    private static String INSTRUMENT_NAME = "COSIMA";
    private JComboBox comboProcessingLevel;

    
    /**
     * Constructor
     */
    public CosimaSearchView(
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
                
        JLabel labelProcessingLevel= ComponentFactory.createLabel(
            "Processing Level");
        // comboProcessingLevel set in createCombos(boolean)
        
        
        panelInstrument.add(labelProcessingLevel, cc.xy(2,2));
        // Reads the field set by createCombos; only the first pair of cells, (2,2) and (4,2), is
        // used.
        panelInstrument.add(comboProcessingLevel, cc.xy(4,2));
        
        return panelInstrument;
    }
    
    
    /**
     * Creates the instrument combo boxes.
     * @throws InvalidLiteralItemException 
     */
    @Override
    protected void createCombos(boolean reload) throws InvalidLiteralItemException {
        
        // Processing level comes from ROSETTA_PRODUCT with an instrument-only condition; on reload
        // the existing box is passed to the helper, on a first build null, and the field takes the
        // returned box.
        this.comboProcessingLevel= EpsaViewUtils.createComboBox(
            EPSAMODEL.ROSETTA_PRODUCT.PROCESSING_LEVEL_ID, 
            QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME), 
                getAttributeValue("processingLevel"),                
                reload? this.comboProcessingLevel : null);
    }
    
    
    /**
     * Resets the model only; widgets are not touched here.
     */
    public void reset() {
        this.getCastedModel().reset();
    }
    

    /**
     * @return the castedModel
     */
    public CosimaSearchModel getCastedModel() {
        // ClassCastException if the model is not a CosimaSearchModel.
        return (CosimaSearchModel) getModel();
    }
    
    
    @Override
    protected String getHelpTarget() {
        // Help key used by the parent's addIconHelp.
        return "rosetta.cosima";
    }
}
