/*
 * Supplies the Huygens mission search panel, made of a product id field with a help icon and a
 * scrollable instrument list on a 13-column form. It fills the hooks of its mission-view base:
 * createMissionPanel places the components, getMissionLayout returns the layout, and the remaining
 * hooks build no combos, set no message keys and report no instrument panels.
 */
package esac.archive.epsa.cl.ui.view.panel.search;

import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.model.search.HuygensSearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;

import java.awt.Component;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

public class HuygensSearchView extends AbstractMissionView {

	private static final long serialVersionUID = 2694391319676607655L;

	/**
	 * Being static, this layout is shared by every instance; getMissionLayout sets its column
	 * groups again each time it returns it.
	 */
	protected static final FormLayout MISSION_PANEL_LAYOUT 
			= new FormLayout (
					//   column1  column 2  column3        column 4         column 5       column 6 column 7  column 8 column 9       column 10     column 11 column 12 column 13           
					"5dlu, right:pref, 4dlu, max(65dlu;pref), max(pref;5dlu):grow,right:pref, 4dlu, pref, max(pref;5dlu):grow,right:pref, 4dlu, pref, 5dlu",                                 
					"pref, 6dlu"                        );
	
	/**
	 * Used both as the view title passed to the superclass and as the value getMissionName
	 * returns.
	 */
	protected static String MISSION_NAME = "Huygens";
	
	
	public HuygensSearchView(UIEpsa mainObject, AbstractModel model) {
		super(mainObject, MISSION_NAME, model, null);
	}
	
	@Override
    public void createMissionPanel( JPanel missionPanel ) throws InvalidLiteralItemException
	{
		Component labelProductId = EpsaViewUtils.createLabelWithHelpIcon("Product Id", "huygens.productId");
		JTextComponent productId = ComponentFactory.createTextField(getAttributeValue("productId"));

		JLabel labelInstrument = ComponentFactory.createLabel("Instrument");
		
		// Assigns the view's instrumentList, whose entries come from
		// HuygensSearchModel.INSTRUMENT_LIST.
		instrumentList = new JList<>(new DefaultComboBoxModel(HuygensSearchModel.INSTRUMENT_LIST));
		
		// The product id uses columns 2 and 4 and the instrument list columns 6 and 8, so columns
		// 10 and 12 of the layout stay empty in this panel.
		missionPanel.add(labelProductId, cc.xy(2, 1));
		missionPanel.add(productId, cc.xy(4, 1));
		
		missionPanel.add(labelInstrument, 
                 cc.xy(6, 1));
		missionPanel.add(ComponentFactory.createScrollList(instrumentList, 4),
                 cc.xy(8, 1));
	}
	
	/**
	 * Left empty because this panel has no combo boxes to build or reload.
	 */
	@Override
	public void createCombos( boolean reload ) throws InvalidLiteralItemException {
	
	}

	/**
	 * No fields receive validation message keys here.
	 */
	@Override
	public void initComponentAnnotations() {
	}

	@Override
	protected String getMissionName() {
		return MISSION_NAME;
	}

	@Override
	protected boolean containInstrumentPanels() {
		return false;
	}
	
	@Override
	public FormLayout getMissionLayout() {
        // Within each group the columns get equal widths: inputs 4, 8 and 12, labels 2, 6 and 10,
        // and gaps 5 and 9.
        MISSION_PANEL_LAYOUT.setColumnGroups (new int [] [] 
                { 
            { 4, 8, 12 },
            { 2, 6, 10 }, 
            { 5, 9 } 
                });

        return MISSION_PANEL_LAYOUT;
	}

}
