/*
 * Builds the Smart1 mission search form. createMissionPanel first creates the mission-phase combo
 * through createCombos and then lays out orbit number, mission phase and instrument list as label
 * and field pairs across row 2. createInstrumentPanel fills the inherited instrumentPanel with
 * seven instrument tabs. Each tab's view receives the instrument model that Smart1SearchModel
 * returns for that tab's key. It then disables the EPDP and RSIS tabs by position.
 */
package esac.archive.epsa.cl.ui.view.panel.search.smart1;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.Constants;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.smart1.Smart1SearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.cl.ui.view.panel.search.AbstractMissionView;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;

/**
 * Smart1 mission form: orbit number, mission phase and instrument list, with one tab per
 * instrument model of {@link Smart1SearchModel}.
 */
public class Smart1SearchView extends AbstractMissionView {

	private static final long serialVersionUID = 1L;

	protected static String MISSION_NAME = Constants.SMART1_TO_SHOW;

	/**
	 * Shared entity model; its PRODUCT entity supplies the SUBPHASE_NAME column listed by the
	 * mission-phase combo.
	 */
	private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

	/**
	 * Assigned only by createCombos, so it stays null until that has run.
	 */
	private JComboBox comboMissionPhase;

	public Smart1SearchView(UIEpsa mainObject, AbstractModel model) {
		super(mainObject, MISSION_NAME, model, null);
	}

	/**
	 * Fills row 2 of the default mission layout.
	 */
	@Override
	public void createMissionPanel(JPanel missionPanel) throws InvalidLiteralItemException {
		// The combo has to exist before it is added to the panel further down. Calling this first
		// with reload false builds it fresh.
		createCombos(false);
		// instrumentList is an inherited field. Its entries come from the model's INSTRUMENT_LIST,
		// not from the tab keys below, so the two sets can differ.
		instrumentList = new JList<>(new DefaultComboBoxModel(Smart1SearchModel.INSTRUMENT_LIST));

		// Columns 2 to 12 of row 2 alternate label and field. The first two labels carry help
		// icons linked to the Smart1 help targets.
		missionPanel.add(EpsaViewUtils.createLabelWithHelpIcon("Orbit Number", Constants.SMART1_ORBIT_NUMBER_HELP_TARGET), cc.xy(2, 2));
		missionPanel.add(ComponentFactory.createTextField(getAttributeValue("orbitNumber")), cc.xy(4, 2));
		missionPanel.add(EpsaViewUtils.createLabelWithHelpIcon("Mission Phase", Constants.SMART1_PHASE_HELP_TARGET), cc.xy(6, 2));
		missionPanel.add(comboMissionPhase, cc.xy(8, 2));
		missionPanel.add(ComponentFactory.createLabel("Instrument"), cc.xy(10, 2));
		// The list is wrapped in a scroll list built by the factory, with 3 passed as its size
		// argument.
		missionPanel.add(ComponentFactory.createScrollList(instrumentList, 3), cc.xy(12, 2));
	}

	/**
	 * Tab titles are the instrument model keys. EPDP and RSIS are not in INSTRUMENT_LIST, so their
	 * tabs are disabled, as Venus Express does for VERA and VIRTIS.
	 */
	@Override
	public void createInstrumentPanel() {
		// Each tab title is also the key used to fetch that instrument's model. Renaming one side
		// alone would hand the view a model fetched under a different key.
		instrumentPanel.addTab("AMIE", new AmieSearchView(getCastedMainObject(), getCastedModel().getInstrumentModelAssociated("AMIE")));
		instrumentPanel.addTab("D-CIXS", new DcixsSearchView(getCastedMainObject(), getCastedModel().getInstrumentModelAssociated("D-CIXS")));
		instrumentPanel.addTab("EPDP", new EpdpSearchView(getCastedMainObject(), getCastedModel().getInstrumentModelAssociated("EPDP")));
		instrumentPanel.addTab("RSIS", new RsisSearchView(getCastedMainObject(), getCastedModel().getInstrumentModelAssociated("RSIS")));
		instrumentPanel.addTab("SIR", new SirSearchView(getCastedMainObject(), getCastedModel().getInstrumentModelAssociated("SIR")));
		instrumentPanel.addTab("SPEDE", new SpedeSearchView(getCastedMainObject(), getCastedModel().getInstrumentModelAssociated("SPEDE")));
		instrumentPanel.addTab("XSM", new XsmSearchView(getCastedMainObject(), getCastedModel().getInstrumentModelAssociated("XSM")));
		// setEnabledAt takes tab indices, and these follow the addTab order above: index 2 is EPDP
		// and index 3 is RSIS. Inserting or reordering a tab shifts these indices and disables the
		// wrong instruments.
		instrumentPanel.setEnabledAt(2, false);
		instrumentPanel.setEnabledAt(3, false);
	}

	@Override
	public void createCombos(boolean reload) throws InvalidLiteralItemException {
		// Options come from PRODUCT.SUBPHASE_NAME, restricted by a Smart1 mission constraint, and
		// are tied to the model attribute missionPhase. The current box is passed in only when
		// reload is true, otherwise null. Either way the returned box replaces the field.
		comboMissionPhase = EpsaViewUtils.createComboBox(EPSAMODEL.PRODUCT.SUBPHASE_NAME,
				QueryBeanFactory.createMisionConstraint(Constants.SMART1),
				getAttributeValue("missionPhase"), (reload ? comboMissionPhase : null));
	}

	@Override
	protected String getMissionName() {
		// The same constant is also passed to the superclass constructor.
		return MISSION_NAME;
	}

	public Smart1SearchModel getCastedModel() {
		// Throws ClassCastException unless the model given to the constructor is a
		// Smart1SearchModel. createInstrumentPanel relies on this cast to fetch the per-instrument
		// models.
		return (Smart1SearchModel) getModel();
	}
}
