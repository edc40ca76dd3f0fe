package esac.archive.epsa.cl.ui.view.panel.search.mars;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.mars.AsperaSearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.cl.ui.view.panel.search.AbstractInstrumentView;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

/**
 * Specific instrument associated form view for the searching facility panel.
 * 
 * 		This class creates the graphical components that generate the Aspera instrument 
 * 		specific special query constraint parameters. Actually, this is just tab 
 * 		content view (therefore, not autonomous) which is contained menaged  by the instrument
 * 		view parent panel: {@link MarsExpressSearchView}.
 */
public class AsperaSearchView extends AbstractInstrumentView
{

	private static final long serialVersionUID = -894478087839703395L;

	/**
	 * Must match the "ASPERA-3" tab title and model key used in MarsExpressSearchView, since it
	 * also filters the combo values.
	 */
	private static String INSTRUMENT_NAME = "ASPERA-3";
	
	/**
	 * Combobox to contain de Aspera StandardDataProductId instrument form parameter
	 */
	private JComboBox comboStDataProductId;
		
	/**
	 * Default constructor. Create the Aspera tab panel at the searching facility section
	 * 
	 * @param mainObject
	 * 			The main controller at the UI stages.
	 * @param model
	 * 			Aspera specialized model instance which concerns.
	 */	
	public AsperaSearchView(UIEpsa mainObject, AbstractModel model) 
	{
		// A null validator means this tab runs no validation of its own.
		super(mainObject, INSTRUMENT_NAME, model, null);
	}
	
	
	/**
	 * Creates the Aspera panel itself, completing the default panel which was 
	 * 		previously constructed in the parent abstract class. 
	 * 		@see esac.archive.epsa.cl.ui.view.panel.search.AbstractInstrumentView#createPanel()
	 */
	@Override
	public Component createPanel() throws InvalidLiteralItemException
	{
		JPanel panelInstrument = (JPanel) super.createPanel();
	    JLabel labelStProductId = ComponentFactory.createLabel("St Data Id"); 
	    
		JLabel labelProductId = ComponentFactory.createLabel("Product Id");					
		// Kept in a local variable, so nothing else in this class can reach it or attach a message
		// key to it.
		JTextComponent productId = ComponentFactory.createTextField(
				getAttributeValue("productId"));				

		panelInstrument.add(labelProductId, cc.xy(2, 2));
		panelInstrument.add(productId, cc.xy(4, 2));
		
		panelInstrument.add(labelStProductId, cc.xy(6, 2));
		// comboStDataProductId is not created here. createCombos must have run before this method.
		panelInstrument.add(comboStDataProductId, cc.xy(8, 2));
		
		return panelInstrument;
	}

	/**
	 * Create the combo components specific to this tab panel.
	 * 		@see esac.archive.epsa.cl.ui.view.panel.search.AbstractInstrumentView#createCombos(boolean)
	 */
	@Override
	protected void createCombos(boolean reload) throws InvalidLiteralItemException
	{
		// The existing combo is passed only on reload, otherwise null. The values are limited to
		// this instrument and preselected from "standardDataProductId".
		comboStDataProductId = EpsaViewUtils.createComboBox(EPSAMODEL.MEX_PRODUCT.STANDARD_DATA_PRODUCT_ID, 
				QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME), 
				getAttributeValue("standardDataProductId"), (reload ? comboStDataProductId : null));		
	}
	
	/**
	 * Resets the Aspera instrument parameter values held by the 
	 * associated model ({@link AsperaSearchModel}).
	 */
	public void reset() 
	{	
		this.getCastedModel().reset();
	}

	/**
	 * Cast the associated model to its concrete subclass: AsperaSearchModel
	 * 	@return the casted model to its concrete subclass
	 * 
	 */
	public AsperaSearchModel getCastedModel() 
	{
		// Throws ClassCastException if the view was built with a model of another type.
		return (AsperaSearchModel) getModel();
	}
	
	@Override
	protected String getHelpTarget() {
		return "mars.aspera";
	}
}
