/*
 * Builds the OSINAC search form for Rosetta by adding a product id text field and an image
 * observation type combo to the base panel that the inherited createPanel returns. The combo's
 * values come from createCombos, which queries image observation types limited to this instrument
 * and preselects the stored imageObsType attribute. The layout and help key come from the
 * overrides below. reset and getCastedModel both work on the model passed in at construction.
 */
package esac.archive.epsa.cl.ui.view.panel.search.rosetta;

import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.Constants;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.rosetta.OsinacSearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

public class OsinacSearchView extends AbstractRosettaInstrumentView {
	private static final long serialVersionUID = 3532738571093169809L;
	private static String INSTRUMENT_NAME = "OSINAC";
	
	// combos
	private JComboBox comboImageObsType;

	public OsinacSearchView(UIEpsa mainObject, AbstractModel model) {
		super(mainObject, INSTRUMENT_NAME, model, null);
	}
	
	@Override
	public Component createPanel() throws InvalidLiteralItemException {
		try{
			
			JPanel panelInstrument = (JPanel) super.createPanel();
			
			final JLabel labelImageObsType 	= ComponentFactory.createLabel("Image Obs Type"); 
			final JLabel labelProductId = ComponentFactory.createLabel("Product Id"); 

			// Kept only as a local and preset from the stored productId attribute, since no later
			// method of this class needs to reach it.
			JTextComponent productId 	= ComponentFactory.createTextField(getAttributeValue("productId")); 
		
			panelInstrument.add(labelProductId, 	cc.xy(2, 2));
			panelInstrument.add(productId, 			cc.xy(4, 2));
			panelInstrument.add(labelImageObsType, 	cc.xy(6, 2));
			// comboImageObsType is assigned only in createCombos, so that method must have run
			// before this point.
			panelInstrument.add(comboImageObsType, 	cc.xy(8, 2));
			
			return panelInstrument;
		}
		catch (Exception e){
			throw new InvalidLiteralItemException("Error creating the OSINAC panel", e);
		}
	}

	@Override
	protected void createCombos(boolean reload) throws InvalidLiteralItemException {		
		// On reload the current combo is handed to createComboBox; on a first build null is passed
		// instead.
		comboImageObsType 	= EpsaViewUtils.createComboBox(EPSAMODEL.ROSETTA_PRODUCT.IMAGE_OBSERVATION_TYPE,	QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME), getAttributeValue("imageObsType"), reload ? comboImageObsType : null);
	}
	
	public void reset() {
		getCastedModel().reset();
	}
	
	/**
	 * Assumes the model given to the constructor is an OsinacSearchModel; any other type fails
	 * this cast.
	 */
	public OsinacSearchModel getCastedModel(){
		return (OsinacSearchModel)getModel();
	}
	
	@Override
	public FormLayout getInstrumentLayout(){
		// The same layout object is returned by OsiwacSearchView, so editing it changes both
		// forms.
		return Constants.OSIRIS_PANEL_LAYOUT;
	}
	
	@Override
	protected void addIconHelp() {
		// Places a help icon with an empty label at column 13, row 3, centred horizontally and
		// aligned to the bottom of its cell, keyed by getHelpTarget.
		panelInstrument.add(EpsaViewUtils.createLabelWithHelpIcon("", getHelpTarget()),		cc.xy(13 , 3, "center, bottom"));
	}
	
	@Override
	protected String getHelpTarget() {
		return "rosetta.osinac";
	}
}
