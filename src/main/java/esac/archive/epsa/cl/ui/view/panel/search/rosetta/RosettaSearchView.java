/*
 * Builds the Rosetta mission search view, which has two parts: a mission panel with a mission
 * phase combo and an instrument list, and a tree of tabs holding per-instrument search forms.
 * createMissionPanel fills the combo first through createCombos(false), then lays the four
 * components on row 1 of MISSION_PANEL_LAYOUT. createInstrumentPanel adds an ORBITER tab and an
 * empty, disabled LANDER tab. The ORBITER tab nests sub-tabs for OSIRIS and RPC. Every instrument
 * view receives the model that the mission model links to the same name as its tab title.
 */
package esac.archive.epsa.cl.ui.view.panel.search.rosetta;

import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.rosetta.RosettaSearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.cl.ui.view.panel.search.AbstractMissionView;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class RosettaSearchView extends AbstractMissionView {
	private static final long serialVersionUID = -248015429747756709L;
	private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();
	
	// mission
	protected static String MISSION_NAME = "Rosetta";
	// combos
	private JComboBox comboMissionPhase;
	
	/**
	 * Nine columns: label columns 2 and 6 are right-aligned, column 4 is at least 55dlu wide, and
	 * column 5 is a growing gap. There are two rows: the content row and a 6dlu spacer.
	 */
	protected static final FormLayout MISSION_PANEL_LAYOUT = new FormLayout(
		"1dlu, right:pref, 1dlu, max(55dlu;pref), max(pref;5dlu):grow,right:pref, 1dlu, pref, 5dlu",	
		"pref, 6dlu"	
	);
	
	public RosettaSearchView(UIEpsa mainObject, AbstractModel model) {
		super(mainObject, MISSION_NAME, model, null);
	}
	
	@Override
	public void createMissionPanel(JPanel missionPanel) throws InvalidLiteralItemException {
		// Must come before the adds below, because comboMissionPhase is only assigned inside
		// createCombos.
		createCombos(false);
		final Component labelMissionPhase 	= EpsaViewUtils.createLabelWithHelpIcon("Mission Phase", "rosetta.missionphase");
		final JLabel labelInstrument 		= ComponentFactory.createLabel("Instrument"); 
		// Wraps RosettaSearchModel.INSTRUMENT_LIST in a DefaultComboBoxModel, which also serves as
		// the JList's list model.
		instrumentList = new JList<>(new DefaultComboBoxModel(RosettaSearchModel.INSTRUMENT_LIST));

		missionPanel.add(labelMissionPhase, 		cc.xy(2, 1));
		missionPanel.add(comboMissionPhase, 		cc.xy(4, 1));
		missionPanel.add(labelInstrument, 			cc.xy(6, 1));
		// Label and control pairs sit in columns 2/4 and 6/8, leaving columns 1, 3, 5, 7 and 9 as
		// spacing.
		missionPanel.add(ComponentFactory.createScrollList(instrumentList, 3), 	cc.xy(8, 1));
	}

	@Override
	public void createInstrumentPanel() {
		instrumentPanel.addTab("ORBITER", createOrbiterInstrumentPanel());
		instrumentPanel.addTab("LANDER", new JPanel());
		// Index 1 is the LANDER tab, so only ORBITER can be selected.
		instrumentPanel.setEnabledAt(1, false);
	}

	private Component createOrbiterInstrumentPanel() {
		final JTabbedPane orbiterInstrumentPanel = new JTabbedPane();
		// Every instrument view is built right away, including those whose tabs are disabled
		// below.
		orbiterInstrumentPanel.addTab("ALICE", new AliceSearchView(getCastedMainObject(), getCastedMissionModel().getInstrumentModelAssociated("ALICE")));
		orbiterInstrumentPanel.addTab("CONSERT", new ConsertSearchView(getCastedMainObject(), getCastedMissionModel().getInstrumentModelAssociated("CONSERT")));
		orbiterInstrumentPanel.addTab("COSIMA", new CosimaSearchView(getCastedMainObject(), getCastedMissionModel().getInstrumentModelAssociated("COSIMA")));
		orbiterInstrumentPanel.addTab("GIADA", new GiadaSearchView(getCastedMainObject(), getCastedMissionModel().getInstrumentModelAssociated("GIADA")));
		orbiterInstrumentPanel.addTab("MIDAS", new MidasSearchView(getCastedMainObject(), getCastedMissionModel().getInstrumentModelAssociated("MIDAS")));
		orbiterInstrumentPanel.addTab("MIRO", new MiroSearchView(getCastedMainObject(), getCastedMissionModel().getInstrumentModelAssociated("MIRO")));
		orbiterInstrumentPanel.addTab("OSIRIS", createOsirisInstrumentPanel());
		orbiterInstrumentPanel.addTab("ROSINA", new RosinaSearchView(getCastedMainObject(), getCastedMissionModel().getInstrumentModelAssociated("ROSINA")));
		orbiterInstrumentPanel.addTab("RPC", createRpcInstrumentPanel());
		orbiterInstrumentPanel.addTab("RSI", new RsiSearchView(getCastedMainObject(), getCastedMissionModel().getInstrumentModelAssociated("RSI")));
		orbiterInstrumentPanel.addTab("SPICE", new SpiceSearchView(getCastedMainObject(), getCastedMissionModel().getInstrumentModelAssociated("SPICE")));
		orbiterInstrumentPanel.addTab("SREM", new SremSearchView(getCastedMainObject(), getCastedMissionModel().getInstrumentModelAssociated("SREM")));
		orbiterInstrumentPanel.addTab("VIRTIS", new VirtisSearchView(getCastedMainObject(), getCastedMissionModel().getInstrumentModelAssociated("VIRTIS")));
		
		// disabled tabs
		orbiterInstrumentPanel.setEnabledAt(1, false);	//consert
		// Indices follow the insertion order above, from 0 (ALICE) to 12 (VIRTIS), so 1, 3, 6 and
		// 11 are CONSERT, GIADA, OSIRIS and SREM. Adding or reordering a tab shifts these indices.
		orbiterInstrumentPanel.setEnabledAt(3, false);	//giada
		orbiterInstrumentPanel.setEnabledAt(6, false);	//osiris
		orbiterInstrumentPanel.setEnabledAt(11, false); //srem
		return orbiterInstrumentPanel;
	}

	private Component createOsirisInstrumentPanel() {
		final JTabbedPane osirisPanel = new JTabbedPane();
		// A 10-pixel empty margin on every side sets the nested OSIRIS tabs in from the orbiter
		// tab.
		osirisPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		osirisPanel.addTab("OSINAC", new OsinacSearchView(getCastedMainObject(), getCastedMissionModel().getInstrumentModelAssociated("OSINAC")));
		osirisPanel.addTab("OSIWAC", new OsiwacSearchView(getCastedMainObject(), getCastedMissionModel().getInstrumentModelAssociated("OSIWAC")));
		return osirisPanel;
	}

	private Component createRpcInstrumentPanel() {
		final JTabbedPane rpcPanel = new JTabbedPane();
		rpcPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		rpcPanel.addTab("RPCICA", new RpcIcaSearchView(getCastedMainObject(), getCastedMissionModel().getInstrumentModelAssociated("RPCICA")));
		rpcPanel.addTab("RPCIES", new RpcIesSearchView(getCastedMainObject(), getCastedMissionModel().getInstrumentModelAssociated("RPCIES")));
		rpcPanel.addTab("RPCLAP", new RpcLapSearchView(getCastedMainObject(), getCastedMissionModel().getInstrumentModelAssociated("RPCLAP")));
		rpcPanel.addTab("RPCMAG", new RpcMagSearchView(getCastedMainObject(), getCastedMissionModel().getInstrumentModelAssociated("RPCMAG")));
		rpcPanel.addTab("RPCMIP", new RpcMipSearchView(getCastedMainObject(), getCastedMissionModel().getInstrumentModelAssociated("RPCMIP")));
		
		// In the order added above, index 2 is RPCLAP and index 4 is RPCMIP; the other three RPC
		// tabs stay enabled.
		rpcPanel.setEnabledAt(2, false);	//LAP
		rpcPanel.setEnabledAt(4, false);	//MIP
		
		return rpcPanel; 
	}
	
	@Override
	public void createCombos(boolean reload) throws InvalidLiteralItemException {
		// Mission phases are read from the product subphase names for this mission, and the stored
		// missionPhase attribute is preselected. A reload reuses the current combo.
		comboMissionPhase = EpsaViewUtils.createComboBox(EPSAMODEL.PRODUCT.SUBPHASE_NAME,  QueryBeanFactory.createMisionConstraint("INTERNATIONAL ROSETTA MISSION"), getAttributeValue("missionPhase"), reload ? comboMissionPhase : null);
	}
	
	/**
	 * Left empty: this view is built with a null validator and tags no components for validation
	 * messages.
	 */
	public void initComponentAnnotations() {
		
	}

	@Override
	protected String getMissionName() {
		return MISSION_NAME;
	}

	@Override
	public FormLayout getMissionLayout() {
		// Grouped columns get equal widths, so the phase combo (4) and the instrument list (8)
		// match, and so do the spacer columns 5 and 9. The static layout is shared by all
		// instances, and setting the same groups again on each call changes nothing.
		MISSION_PANEL_LAYOUT.setColumnGroups(new int[][]{{4, 8},{5,9}});
		return MISSION_PANEL_LAYOUT;
	}
}
