/*
 * createCombos fills the instrument mode id, product type and target type dropdowns, all filtered
 * by one shared Rosetta mission plus MIRO condition. createPanel then places them around a
 * spacecraft altitude field that it creates from the 'spacecraftAltitude' attribute value.
 * initComponentAnnotations tags that field with the formatted altitude property name as its
 * validation message key, so it needs createPanel to have run first.
 */
package esac.archive.epsa.cl.ui.view.panel.search.rosetta;

import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.Condition;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.rosetta.MiroSearchModel;
import esac.archive.epsa.cl.ui.validator.search.rosetta.MiroSearchValidator;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

/**
 * Search panel for MIRO: three combos plus a spacecraft altitude text field, built with a
 * validator.
 */
public class MiroSearchView extends AbstractRosettaInstrumentView {

    private static final long serialVersionUID = -4744958591938979640L;
    private static String INSTRUMENT_NAME = "MIRO";
    private JComboBox comboInstrumentModeId;
    private JComboBox comboProductType;
    private JComboBox comboTargetType;
    private JTextComponent spacecraftAlt;

    /**
     * Constructor
     */
    public MiroSearchView(
        UIEpsa mainObject,
        AbstractModel model)  {
        // The MiroSearchValidator checks this view's input.
        super(mainObject, INSTRUMENT_NAME, model, new MiroSearchValidator());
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

        JLabel labelProductType= ComponentFactory.createLabel(
            "Product Type");
        // comboProductType set in createCombos(boolean)

        JLabel labelSpAlt = ComponentFactory.createLabel(
            "Spcraft Alt");
        // Created here, not in createCombos, so initComponentAnnotations can only tag it after
        // this runs.
        this.spacecraftAlt= ComponentFactory.createTextField(
            getAttributeValue("spacecraftAltitude"));

        JLabel labelTargetType= ComponentFactory.createLabel(
            "Target Type");
        // comboTargetType set in createCombos(boolean)

        panelInstrument.add(labelInstModeId, cc.xy(2,2));
        // Reads the box stored by createCombos, which must have run before this method.
        panelInstrument.add(comboInstrumentModeId, cc.xy(4,2));

        // Column 8 is grouped with columns 4 and 12, so the altitude field matches the dropdown
        // widths.
        panelInstrument.add(labelSpAlt, cc.xy(6,2));
        panelInstrument.add(this.spacecraftAlt, cc.xy(8,2));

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

        // One condition object is reused for all three dropdowns.
        Condition missionInstrumentCondition = QueryBeanFactory
                .createMisionPlusInstrumentConstraint(
                    "INTERNATIONAL ROSETTA MISSION", INSTRUMENT_NAME);

        // On reload the existing box is handed to the helper, on a first build null; each field
        // then takes the box the helper returns, given its attribute value.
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
     * Resets the model only; no widget is touched here.
     */
    public void reset() {
        this.getCastedModel().reset();
    }


    /**
     * @return the castedModel
     */
    public MiroSearchModel getCastedModel() {
        // ClassCastException if the constructor got a model that is not a MiroSearchModel.
        return (MiroSearchModel) getModel();
    }


    /**
     * Links the spacecraft altitude field to its validation message key.
     */
    public void initComponentAnnotations() {
        // The key is the altitude property name formatted by MiroSearchModel, so validation
        // results reported under that key are tied to this field; if createPanel has not run,
        // spacecraftAlt is still null.
        ValidationComponentUtils
        .setMessageKey(
            this.spacecraftAlt,
            MiroSearchModel.formatPropertyName(
                MiroSearchModel.SPACECRAFT_ALT_PROP));
    }


    @Override
    protected String getHelpTarget() {
        // Help key the parent passes to the help icon.
        return "rosetta.miro";
    }
}
