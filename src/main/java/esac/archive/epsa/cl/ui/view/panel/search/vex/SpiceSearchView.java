/*
 * Search tab for SPICE: a product id field and a kernel type combo whose choices are limited to
 * SPICE. As in the other instrument tabs, createCombos must run before createPanel adds the combo.
 * The model is cast to SpiceSearchModel, which is imported from the rosetta model package.
 */
package esac.archive.epsa.cl.ui.view.panel.search.vex;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.rosetta.SpiceSearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

public class SpiceSearchView extends AbstractVexInstrumentView {
    private static final long serialVersionUID = 735662373478810535L;
    
    private static String INSTRUMENT_NAME = "SPICE";
    
    private JComboBox comboKernelTypeId;

	public SpiceSearchView(UIEpsa mainObject, AbstractModel model) {
		super(mainObject, INSTRUMENT_NAME, model, null);
	}

	@Override
	public Component createPanel() throws InvalidLiteralItemException {
		JPanel panelInstrument = (JPanel)super.createPanel();
        JLabel labelKernelTypeId = ComponentFactory.createLabel("Kernel Type Id");
        JLabel labelProductId = ComponentFactory.createLabel("Product Id");
        
        JTextComponent productId = ComponentFactory.createTextField(getAttributeValue("productId"));
        
        panelInstrument.add(labelProductId, cc.xy(2,2));
        panelInstrument.add(productId, cc.xy(4,2));
        panelInstrument.add(labelKernelTypeId, cc.xy(6,2));
        // comboKernelTypeId must already have been set by createCombos, because this method does
        // not create it.
        panelInstrument.add(comboKernelTypeId, cc.xy(8,2));
        
		return panelInstrument; 
	}
	
	@Override
	protected void createCombos(boolean reload) throws InvalidLiteralItemException {
        // Kernel types come from the VEX product column under the SPICE instrument constraint,
        // preselected from the kernelTypeId attribute. The old combo is passed only when reload is
        // true.
        comboKernelTypeId = EpsaViewUtils.createComboBox(EPSAMODEL.VEX_PRODUCT.KERNEL_TYPE_ID, 
        		QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME), getAttributeValue("kernelTypeId"), reload ? comboKernelTypeId : null);
	}
	
	public void reset(){
		this.getCastedModel().reset();
	}
	
	public SpiceSearchModel getCastedModel(){
		// Throws ClassCastException if the model is not a SpiceSearchModel.
		return (SpiceSearchModel)this.getModel();
	}

	@Override
	protected String getHelpTarget() {
		return "vex.spice";
	}

}
