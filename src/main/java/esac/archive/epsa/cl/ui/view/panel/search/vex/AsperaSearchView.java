/*
 * Search tab for the ASPERA instrument: a product id text field and a detector id combo whose
 * choices are limited to ASPERA. createCombos must build the combo before createPanel adds it,
 * because createPanel only places it. Initial values come from the model attributes read through
 * getAttributeValue.
 */
package esac.archive.epsa.cl.ui.view.panel.search.vex;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.vex.AsperaSearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

public class AsperaSearchView extends AbstractVexInstrumentView {

    private static final long serialVersionUID = -5569224981999270728L;
    
    private static String INSTRUMENT_NAME = "ASPERA";
    
    private JComboBox comboDetectorId;
    
    public AsperaSearchView(UIEpsa mainObject, AbstractModel model) {
        super(mainObject, INSTRUMENT_NAME, model, null);
    }

    @Override
    public Component createPanel() throws InvalidLiteralItemException {
		JPanel panelInstrument = (JPanel)super.createPanel();
        JLabel labelProductId = ComponentFactory.createLabel("Product Id");
        JTextComponent productId = ComponentFactory.createTextField(getAttributeValue("productId"));
        JLabel labelDetectorId = ComponentFactory.createLabel("Detector Id");
         
        panelInstrument.add(labelProductId, cc.xy(2,2));
        panelInstrument.add(productId, cc.xy(4,2));
        panelInstrument.add(labelDetectorId, cc.xy(6,2));
        // comboDetectorId is not created here; it is null until createCombos has run.
        panelInstrument.add(comboDetectorId, cc.xy(8, 2));
		return panelInstrument;
    }

    @Override
	protected void createCombos(boolean reload) throws InvalidLiteralItemException {
        // Detector ids are read from the VEX product column, restricted to INSTRUMENT_NAME and
        // preselected from the detectorId attribute. The current combo goes to the factory only
        // when reload is true, and null is passed otherwise.
        comboDetectorId = EpsaViewUtils.createComboBox(EPSAMODEL.VEX_PRODUCT.DETECTOR_ID, QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME), 
        		getAttributeValue("detectorId"), reload ? comboDetectorId : null);
	}
    
	public void reset(){
		this.getCastedModel().reset();
	}
	
	/**
	 * Throws ClassCastException if the view was built with a model that is not an
	 * AsperaSearchModel.
	 */
	public AsperaSearchModel getCastedModel(){
		return (AsperaSearchModel)this.getModel();
	}


	@Override
	protected String getHelpTarget() {
		return "vex.aspera";
	}

}
