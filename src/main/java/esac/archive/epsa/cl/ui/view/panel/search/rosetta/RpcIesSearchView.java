package esac.archive.epsa.cl.ui.view.panel.search.rosetta;

import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.Constants;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.rosetta.RpcIesSearchModel;
import esac.archive.epsa.cl.ui.validator.search.rosetta.RpcIesSearchValidator;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Search panel for the RPCIES instrument. It has three combos and no text fields, and input is
 * checked by RpcIesSearchValidator.
 */
public class RpcIesSearchView extends AbstractRosettaInstrumentView {

    private static final long serialVersionUID = -464986894225611714L;

    /**
     * Used both as the panel's instrument name and in every combo's query constraint, so changing
     * it changes what the combos list.
     */
    private static String INSTRUMENT_NAME = "RPCIES";

    // Combo Boxes
    private JComboBox comboProcessingLevel;
    /**
     * Combo fields are reassigned by createCombos; on reload the current combo is handed back to
     * the helper, otherwise null.
     */
    private JComboBox comboProductType;
    /**
     * Processing level reads ROSETTA_PRODUCT filtered by instrument only, while product type and
     * target type use mission plus instrument on PRODUCT.
     */
    private JComboBox comboTargetType;



    /**
     * Constructor method
     * 
     * @param mainObject
     * @param model
     */
    public RpcIesSearchView(UIEpsa mainObject, AbstractModel model) {
        super(mainObject, INSTRUMENT_NAME, model, new RpcIesSearchValidator());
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


        // Components (RIGHT )
        JLabel labelProcLevel = ComponentFactory.createLabel("Proc Level");
        JLabel labelProductType = ComponentFactory.createLabel("Product Type");
        JLabel labelTargetType = ComponentFactory.createLabel("Target Type");


        // LAYOUT
        panelInstrument.add(labelTargetType, cc.xy(2,2));
        // The combos are assigned only in createCombos, which must have run before this point.
        // Target type takes row 2 here and product type row 4, with column 6 on row 4 left empty.
        panelInstrument.add(comboTargetType, cc.xy(4,2));
        panelInstrument.add(labelProcLevel, cc.xy(6,2));
        panelInstrument.add(comboProcessingLevel, cc.xy(8,2));
 
        panelInstrument.add(labelProductType, cc.xy(2,4));
        panelInstrument.add(comboProductType,cc.xy(4,4));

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
    public RpcIesSearchModel getCastedModel() {
        // Throws ClassCastException unless the model given to the constructor is an
        // RpcIesSearchModel.
        return (RpcIesSearchModel) getModel();
    }

    /**
     * get and set methods
     **********************************************************************/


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
        return "rosetta.rpcies";
    }


}
