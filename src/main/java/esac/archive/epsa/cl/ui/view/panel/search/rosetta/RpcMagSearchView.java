package esac.archive.epsa.cl.ui.view.panel.search.rosetta;

import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.Constants;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.rosetta.RpcMagSearchModel;
import esac.archive.epsa.cl.ui.validator.search.rosetta.RpcMagSearchValidator;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

/**
 * Search panel for the RPCMAG instrument, with four combos and a spacecraft altitude field. Input
 * is checked by RpcMagSearchValidator.
 */
public class RpcMagSearchView extends AbstractRosettaInstrumentView {

    private static final long serialVersionUID = 2202297094699185196L;

    /**
     * Used both as the panel's instrument name and in every combo's query constraint, so changing
     * it changes what the combos list.
     */
    private static String INSTRUMENT_NAME = "RPCMAG";

    // Combo Boxes
    private JComboBox comboInstrumentModeId;
    /**
     * Reads ROSETTA_PRODUCT filtered by instrument only; the other combos use mission plus
     * instrument on PRODUCT.
     */
    private JComboBox comboProcessingLevel;
    /**
     * Combo fields are reassigned by createCombos; with reload true the current combo is handed
     * back to the helper, otherwise null, and before the first build the field is null either way.
     */
    private JComboBox comboProductType;
    private JComboBox comboTargetType;
    
    
    // TextFields
    private JTextComponent spacecraftAlt;

    /**
     * Constructor method
     * 
     * @param mainObject
     * @param model
     */
    public RpcMagSearchView(UIEpsa mainObject, AbstractModel model) {
        // The validator is handed to the superclass, which decides when it runs.
        super(mainObject, INSTRUMENT_NAME, model, new RpcMagSearchValidator());
    }


    /**
     * this method calls the super method to create the main structure and
     * creates the components that will hold the data for the search Override
     * method, overload to create specific combos
     * 
     * @return
     * @throws InvalidLiteralItemException 
     */
    @Override
    public Component createPanel() throws InvalidLiteralItemException {

        // initialize the main structure i.e. RA, DEC, RADIUS and instrument
        // panel
        JPanel panelInstrument = (JPanel) super.createPanel();


        // Components (LEFT )
        JLabel labelInstModeId = ComponentFactory.createLabel("Inst Mode Id");
        JLabel labelProcLevel = ComponentFactory.createLabel("Proc Level");
        JLabel labelProductType = ComponentFactory.createLabel("Product Type");
        JLabel labelSpAlt = ComponentFactory.createLabel("Spcraft Alt");
        // Initial text comes from getAttributeValue under the given key. The field is kept so
        // initComponentAnnotations can tag it after this method has run.
        spacecraftAlt =
                ComponentFactory.createTextField(getAttributeValue("spacecraftAltitude"));
        JLabel labelTargetType = ComponentFactory.createLabel("Target Type");


        // LAYOUT
        panelInstrument.add(labelInstModeId,      cc.xy(2,2));
        // The combos are assigned only in createCombos, so that must have run before this point;
        // adding a null component fails.
        panelInstrument.add(comboInstrumentModeId, cc.xy(4, 2));
        panelInstrument.add(labelProcLevel,       cc.xy(6,2));
        panelInstrument.add(comboProcessingLevel, cc.xy(8,2));
       

        // Spacecraft altitude and target type share row 4 here, and product type drops to row 6,
        // unlike the ICA and LAP views.
        panelInstrument.add(labelSpAlt,       cc.xy(2,4));
        panelInstrument.add(spacecraftAlt,    cc.xy(4,4));
        panelInstrument.add(labelTargetType,  cc.xy(6,4));
        panelInstrument.add(comboTargetType, cc.xy(8,4));
        
        panelInstrument.add(labelProductType, cc.xy(2,6));
        panelInstrument.add(comboProductType,cc.xy(4,6));

        // return the panel
        return panelInstrument;
    }



    /**
     * create the combo boxes that show data fetch from the database
     * 
     * @param reload
     *            if set to true, first retrieve data from the model
     * @throws InvalidLiteralItemException 
     */
    @Override
    protected void createCombos(boolean reload) throws InvalidLiteralItemException {

        // Instrument Mode ID
        comboInstrumentModeId =
                EpsaViewUtils.createComboBox(
                        EPSAMODEL.PRODUCT.INSTRUMENT_MODE_ID,
                        QueryBeanFactory.createMisionPlusInstrumentConstraint(
                                "INTERNATIONAL ROSETTA MISSION", INSTRUMENT_NAME),
                        getAttributeValue("instModeId"),
                        reload ? comboInstrumentModeId : null);


        // Processing Level ID
        comboProcessingLevel =
                EpsaViewUtils
                        .createComboBox(
                                EPSAMODEL.ROSETTA_PRODUCT.PROCESSING_LEVEL_ID,
                                QueryBeanFactory
                                        .createInstrumentConstraint(INSTRUMENT_NAME),
                                getAttributeValue("processingLevel"),
                                reload ? comboProcessingLevel : null);


        
        // Product Type combo box
        comboProductType =
                EpsaViewUtils
                        .createComboBox(
                                EPSAMODEL.PRODUCT.PRODUCT_TYPE,
                                QueryBeanFactory.createMisionPlusInstrumentConstraint(
                                        "INTERNATIONAL ROSETTA MISSION", INSTRUMENT_NAME),
                                getAttributeValue("productType"),
                                reload ? comboProductType : null);

        
        // Target type 
        comboTargetType =
                EpsaViewUtils
                        .createComboBox(
                                EPSAMODEL.PRODUCT.TARGET_TYPE,
                                QueryBeanFactory.createMisionPlusInstrumentConstraint(
                                        "INTERNATIONAL ROSETTA MISSION", INSTRUMENT_NAME),
                                getAttributeValue("targetType"),
                                reload ? comboTargetType : null);

    }


    /**
     * this method must be used when the form is cleared and reused with fresh
     * data or when we refresh the component with new data the model will be
     * added again to the view
     */
    public void reset() {
        // Only the model is reset here; the components are not touched directly.
        getCastedModel().reset();
    }


    /***********************************************************************
     * 
     * get and set methods
     */
    public RpcMagSearchModel getCastedModel() {
        // Throws ClassCastException unless the model given to the constructor is an
        // RpcMagSearchModel.
        return (RpcMagSearchModel) getModel();
    }

    /**
     * get and set methods
     **********************************************************************/



    public void initComponentAnnotations() {

        // Must run after createPanel, which creates spacecraftAlt. The key ties validation
        // messages for SPACECRAFT_ALT_PROP to this field.
        ValidationComponentUtils.setMessageKey(spacecraftAlt,
                RpcMagSearchModel.formatPropertyName(RpcMagSearchModel.SPACECRAFT_ALT_PROP));
    }


    @Override
    public FormLayout getInstrumentLayout() {
        // This layout is shared by all RPC views, so changing its columns or rows moves every one
        // of them.
        return Constants.RPC_PANEL_LAYOUT;
    }

    @Override
    protected void addIconHelp() {

        // The layout must have at least 13 columns and 7 rows, or FormLayout rejects this cell.
        panelInstrument.add(EpsaViewUtils.createLabelWithHelpIcon("", getHelpTarget()), cc.xy(
                13, 7, "center, bottom"));
    }

    @Override
    protected String getHelpTarget() {

        // Passed as the help target of the icon added in addIconHelp.
        return "rosetta.rpcmag";
    }


}
