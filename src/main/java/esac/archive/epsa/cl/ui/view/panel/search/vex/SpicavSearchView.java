/*
 * Search tab for SPICAV with a product id field and two combos, channel id and standard data
 * product id, which fill all three label/field pairs of row 2 in the shared grid. createCombos
 * builds both combos, and they must exist before createPanel adds them. Channel choices are
 * narrowed by mission and instrument, while standard product choices are narrowed by instrument
 * only.
 */
package esac.archive.epsa.cl.ui.view.panel.search.vex;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.vex.SpicavSearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

public class SpicavSearchView extends AbstractVexInstrumentView {
    private static final long serialVersionUID = -7199522582811940238L;
    
    private static String INSTRUMENT_NAME = "SPICAV";
    
    private JComboBox comboChannelId;
    private JComboBox comboStProductId;

	public SpicavSearchView(UIEpsa mainObject, AbstractModel model) {
		super(mainObject, INSTRUMENT_NAME, model, null);
	}

	@Override
	public Component createPanel() throws InvalidLiteralItemException {
		JPanel panelInstrument = (JPanel)super.createPanel();
        JLabel labelChannelId = ComponentFactory.createLabel("Channel Id");
        JLabel labelProductId = ComponentFactory.createLabel("Product Id");
        JLabel labelStProductId = ComponentFactory.createLabel("St Product Id");
        
        JTextComponent productId = ComponentFactory.createTextField(getAttributeValue("productId"));
        
        // Product id goes in columns 2/4, channel in 6/8 and standard product in 10/12, which are
        // the three pairs the base layout provides.
        panelInstrument.add(labelProductId, cc.xy(2,2));
        panelInstrument.add(productId, cc.xy(4,2));
        panelInstrument.add(labelChannelId, cc.xy(6,2));
        panelInstrument.add(comboChannelId, cc.xy(8,2));
        panelInstrument.add(labelStProductId, cc.xy(10,2));
        panelInstrument.add(comboStProductId, cc.xy(12,2));
        
		return panelInstrument;  
	}
	
	@Override
	protected void createCombos(boolean reload) throws InvalidLiteralItemException {
        // Channel ids come from the product channel column, restricted to the Venus Express
        // mission together with SPICAV. On reload the existing combo is passed in; otherwise null
        // is passed.
        comboChannelId = EpsaViewUtils.createComboBox(EPSAMODEL.PRODUCT_CHANNEL_ID.CHANNEL_ID, 
        		QueryBeanFactory.createMisionPlusInstrumentConstraint("VENUS EXPRESS", INSTRUMENT_NAME), 
        		getAttributeValue("channelId"), reload ? comboChannelId : null);
        // Standard data product ids use only the instrument constraint, and their initial
        // selection comes from the model's standardDataProductId attribute.
        comboStProductId = EpsaViewUtils.createComboBox(EPSAMODEL.ROSETTA_PRODUCT.STANDARD_DATA_PRODUCT_ID, QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME),
        		getAttributeValue("standardDataProductId"), reload ? comboStProductId : null);
	}

	public void reset(){
		this.getCastedModel().reset();
	}
	
	public SpicavSearchModel getCastedModel(){
		// Throws ClassCastException if the model is not a SpicavSearchModel.
		return (SpicavSearchModel)this.getModel();
	}

	@Override
	protected String getHelpTarget() {
		return "vex.spicav";
	}

}
