package esac.archive.epsa.cl.ui.view.panel.search.rosetta;

import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.Constants;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.rosetta.RpcIcaSearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

/**
 * Search panel for the RPCICA instrument, placed on the shared RPC layout. It has four combos
 * (mode, processing level, product type, target type) and two text fields (spacecraft altitude,
 * product id).
 */
public class RpcIcaSearchView extends AbstractRosettaInstrumentView {

    private static final long serialVersionUID = -240540513750596742L;

    /**
     * Used both as the panel's instrument name and in every combo's query constraint, so changing
     * it changes what the combos list as well as the panel.
     */
    private static String INSTRUMENT_NAME = "RPCICA";

    // Combo Boxes
    private JComboBox comboInstrumentModeId;
    /**
     * Unlike the other three combos, this one reads from ROSETTA_PRODUCT, not PRODUCT, and is
     * filtered by instrument alone rather than by mission plus instrument.
     */
    private JComboBox comboProcessingLevel;
    /**
     * Each combo field is reassigned by createCombos. With reload true the current combo is handed
     * back to EpsaViewUtils.createComboBox, otherwise null; before the first build the field is
     * null either way.
     */
    private JComboBox comboProductType;
    private JComboBox comboTargetType;

    // TextFields
    private JTextComponent spacecraftAlt;
    /**
     * Unlike spacecraftAlt, this field gets no validation message key in initComponentAnnotations.
     */
    private JTextComponent productId;


    /**
     * Constructor method
     * 
     * @param mainObject
     * @param model
     */
    public RpcIcaSearchView(UIEpsa mainObject, AbstractModel model) {
        // No validator is supplied for this instrument.
        super(mainObject, INSTRUMENT_NAME, model, null);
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


        // Components
        JLabel labelInstModeId = ComponentFactory.createLabel("Inst Mode Id");
        JLabel labelProcLevel = ComponentFactory.createLabel("Proc Level");
        JLabel labelProductType = ComponentFactory.createLabel("Product Type");
        JLabel labelSpAlt = ComponentFactory.createLabel("Spcraft Alt");
        // Initial text comes from getAttributeValue under the given key. The field is kept so
        // initComponentAnnotations can tag it after this method has run.
        spacecraftAlt =
                ComponentFactory.createTextField(getAttributeValue("spacecraftAltitude"));
        JLabel labelTargetType = ComponentFactory.createLabel("Target Type");

        //product id
        JLabel labelProductId = ComponentFactory.createLabel("Product Id");
        productId =
                ComponentFactory.createTextField(getAttributeValue("productId"));


        // LAYOUT
        panelInstrument.add(labelInstModeId,      cc.xy(2,2));
        // The combo fields are assigned only in createCombos, so that must have run before this
        // point; adding a null component here fails. Labels sit in columns 2 and 6 with their
        // inputs in 4 and 8, on rows 2, 4 and 6.
        panelInstrument.add(comboInstrumentModeId, cc.xy(4, 2));
        panelInstrument.add(labelProcLevel,       cc.xy(6,2));
        panelInstrument.add(comboProcessingLevel, cc.xy(8,2));

        panelInstrument.add(labelProductType, cc.xy(2,4));
        panelInstrument.add(comboProductType,cc.xy(4,4));
        panelInstrument.add(labelProductId,      cc.xy(6,4));
        panelInstrument.add(productId,     cc.xy(8,4));
        
        panelInstrument.add(labelSpAlt,       cc.xy(2,6));
        panelInstrument.add(spacecraftAlt,    cc.xy(4,6));
        panelInstrument.add(labelTargetType,  cc.xy(6,6));
        panelInstrument.add(comboTargetType, cc.xy(8,6));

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

        // Target type combo box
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
    public RpcIcaSearchModel getCastedModel() {
        // Throws ClassCastException unless the model given to the constructor is an
        // RpcIcaSearchModel.
        return (RpcIcaSearchModel) getModel();
    }

    /**
     * get and set methods
     **********************************************************************/



    public void initComponentAnnotations() {

        // Must run after createPanel, which creates spacecraftAlt. The key ties validation
        // messages for SPACECRAFT_ALT_PROP to this field.
        ValidationComponentUtils.setMessageKey(spacecraftAlt,
                RpcIcaSearchModel.formatPropertyName(RpcIcaSearchModel.SPACECRAFT_ALT_PROP));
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
        return "rosetta.rpcica";
    }


}
