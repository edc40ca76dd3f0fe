/*
 * Builds the Venus Express mission search form: a grid of orbit, mission phase, spacecraft
 * position and science case inputs beside an instrument list, plus one tab per instrument view.
 * createMissionPanel builds the two combos first, then lays out text fields whose initial text
 * comes from model attributes. Each instrument tab gets the sub-model that the mission model
 * associates with that instrument's name. initComponentAnnotations ties the four text fields to
 * model property keys for the VenusExpressSearchValidator handed to the base class.
 */
package esac.archive.epsa.cl.ui.view.panel.search.vex;

import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.vex.VenusExpressSearchModel;
import esac.archive.epsa.cl.ui.validator.search.vex.VenusExpressSearchValidator;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.cl.ui.view.panel.search.AbstractMissionView;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.awt.Component;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

public class VenusExpressSearchView extends AbstractMissionView {

	private static final long serialVersionUID = -5865769338071270306L;
	/**
	 * Model singleton whose column descriptors the combos below are filled from.
	 */
	private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();
	/**
	 * Passed to the base class and returned by getMissionName; the query constraints in this class
	 * use the upper-case "VENUS EXPRESS" string instead.
	 */
	protected static String MISSION_NAME = "Venus Express";
	private JComboBox comboMissionPhase;
	private JComboBox comboScienceCaseId;

	/**
	 * These four fields are kept so initComponentAnnotations can attach validation keys to them
	 * once createMissionPanel has assigned them.
	 */
	private JTextComponent orbit;
	private JTextComponent spacecraftAlt;
	private JTextComponent subSpacecraftLat;
	private JTextComponent subSpacecraftLong;
	
	/**
	 * Mission panel values.
	 */
	protected final static FormLayout MISSION_PANEL_LAYOUT = new FormLayout("3dlu, right:pref, 3dlu, max(55dlu;pref), max(pref;3dlu):grow," + "right:pref, 3dlu, pref, max(pref;3dlu):grow,"
			+ "right:pref, 3dlu, pref, 3dlu", "pref, 5dlu, pref, 5dlu, pref, 5dlu");

	public VenusExpressSearchView(UIEpsa mainObject, AbstractModel model) {
		super(mainObject, MISSION_NAME, model, new VenusExpressSearchValidator());
	}

	@Override
	public void createMissionPanel(JPanel missionPanel) throws InvalidLiteralItemException {
		// The combos are built first because they are added to the panel below; false asks for new
		// combos rather than a reload.
		createCombos(false);
		Component labelOrbit = EpsaViewUtils.createLabelWithHelpIcon("Orbit Number", "vex.orbitnumber");
		orbit = ComponentFactory.createTextField(getAttributeValue("orbitNumber"));
		
        Component labelMissionPhase = EpsaViewUtils.createLabelWithHelpIcon("Mission Phase", "vex.missionphase");
        JLabel labelInstrument = ComponentFactory.createLabel("Instrument");
        // The list is filled from the model's fixed INSTRUMENT_LIST, not from a query like the
        // combos.
        instrumentList = new JList<>(new DefaultComboBoxModel(VenusExpressSearchModel.INSTRUMENT_LIST));

        Component labelSpAlt = EpsaViewUtils.createLabelWithHelpIcon("Spcraft Alt", "vex.spcraftalt");
		spacecraftAlt = ComponentFactory.createTextField(getAttributeValue("spacecraftAltitude"));

        Component labelSubLat = EpsaViewUtils.createLabelWithHelpIcon("Spcraft Lat", "vex.subspcraftlat");
		subSpacecraftLat = ComponentFactory.createTextField(getAttributeValue("subSpacecraftLat"));
		
        Component labelSubLon = EpsaViewUtils.createLabelWithHelpIcon("Spcraft Long", "vex.subspcraftlon");
		subSpacecraftLong = ComponentFactory.createTextField(getAttributeValue("subSpacecraftLong"));
		
        Component labelScienceCaseId = EpsaViewUtils.createLabelWithHelpIcon("Science Case Id", "vex.sciencecaseid");
		
		missionPanel.add(labelOrbit, cc.xy(2,1));
		missionPanel.add(orbit, cc.xy(4,1));
        missionPanel.add(labelMissionPhase, cc.xy(6,1));
        missionPanel.add(comboMissionPhase, cc.xy(8,1));
        
		missionPanel.add(labelSpAlt, cc.xy(2,3));
		missionPanel.add(spacecraftAlt, cc.xy(4,3));
		missionPanel.add(labelScienceCaseId, cc.xy(6,3));
        missionPanel.add(comboScienceCaseId, cc.xy(8, 3));
		missionPanel.add(labelInstrument, cc.xy(10, 3));
		// The list starts at row 1 and spans five rows of column 12, so it covers rows 1 to 5, and
		// its label on row 3 sits beside its middle.
		missionPanel.add(ComponentFactory.createScrollList(instrumentList, 3), cc.xywh(12, 1, 1, 5));

		missionPanel.add(labelSubLat, cc.xy(2,5));
		missionPanel.add(subSpacecraftLat, cc.xy(4,5));
		missionPanel.add(labelSubLon, cc.xy(6,5));
		missionPanel.add(subSpacecraftLong, cc.xy(8,5));
	}

	@Override
	public void createInstrumentPanel() {
		// Tab indices follow insertion order: ASPERA 0, MAG 1, SPICAV 2, SPICAV_SOIR 3, SPICE 4,
		// VERA 5, VIRTIS 6, VMC 7.
		instrumentPanel.addTab("ASPERA",  new AsperaSearchView(getCastedMainObject(), getCastedModel().getInstrumentModelAssociated("ASPERA")));
		instrumentPanel.addTab("MAG",  new MagSearchView(getCastedMainObject(), getCastedModel().getInstrumentModelAssociated("MAG")));
		instrumentPanel.addTab("SPICAV",  new SpicavSearchView(getCastedMainObject(), getCastedModel().getInstrumentModelAssociated("SPICAV")));
		instrumentPanel.addTab("SPICAV_SOIR",  new SpicavSoirSearchView(getCastedMainObject(), getCastedModel().getInstrumentModelAssociated("SPICAV_SOIR")));
		instrumentPanel.addTab("SPICE",  new SpiceSearchView(getCastedMainObject(), getCastedModel().getInstrumentModelAssociated("SPICE")));
		instrumentPanel.addTab("VERA",  new VeraSearchView(getCastedMainObject(), getCastedModel().getInstrumentModelAssociated("VERA")));
		instrumentPanel.addTab("VIRTIS",  new VirtisSearchView(getCastedMainObject(), getCastedModel().getInstrumentModelAssociated("VIRTIS")));
		instrumentPanel.addTab("VMC",  new VmcSearchView(getCastedMainObject(), getCastedModel().getInstrumentModelAssociated("VMC")));
		// Indices 5 and 6 are VERA and VIRTIS, so those two tabs are shown but cannot be selected.
		// Inserting or reordering tabs above changes which tabs these two calls disable.
		instrumentPanel.setEnabledAt(5, false);
		instrumentPanel.setEnabledAt(6, false);
	}

	@Override
	public void createCombos(boolean reload) throws InvalidLiteralItemException {	
		// Mission phases come from the product subphase column, limited to the Venus Express
		// mission. On reload the existing combo is handed over, and on the first build null is
		// passed.
		comboMissionPhase = EpsaViewUtils.createComboBox(EPSAMODEL.PRODUCT.SUBPHASE_NAME, 
				QueryBeanFactory.createMisionConstraint("VENUS EXPRESS"), 
				getAttributeValue("missionPhase"), reload ? comboMissionPhase : null);
		// Science case ids are queried with a null constraint, so unlike mission phase no mission
		// filter is passed.
		comboScienceCaseId = EpsaViewUtils.createComboBox(EPSAMODEL.VEX_PRODUCT.VEX_SCIENCE_CASE_ID, null, 
				getAttributeValue("scienceCaseId"), reload ? comboScienceCaseId : null);
	}

	/**
	 * Must run after createMissionPanel, because until then the four text fields are null. Orbit
	 * uses the literal "Orbit Number" as its property name, while the other three use model
	 * constants.
	 */
	public void initComponentAnnotations() {
        ValidationComponentUtils.setMessageKey(orbit, VenusExpressSearchModel.formatPropertyName("Orbit Number"));
        ValidationComponentUtils.setMessageKey(spacecraftAlt, VenusExpressSearchModel.formatPropertyName(VenusExpressSearchModel.SPACECRAFT_ALT_PROP));
        ValidationComponentUtils.setMessageKey(subSpacecraftLat, VenusExpressSearchModel.formatPropertyName(VenusExpressSearchModel.SUB_SPACECRAFT_LAT_PROP));
        ValidationComponentUtils.setMessageKey(subSpacecraftLong, VenusExpressSearchModel.formatPropertyName(VenusExpressSearchModel.SUB_SPACECRAFT_LONG_PROP));
	}

	@Override
	public FormLayout getMissionLayout() {
		// Columns 4, 8 and 12 share one width, and the grow columns 5 and 9 share another; the
		// groups are set again on the same static layout each time it is requested.
		MISSION_PANEL_LAYOUT.setColumnGroups(new int[][]{{4,8,12},{5,9}});
		return MISSION_PANEL_LAYOUT;
	}
	

	@Override
	protected String getMissionName() {
		return MISSION_NAME;
	}
	
	public VenusExpressSearchModel getCastedModel(){
		// Throws ClassCastException if the model is not a VenusExpressSearchModel.
		return (VenusExpressSearchModel)this.getModel();
	}

}
