/*
 * Builds the SPEDE search tab of the Smart1 form: a product id text field and an instrument-mode
 * combo share row 2 of the inherited panel. createCombos fills the combo from the product
 * INSTRUMENT_MODE_ID column, restricted to Smart1 and SPEDE. createPanel only places the combo, so
 * createCombos must have run before it. Reset and the help lookup go to the SPEDE model and the
 * SPEDE help constant.
 */
package esac.archive.epsa.cl.ui.view.panel.search.smart1;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.Constants;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.smart1.SpedeSearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.cl.ui.view.panel.search.AbstractInstrumentView;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * SPEDE tab of {@link Smart1SearchView}: product id and inst mode id.
 */
public class SpedeSearchView extends AbstractInstrumentView {

	private static final long serialVersionUID = 1L;

	private static String INSTRUMENT_NAME = "SPEDE";

	/**
	 * Assigned only by createCombos; null until then.
	 */
	private JComboBox comboInstModeId;

	public SpedeSearchView(UIEpsa mainObject, AbstractModel model) {
		super(mainObject, INSTRUMENT_NAME, model, null);
	}

	@Override
	public Component createPanel() throws InvalidLiteralItemException {
		// The cast fails with ClassCastException if the superclass's panel is not a JPanel.
		JPanel panelInstrument = (JPanel) super.createPanel();
		panelInstrument.add(ComponentFactory.createLabel("Product Id"), cc.xy(2, 2));
		panelInstrument.add(ComponentFactory.createTextField(getAttributeValue("productId")), cc.xy(4, 2));
		panelInstrument.add(ComponentFactory.createLabel("Inst Mode Id"), cc.xy(6, 2));
		// Placed in column 8 as createCombos left it; this method never creates the combo itself.
		panelInstrument.add(comboInstModeId, cc.xy(8, 2));
		return panelInstrument;
	}

	@Override
	protected void createCombos(boolean reload) throws InvalidLiteralItemException {
		// INSTRUMENT_NAME doubles as the instrument filter of the constraint, so the tab name and
		// the query both depend on the string SPEDE. The existing combo is passed in only on
		// reload, otherwise null.
		comboInstModeId = EpsaViewUtils.createComboBox(EPSAMODEL.PRODUCT.INSTRUMENT_MODE_ID,
				QueryBeanFactory.createMisionPlusInstrumentConstraint(Constants.SMART1, INSTRUMENT_NAME),
				getAttributeValue("instModeId"), (reload ? comboInstModeId : null));
	}

	public void reset() {
		// Form values are held by the SPEDE model, so a reset only clears it.
		this.getCastedModel().reset();
	}

	public SpedeSearchModel getCastedModel() {
		// Throws ClassCastException unless the constructor received a SpedeSearchModel.
		return (SpedeSearchModel) getModel();
	}

	@Override
	protected String getHelpTarget() {
		return Constants.SMART1_SPEDE_HELP_TARGET;
	}
}
