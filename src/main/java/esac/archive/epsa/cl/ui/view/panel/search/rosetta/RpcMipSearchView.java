package esac.archive.epsa.cl.ui.view.panel.search.rosetta;

import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.Constants;
import esac.archive.epsa.cl.ui.model.search.rosetta.RpcMipSearchModel;
import esac.archive.epsa.cl.ui.validator.search.rosetta.RpcMipSearchValidator;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

/**
 * Search panel for the RPCMIP instrument. It has only text fields, so createCombos does nothing,
 * and input is checked by RpcMipSearchValidator.
 */
public class RpcMipSearchView  extends AbstractRosettaInstrumentView {

    private static final long serialVersionUID = -4239334306069352962L;

    /**
     * Passed to the superclass as the panel's instrument name; no combo constraints use it here.
     */
    private static String INSTRUMENT_NAME = "RPCMIP";

    // TextFields
    private JTextComponent spacecraftAlt;
    private JTextComponent subSpacecraftLat;
    private JTextComponent subSpacecraftLong;



    /**
     * Constructor method
     * 
     * @param mainObject
     * @param model
     */
    public RpcMipSearchView(UIEpsa mainObject, AbstractModel model) {
        super(mainObject, INSTRUMENT_NAME, model, new RpcMipSearchValidator());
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


        // Components row3 (RIGHT)
        JLabel labelSpAlt = ComponentFactory.createLabel("Spcraft Alt");
        // Unlike the other RPC views, these fields are built before super.createPanel() is called,
        // so they already exist during that call.
        spacecraftAlt =
                ComponentFactory.createTextField(getAttributeValue("spacecraftAltitude"));
        JLabel labelSubLat = ComponentFactory.createLabel("Sub Spcraft Lat");
        subSpacecraftLat =
                ComponentFactory.createTextField(getAttributeValue("subSpacecraftLat"));
        JLabel labelSubLong = ComponentFactory.createLabel("Sub Spcraft Long");
        subSpacecraftLong =
                ComponentFactory.createTextField(getAttributeValue("subSpacecraftLong"));


        // initialize the main structure i.e. RA, DEC, RADIUS and instrument
        // panel
        JPanel panelInstrument = (JPanel) super.createPanel();


        // LAYOUT ROW3
        panelInstrument.add(labelSpAlt,       cc.xy(2,2));
        // Labels sit in columns 2 and 6 with their inputs in 4 and 8.
        panelInstrument.add(spacecraftAlt,    cc.xy(4,2));
        panelInstrument.add(labelSubLat,  cc.xy(6,2));
        panelInstrument.add(subSpacecraftLat, cc.xy(8,2));

        // Sub spacecraft longitude goes on row 6, so row 4 stays empty.
        panelInstrument.add(labelSubLong,   cc.xy(2,6));
        panelInstrument.add(subSpacecraftLong,   cc.xy(4,6));

        // return the panel
        return panelInstrument;
    }



    /**
     * this instrument has no combo boxes
     * 
     * @param reload
     *            if set to true, first retrieve data from the model
     * @throws InvalidLiteralItemException 
     */
    @Override
    protected void createCombos(boolean reload) throws InvalidLiteralItemException {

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
    public RpcMipSearchModel getCastedModel() {
        // Throws ClassCastException unless the model given to the constructor is an
        // RpcMipSearchModel.
        return (RpcMipSearchModel) getModel();
    }

    /**
     * get and set methods
     **********************************************************************/



    public void initComponentAnnotations() {

        // Must run after createPanel, which creates all three fields. Each key ties validation
        // messages for its model property to the matching field.
        ValidationComponentUtils.setMessageKey(spacecraftAlt,
                RpcMipSearchModel.formatPropertyName(RpcMipSearchModel.SPACECRAFT_ALT_PROP));
        ValidationComponentUtils.setMessageKey(subSpacecraftLat,
                RpcMipSearchModel.formatPropertyName(RpcMipSearchModel.SUB_SPACECRAFT_LAT_PROP));
        ValidationComponentUtils.setMessageKey(subSpacecraftLong,
                RpcMipSearchModel.formatPropertyName(RpcMipSearchModel.SUB_SPACECRAFT_LONG_PROP)); 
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
        return "rosetta.rpcmip";
    }


}
