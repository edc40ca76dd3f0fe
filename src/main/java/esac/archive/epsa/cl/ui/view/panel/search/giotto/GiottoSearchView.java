package esac.archive.epsa.cl.ui.view.panel.search.giotto;

import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.model.search.giotto.GiottoSearchModel;
import esac.archive.epsa.cl.ui.validator.search.giotto.GiottoSearchValidator;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.cl.ui.view.panel.search.AbstractMissionView;

import java.util.Arrays;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

/**
 * Specific mission form view for the searching facility panel.
 * 
 * 		This class creates (actually recreate) the graphical components that generate the
 * 		mission (special) query constraint parameters. This class works coordinates with
 * 		the mission model {@link GiottoSearchModel} and {@link GiottoSearchValidator}.
 */
public class GiottoSearchView extends AbstractMissionView
{

	private static final long serialVersionUID = 2694391319676607655L;

	/**
	 * Thirteen columns. Labels sit in columns 2, 6 and 10, fields in 4, 8 and 12, and columns 5
	 * and 9 are growing gaps. There is one content row plus a bottom gap, so every component goes
	 * in row 1.
	 */
	protected static final FormLayout MISSION_PANEL_LAYOUT = new FormLayout
	("5dlu, right:pref, 4dlu, max(65dlu;pref), max(pref;5dlu):grow," +		// 1st column
	 "right:pref, 4dlu, pref, max(pref;5dlu):grow," 						// 2nd column
	 + "right:pref, 4dlu, pref, 5dlu", // 3rd column		 
	 "pref, 6dlu");
	
	/**
	 * Passed to the superclass and returned by getMissionName, so both always report the same
	 * name.
	 */
	protected static String MISSION_NAME =  "Giotto";
	
	/**
	 * The UI component that comprises the "timeToEncounter" mission parameter.
	 */
	private JTextComponent timeToEncounter;
	
	/**
	 * The UI component that comprises the "distance" mission parameter.
	 */
	private JTextComponent distance;
	
	/**
	 * Default constructor. 
	 * 
	 * 
	 * @param mainObject
	 * 			Reference to the main controller object of this section (in this case,
	 * 			the generic UI controller). 
	 * @param model
	 * 			The Giotto specific models ({@link GiottoSearchModel}).
	 */
	public GiottoSearchView(UIEpsa mainObject, AbstractModel model) 
	{	
		super(mainObject, MISSION_NAME, model, new GiottoSearchValidator());
	}
				
	/**
	 * Creates (actually recreate) the graphical components that generate the
	 * 		mission (special) query constraint parameters. 
	 */
	@Override
	public void createMissionPanel(JPanel missionPanel) throws InvalidLiteralItemException 
	{			
		// These fields are replaced on every call. Message keys set in initComponentAnnotations
		// only reach the instances that exist when it runs.
		JComponent labelTime =  EpsaViewUtils.createLabelWithHelpIcon("Time", "giotto.time");
		timeToEncounter = ComponentFactory.createTextField(getAttributeValue("timeToEncounter"));
		JLabel labelInstrument = ComponentFactory.createLabel("Instrument");	
		// instrumentList is inherited, and adjustInstrumentListInPanel reads and changes its
		// selection.
		instrumentList = new JList<>(new DefaultComboBoxModel(GiottoSearchModel.INSTRUMENT_LIST));	
		JComponent labelDistance =  EpsaViewUtils.createLabelWithHelpIcon("Distance", "giotto.distance");
		distance = ComponentFactory.createTextField(getAttributeValue("distance"));		

		missionPanel.add(labelTime, cc.xy(2, 1));
		missionPanel.add(timeToEncounter, cc.xy(4, 1));
		missionPanel.add(labelDistance, cc.xy(6, 1));
		missionPanel.add(distance, cc.xy(8, 1));

		missionPanel.add(labelInstrument, cc.xy(10, 1));
		missionPanel.add(ComponentFactory.createScrollList(instrumentList, 4), cc.xy(12, 1));
									
	}
	
	/**
	 * Drops "All" from the selection when other instruments are selected as well, stores the
	 * selected instruments in the model and marks the HMC tab when HMC is selected.
	 * @see esac.archive.epsa.cl.ui.view.panel.search.AbstractMissionView#adjustInstrumentListInPanel(javax.swing.JList)
	 */	
	@Override
	protected void adjustInstrumentListInPanel(JList theList) 
	{
		// Selected values come back in index order, so "All" is first whenever it is selected.
		// Clearing index 0 relies on "All" being the first entry of INSTRUMENT_LIST.
		if (theList.getSelectedValues().length > 1)
			if (theList.getSelectedValues()[0].equals("All")) instrumentList.removeSelectionInterval(0, 0);		
		// The selection is read again after "All" may have been removed, so the model never stores
		// "All" next to other instruments.
		getCastedMissionModel().setInstruments(Arrays.asList(theList.getSelectedValues()));	
		
		// Show a check icon on the HMC tab once the selection has settled and HMC is selected.
		if ( instrumentPanel != null && theList.getValueIsAdjusting() == false) 
		{		 		 
			boolean hmcSelected =  Arrays.asList(theList.getSelectedValues()).contains("HMC");  
						
			ImageIcon selectedTabIcon  = (hmcSelected ? 
					EpsaUtils.readImageIcon("check.png") : null);				
			// Index 0 is the HMC tab, the only tab added in createInstrumentPanel. Passing a null
			// icon clears the check mark.
			instrumentPanel.setIconAt(0, selectedTabIcon);

			// Lays the panel out again after the tab icon has changed.
			validate();
		}
	}
			
	/**
	 * Initialize the UI components and the respective representative models attributes.
	 */
	public void initComponentAnnotations() {
		// Message keys link validation results for these properties to their text fields.
		ValidationComponentUtils.setMessageKey(distance,  GiottoSearchModel.formatPropertyName(GiottoSearchModel.DISTANCE_PROP));
		ValidationComponentUtils.setMessageKey(timeToEncounter, GiottoSearchModel.formatPropertyName(GiottoSearchModel.TIME_PROP));
	}
	
	/**
	 * Get the mission specific search name.
	 * @see esac.archive.epsa.cl.ui.view.panel.search.AbstractMissionView#getMissionName()
	 */
	@Override
	protected String getMissionName()
	{
		return  MISSION_NAME;
	}


	/**
	 * Creates another panel view (then add on the current instrument panel),
	 * 		for the  HMC. 
	 */
	@Override
	protected void createInstrumentPanel() 
	{		

		// Added as the first tab, which is why adjustInstrumentListInPanel sets its icon at index
		// 0.
		instrumentPanel.addTab("HMC", 
				new HmcSearchView(getCastedMainObject(), getCastedMissionModel().getInstrumentModelAssociated("HMC")));
		
	}
	
	/**
	 * Returns the mission panel layout with its column groups set.
	 */
	@Override
	public FormLayout getMissionLayout() 
	{

		// The groups give equal widths to the field columns (4, 8, 12), the label columns (2, 6,
		// 10) and the gap columns (5, 9). The static layout is changed on each call, but always
		// with the same groups.
		MISSION_PANEL_LAYOUT.setColumnGroups(new int[][] {{4, 8, 12},{2, 6, 10}, {5,9}});
		return MISSION_PANEL_LAYOUT;
	}

	/**
	 * Mandatory method, left empty.
	 */
	@Override
	public void createCombos(boolean reload) throws InvalidLiteralItemException {
		// Giotto query form has not any comboboxes.
	}
}
