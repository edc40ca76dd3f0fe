package esac.archive.epsa.cl.ui.view.panel.search.giotto;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.giotto.HmcSearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.cl.ui.view.panel.search.AbstractInstrumentView;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Detailed and customized facility to search HMC data. It is shown as a tab
 * 	of the Giotto instrument panel ({@link GiottoSearchView}). 
 */

public class HmcSearchView extends AbstractInstrumentView
{
	private static final long serialVersionUID = -7510123125475513964L;
	
	/**
	 * Used both as the view name and as the instrument constraint for every combo, so it must
	 * match the "HMC" tab and model key in GiottoSearchView.
	 */
	private static String INSTRUMENT_NAME = "HMC";
	/**
	 * Combobox to select the HMC Detector on the instrument panel.
	 */

	private JComboBox comboDetector;
	/**
	 * Combobox to select the HMC Filter on the instrument panel.
	 */

	private JComboBox comboFilter;
	/**
	 * Combobox to select the HMC Mode on the instrument panel.
	 */

	private JComboBox comboMode;
	/**
	 * Combobox to select the HMC SuperPixel on the instrument panel.
	 */
	private JComboBox comboSuperPixel;
		
	/**
	 * Default constructor. Create the HMC tab panel at the searching facility section
	 * 
	 * @param mainObject
	 * 			The main controller at the UI stages.
	 * @param model
	 * 			HMC model panel which concerns.
	 */	
	public HmcSearchView(UIEpsa mainObject, AbstractModel model) 
	{
		// A null validator means this tab runs no validation of its own.
		super(mainObject, INSTRUMENT_NAME, model, null);
	}
	
	
	/**
	 * Creates the HMC panel itself, completing the default panel which was  previously constructed by the parent abstract class. 
	 */
	@Override
	public Component createPanel() throws InvalidLiteralItemException
	{	
		// The parent builds the base panel first, and the HMC fields are placed in rows 2 and 4 of
		// it.
		JPanel panelInstrument = (JPanel) super.createPanel();
		
		JLabel labelDetector = ComponentFactory.createLabel("Detector");				
		JLabel labelFilter = ComponentFactory.createLabel("Filter");	
		JLabel labelMode = ComponentFactory.createLabel("Mode");		
		JLabel labelSuperPixel = ComponentFactory.createLabel("Super Pixel");
	 
	
		panelInstrument.add(labelDetector, cc.xy(2, 2));
		// The combos are not created here. createCombos must have run before this, or there is
		// nothing to add.
		panelInstrument.add(comboDetector, cc.xy(4, 2));

		panelInstrument.add(labelFilter, cc.xy(6, 2));
		panelInstrument.add(comboFilter, cc.xy(8, 2));

		panelInstrument.add(labelMode, cc.xy(10, 2));
		panelInstrument.add(comboMode, cc.xy(12, 2));

		panelInstrument.add(labelSuperPixel, cc.xy(2, 4));
		panelInstrument.add(comboSuperPixel, cc.xy(4, 4));
		
		return panelInstrument;
	}

	/* (non-Javadoc)
	 * @see esac.archive.epsa.cl.ui.view.panel.search.AbstractInstrumentView#createCombos(boolean)
	 */
	@Override
	protected void createCombos(boolean reload) throws InvalidLiteralItemException 
	{

		// The existing combo is passed only on reload, otherwise null. Each combo is limited to
		// HMC values and preselected from the model attribute of the same name.
		comboDetector = EpsaViewUtils.createComboBox(EPSAMODEL.GIOTTO_PRODUCT.DETECTOR,
				QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME),  
				getAttributeValue("detector"), (reload ? comboDetector : null));		
		
		comboFilter = EpsaViewUtils.createComboBox(EPSAMODEL.GIOTTO_PRODUCT.FILTER,
				QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME), 
				getAttributeValue("filter"), (reload ? comboFilter : null));		
		
		
		comboMode = EpsaViewUtils.createComboBox(EPSAMODEL.GIOTTO_PRODUCT.MODE,
				QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME), 
				getAttributeValue("mode"), (reload ? comboMode : null));
		
		comboSuperPixel = EpsaViewUtils.createComboBox(EPSAMODEL.GIOTTO_PRODUCT.SUPER_PIXEL,
				QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME), 
				getAttributeValue("superPixel"), (reload ? comboSuperPixel : null));
		
	
		
	}
	/**
	 * Resets the HMC instrument parameter values held by the 
	 * associated model ({@link HmcSearchModel}).
	 */
	public void reset() 
	{	
		// Only the model is reset here; the combos and fields are not touched directly.
		this.getCastedModel().reset();	

	}
	
	/**
	 * Cast the associated model to its concrete subclass: HmcSearchModel
	 * 	@return the casted model to its concrete subclass
	 * 
	 */
	public HmcSearchModel getCastedModel() 
	{
		// Throws ClassCastException if the view was built with a model of another type.
		return (HmcSearchModel) getModel();
	}
	
	@Override
	protected String getHelpTarget() {
		// Help key shown for this tab.
		return "giotto.hmc";
	}
	
}
