package esac.archive.epsa.cl.ui.view.panel.search.mars;

import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.mars.HrscSearchModel;
import esac.archive.epsa.cl.ui.validator.search.mars.HrscSearchValidator;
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
 * 		This class creates the graphical components that generate the Hrsc instrument 
 * 		specific special query constraint parameters. Actually, this is just tab 
 * 		content view (therefore, not autonomous) which is contained menaged  by the instrument
 * 		view parent panel: {@link MarsExpressSearchView}.
 */
public class HrscSearchView extends AbstractInstrumentView
{
	private static final long serialVersionUID = 3593250586500049462L;

	private static String INSTRUMENT_NAME = "HRSC";
	
	private JComboBox comboProcLevel;
	private JComboBox comboDetectorId;
	private JTextComponent eventType;
	private JTextComponent maxResolution;
	
	/**
	 * Default constructor. Create the HRSC tab panel at the searching facility section
	 * 
	 * @param mainObject
	 * 			The main controller at the UI stages.
	 * @param model
	 * 			Hrsc specialized model instance which concerns.
	 */		
	public HrscSearchView(UIEpsa mainObject, AbstractModel model) 
	{
		// HrscSearchValidator checks this tab. initComponentAnnotations connects its maximum
		// resolution messages to the field.
		super(mainObject, INSTRUMENT_NAME, model, new HrscSearchValidator());
	}
	
	
	/**
	 * Creates the Hrcs panel itself, completing the default panel which was 
	 * 		previously constructed in the parent abstract class. 
	 * 		@see esac.archive.epsa.cl.ui.view.panel.search.AbstractInstrumentView#createPanel()
	 */
	@Override
	public Component createPanel() throws InvalidLiteralItemException
	{		
		JPanel panelInstrument = (JPanel) super.createPanel();
		
		JLabel labelProductId = ComponentFactory.createLabel("Product Id");					
		JTextComponent productId = ComponentFactory.createTextField(
				getAttributeValue("productId"));	
		JLabel labelMaxResolution = ComponentFactory.createLabel("Max Resolution");
		// Reassigned on each call. initComponentAnnotations must run after this to tag the current
		// text field.
		maxResolution = ComponentFactory.createTextField(
				getAttributeValue("maximumResolution"));		
		JLabel labelEventType = ComponentFactory.createLabel("Event Type");				
		eventType = ComponentFactory.createTextField(
				getAttributeValue("eventType"));		
		JLabel labelProcLevel = ComponentFactory.createLabel("Proc Level");
		JLabel labelDetectorId = ComponentFactory.createLabel("Detector Id");				
				
		// Row 2 holds the three text fields in the label/field column pairs 2/4, 6/8 and 10/12.
		// Row 4 holds the two combos.
		panelInstrument.add(labelProductId, cc.xy(2, 2));
		panelInstrument.add(productId, cc.xy(4, 2));	
		
		panelInstrument.add(labelMaxResolution, cc.xy(6, 2));
		panelInstrument.add(maxResolution, cc.xy(8, 2));

		panelInstrument.add(labelEventType, cc.xy(10, 2));
		panelInstrument.add(eventType, cc.xy(12, 2));

		panelInstrument.add(labelProcLevel, cc.xy(2, 4));
		// The combos are not created here. createCombos must have run before this method.
		panelInstrument.add(comboProcLevel, cc.xy(4, 4));

		panelInstrument.add(labelDetectorId, cc.xy(6, 4));
		panelInstrument.add(comboDetectorId, cc.xy(8, 4));

		return panelInstrument;	
	}
	/* (non-Javadoc)
	 * @see esac.archive.epsa.cl.ui.view.panel.search.AbstractInstrumentView#createCombos(boolean)
	 */
	@Override
	protected void createCombos(boolean reload) throws InvalidLiteralItemException
	{
		
	
		// The existing combos are passed only on reload, otherwise null. Both are limited to HRSC
		// values and preselected from the model attributes.
		comboProcLevel = EpsaViewUtils.createComboBox(EPSAMODEL.MEX_PRODUCT.PROCESSING_LEVEL_ID, 
				QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME), 
				getAttributeValue("processingLevel"), (reload ? comboProcLevel : null));
		comboDetectorId = EpsaViewUtils.createComboBox(EPSAMODEL.MEX_PRODUCT.DETECTOR_ID, 
				QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME), 
				getAttributeValue("detectorId"), (reload ? comboDetectorId : null));

		
	}

	/**
	 * Resets the HRSC instrument parameter values held by the 
	 * associated model ({@link HrscSearchModel}).
	 */
	public void reset() 
	{		
        this.getCastedModel().reset();

	}

	/**
	 * Cast the associated model to its concrete subclass: HrscSearchModel
	 * 	@return the casted model to its concrete subclass
	 * 
	 */
	public HrscSearchModel getCastedModel() 
	{
		// Throws ClassCastException if the view was built with a model of another type.
		return (HrscSearchModel) getModel();
	}

	/**
	 * Initialize the UI components and the respective representative models attributes. 
	 */
	
	public void initComponentAnnotations() {
		
		// Only maxResolution gets a message key, so validation messages for MAX_RES_PROP mark this
		// field.
		ValidationComponentUtils.setMessageKey(maxResolution,
				HrscSearchModel.formatPropertyName(HrscSearchModel.MAX_RES_PROP));
	}
	
	@Override
	protected String getHelpTarget() {
		return "mars.hrsc";
	}
	
}
