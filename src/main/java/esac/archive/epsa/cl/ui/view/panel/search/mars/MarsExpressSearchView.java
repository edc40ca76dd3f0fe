package esac.archive.epsa.cl.ui.view.panel.search.mars;

import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.mars.MarsExpressSearchModel;
import esac.archive.epsa.cl.ui.validator.search.mars.MarsExpressSearchValidator;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.cl.ui.view.panel.search.AbstractMissionView;
import esac.archive.epsa.cl.ui.view.panel.search.GeometrySearchView;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

import net.infonode.docking.View;

/**
 * Specific mission form view for the searching facility panel.
 * 
 * 		This class creates (actually recreate) the graphical components that generate the
 * 		mission (special) query constraint parameters. This class works coordinates with
 * 		the mission model {@link MarsExpressSearchModel} and {@link MarsExpressSearchValidator}.
 */
public class MarsExpressSearchView extends AbstractMissionView
{
	private static final long serialVersionUID = -248015429747756709L;

	protected static String MISSION_NAME = "Mars Express"; 
	
	/**
	 * Source of the column descriptor for the mission phase combo.
	 */
	private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

	private JComboBox comboMissionPhase; 
	private JTextComponent orbit;

	
	/**
	 * Row 1 holds the parameter fields. Row 3 holds the geometry panel, with gaps in rows 2 and 4.
	 */
	protected static final FormLayout MISSION_PANEL_LAYOUT = new FormLayout
			("3dlu, right:pref, 3dlu, max(55dlu;pref), max(pref;3dlu):grow," +		// 1st column
			 "right:pref, 3dlu, pref, max(pref;3dlu):grow," 						// 2nd column
			 + "right:pref, 4dlu, pref, 5dlu", // 3rd column		 
			 "pref, 4dlu, pref, 6dlu");
	
	/**
	 * Default constructor. Actually, it calls to the {@link AbstractMissionView}
	 * superclass which is responsible for layout setup.
	 * 
	 * @param mainObject
	 * 			Reference to the main controller object of this section (in this case,
	 * 			the generic UI controller). 
	 * @param model
	 * 			The Mars Express specific models ({@link MarsExpressSearchModel}).
	 */
	public MarsExpressSearchView(UIEpsa mainObject, AbstractModel model) 
	{
		super(mainObject, MISSION_NAME, model, new MarsExpressSearchValidator());
	}
	
					
	/**
	 * Creates (actually recreate) the graphical components that generate the
	 * 		mission (special) query constraint parameters, plus the HRSC geometrical search panel. 
	 */
	@Override
	public void createMissionPanel(JPanel missionPanel) throws InvalidLiteralItemException 
	{	
		// comboMissionPhase is added further down, so it must exist before then. Passing false
		// builds a new combo instead of reusing one.
		this.createCombos(false);
		
		JComponent labelOrbit =  EpsaViewUtils.createLabelWithHelpIcon("Orbit Number", "mars.orbitnumber");
		orbit = ComponentFactory.createTextField(getAttributeValue("orbitNumber"));
		
		JComponent labelMissionPhase =  EpsaViewUtils.createLabelWithHelpIcon("Mission Phase", "mars.missionphase");

		JLabel labelInstrument = ComponentFactory.createLabel("Instrument");	
		// instrumentList is inherited from the mission view, which handles its selection.
		instrumentList = new JList<>(new DefaultComboBoxModel(MarsExpressSearchModel.INSTRUMENT_LIST));	
			
		missionPanel.add(labelOrbit, cc.xy(2, 1));
		missionPanel.add(orbit, cc.xy(4, 1));
		missionPanel.add(labelMissionPhase, cc.xy(6, 1));
		missionPanel.add(comboMissionPhase, cc.xy(8, 1));
		missionPanel.add(labelInstrument, cc.xy(10, 1));
		missionPanel.add(ComponentFactory.createScrollList(instrumentList,3), cc.xy(12, 1));
		
		// The geometry panel takes its state from a sub-model of this mission model.
		View geometryPanel =
				new GeometrySearchView(getCastedMainObject(), getCastedModel().getGeometryPanelModel(), "HRSC Geometrical" +
						" Search");

		// Spans columns 2 to 12 of row 3 and leaves the outer margin columns empty.
		missionPanel.add(geometryPanel, cc.xywh(2, 3, 11, 1));
		
	}
	
	/**
	 * Creates another panel view (then add on the current instrument panel),
	 * 		for each instrument for the mission context . For Mars Express, these instruments are:
	 * 			ASPERA-3, HRSC, MRS, MARSIS, OMEGA, SPICAM, SPICE.
	 */
	@Override
	public void createInstrumentPanel() 
	{
		// Each tab title is also the key for its instrument model. The order of these calls fixes
		// the tab indices.
		instrumentPanel.addTab("ASPERA-3", 
				new AsperaSearchView(getCastedMainObject(), getCastedModel().getInstrumentModelAssociated("ASPERA-3")));
		
		instrumentPanel.addTab("HRSC", 
				new HrscSearchView(getCastedMainObject(), getCastedModel().getInstrumentModelAssociated("HRSC")));
		
		instrumentPanel.addTab("MRS", 
				new MarsSearchView(getCastedMainObject(), getCastedModel().getInstrumentModelAssociated("MRS")));	
		
		instrumentPanel.addTab("MARSIS", 
				new MarsisSearchView(getCastedMainObject(), getCastedModel().getInstrumentModelAssociated("MARSIS")));		

		instrumentPanel.addTab("OMEGA", 
				new OmegaSearchView(getCastedMainObject(), getCastedModel().getInstrumentModelAssociated("OMEGA")));			

		instrumentPanel.addTab("SPICAM", 
				new SpicamSearchView(getCastedMainObject(), getCastedModel().getInstrumentModelAssociated("SPICAM")));		
	
		instrumentPanel.addTab("SPICE", 
				new SpiceSearchView(getCastedMainObject(), getCastedModel().getInstrumentModelAssociated("SPICE")));		
		
	}	

	/**
	 * Initialize the combo UI components specific to this subclass.
	 */
	@Override
	public void createCombos(boolean reload) throws InvalidLiteralItemException 
	{		
		// The constraint uses its own literal, not MISSION_NAME, so changing one does not change
		// the other.
		comboMissionPhase = EpsaViewUtils.createComboBox(EPSAMODEL.PRODUCT.SUBPHASE_NAME,
				QueryBeanFactory.createMisionConstraint("MARS EXPRESS"),
				getAttributeValue("missionPhase"), (reload ? comboMissionPhase : null));
						
	}
	
	/**
	 * Initialize the UI components and the respective representative models attributes.
	 */
	public void initComponentAnnotations() {
		// The key is built from the literal "Orbit Number", so it has to match the property name
		// that validation results are reported under.
		ValidationComponentUtils.setMessageKey(orbit,  MarsExpressSearchModel.formatPropertyName("Orbit Number"));

	}
	
	/**
	 * Get the mission specific search name.
	 * @see esac.archive.epsa.cl.ui.view.panel.search.AbstractMissionView#getMissionName()
	 */
	@Override
	protected String getMissionName()
	{
		return MISSION_NAME;
	}
	
	protected boolean containGeometryPanel()
	{		
		// Reports that this mission panel holds the geometry panel added in createMissionPanel.
		return true;
	}
	
	/**
	 * Cast the associated model to its concrete subclass: MarsExpressSearchModel 
	 * 		@return the casted model to its concrete subclass
	 * 
	 */
	public MarsExpressSearchModel getCastedModel() 
	{
		return (MarsExpressSearchModel) getModel();
	}

	@Override
	public FormLayout getMissionLayout() {
		// The fields (4, 8, 12) and gaps (5, 9) get equal widths. The label columns are left
		// ungrouped.
		MISSION_PANEL_LAYOUT.setColumnGroups(new int[][] {{4, 8, 12}, {5,9}});
		return MISSION_PANEL_LAYOUT;
	}
}
