/*
 * Builds the OSIWAC search form, which has the same fields and grid positions as the OSINAC form.
 * The inherited createPanel returns the base panel, and this class adds a product id field and an
 * image observation type combo to it on row 2. createCombos fills the combo from values limited to
 * this instrument and preselects the stored imageObsType attribute. reset and getCastedModel both
 * work on the model passed in at construction.
 */
package esac.archive.epsa.cl.ui.view.panel.search.rosetta;

import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.Constants;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.rosetta.OsiwacSearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

public class OsiwacSearchView extends AbstractRosettaInstrumentView {
	private static final long serialVersionUID = 3532738571093169809L;
	private static String INSTRUMENT_NAME = "OSIWAC";
	
	// combos
	private JComboBox comboImageObsType;

	public OsiwacSearchView(UIEpsa mainObject, AbstractModel model) {
		super(mainObject, INSTRUMENT_NAME, model, null);
	}
	
	@Override
	public Component createPanel() throws InvalidLiteralItemException {
			
		// As in OsinacSearchView, a failure here propagates to the caller.
		JPanel panelInstrument = (JPanel) super.createPanel();
		
		final JLabel labelImageObsType 	= ComponentFactory.createLabel("Image Obs Type"); 
		final JLabel labelProductId = ComponentFactory.createLabel("Product Id"); 

		// Preset from the stored productId attribute and held only as a local.
		JTextComponent productId 	= ComponentFactory.createTextField(getAttributeValue("productId")); 
	
		panelInstrument.add(labelProductId, 	cc.xy(2, 2));
		panelInstrument.add(productId, 			cc.xy(4, 2));
		panelInstrument.add(labelImageObsType, 	cc.xy(6, 2));
		// comboImageObsType is set only by createCombos, which must already have run.
		panelInstrument.add(comboImageObsType, 	cc.xy(8, 2));
		
		return panelInstrument;
	}

	@Override
	protected void createCombos(boolean reload) throws InvalidLiteralItemException {		
		// Passes the existing combo when reloading and null otherwise.
		comboImageObsType 	= EpsaViewUtils.createComboBox(EPSAMODEL.ROSETTA_PRODUCT.IMAGE_OBSERVATION_TYPE,QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME), getAttributeValue("imageObsType"), reload ? comboImageObsType : null);
	}
	
	public void reset() {
		getCastedModel().reset();
	}
	
	public OsiwacSearchModel getCastedModel(){
		// Fails with ClassCastException if the constructor was given a model that is not an
		// OsiwacSearchModel.
		return (OsiwacSearchModel)getModel();
	}
	
	@Override
	public FormLayout getInstrumentLayout(){
		// This layout object is shared with OsinacSearchView.
		return Constants.OSIRIS_PANEL_LAYOUT;
	}
	
	@Override
	protected void addIconHelp() {
		// The help icon goes at column 13, row 3, aligned centre and bottom, and uses the key from
		// getHelpTarget.
		panelInstrument.add(EpsaViewUtils.createLabelWithHelpIcon("", getHelpTarget()),		cc.xy(13 , 3, "center, bottom"));
	}
	
	@Override
	protected String getHelpTarget() {
		return "rosetta.osiwac";
	}
}
