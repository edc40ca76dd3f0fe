package esac.archive.epsa.cl.ui.model.search;

import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.Comparison;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.epsa.cl.ui.helper.ActionHandler;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.Map;

/**
 * Model class specific for Earth ground based observations.
 */
public class EarthSearchModel extends AbstractMissionSearchModel {

	/**
	 * Unique Serial UID 		
	 */
	private static final long serialVersionUID = 6715815024961008081L;

	/**
	 * Resolved once when the class loads and shared by all instances.
	 */
	private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();
	
	/**
	 * Airmass name
	 */
	public static final String AIRMASS = "airmass";
	
	/**
	 * Exposure duration name
	 */
	public static final String EXPOSURE_DURATION = "exposureDuration";
	
	/**
	 * Filter name
	 */
	public static final String FILTER_NAME = "filterName";
	
	/**
	 * Observatory name
	 */
	public static final String OBSERVATORY = "observatory";
	
	/**
	 * Observer name
	 */
	public static final String OBSERVER = "observer";
	

	/**
	 * Airmass object value
	 */
	private String airmass;
	
	/**
	 * Exposure duration object value
	 */
	private String exposureDuration;
	
	/**
	 * Filter name object value
	 */
	private String filterName;
	
	/**
	 * Observatory object value
	 */
	private String observatory;
	
	/**
	 * Observer object value
	 */
	private String observer;
	
	/**
	 * Prefix used to show a custom error messages when the query fails
	 */
	public static String ERROR_PREFIX = "Earth";
	
	// error params labels
	/** Airmass label */
	public static String AIRMASS_PROP = "Airmass";
	
	/** Exposure duration label */
	public static String EXPOSURE_DURATION_PROP = "Exp Duration";
	
    // ****************************************************************
    // Section for the getter and setter of each model attribute
    // ****************************************************************
    
	// Airmass
	public String getAirmass() {
		return airmass;
	}
	public void setAirmass(String airmass) {
		String old = getAirmass();
		this.airmass = airmass;
		firePropertyChange(AIRMASS, old, airmass);
	}

	// Exposure duration
	public String getExposureDuration() {
		return exposureDuration;
	}
	public void setExposureDuration(String exposureDuration) {
		String old = getExposureDuration();
		this.exposureDuration = exposureDuration;
		firePropertyChange(EXPOSURE_DURATION, old, exposureDuration);
	}

	// filter name
	public String getFilterName() {
		return filterName;
	}
	public void setFilterName(String filterName) {
		String old = getFilterName();
		this.filterName = filterName;
		firePropertyChange(FILTER_NAME, old, filterName);
	}

	// Observatory
	public String getObservatory() {
		return observatory;
	}
	public void setObservatory(String observatory) {
		String old = getObservatory();
		this.observatory = observatory;
		firePropertyChange(OBSERVATORY, old, observatory);
	}

	// Observer
	public String getObserver() {
		return observer;
	}
	public void setObserver(String observer) {
		String old = getObserver();
		this.observer = observer;
		firePropertyChange(OBSERVER, old, observer);
	}

	/**
	 * getMissionFilterMap replaces the filter map, so each call rebuilds all five fields from
	 * scratch. Only the observatory uses an explicit EQ comparison, against TELESCOPE_ID.
	 */
	public void createFilterMap() {
		Map<String, FormField> map = getMissionFilterMap();
		
		map.put(AIRMASS, 
				new FormField(
						EPSAMODEL.GROUND_BASED_PRODUCT.AIRMASS));
		
		map.put(EXPOSURE_DURATION, 
				new FormField(
						EPSAMODEL.GROUND_BASED_PRODUCT.EXPOSURE_DURATION));

		map.put(FILTER_NAME, 
				new FormField(
						EPSAMODEL.GROUND_BASED_PRODUCT.FILTER_NAME));

		map.put(OBSERVATORY, 
				new FormField(
						EPSAMODEL.GROUND_BASED_PRODUCT.TELESCOPE_ID,
						Comparison.Type.EQ));
		
		map.put(OBSERVER, new FormField(
				EPSAMODEL.GROUND_BASED_PRODUCT.OBSERVER_FULL_NAME));
	}

	/**
	 * Sets the earth model to the initial state
	 */
	@Override
	public void reset() {
		// The instruments are cleared first, then the Earth fields. This model has no children to
		// reset.
		super.reset();
		
		setAirmass(null);
		setExposureDuration(null);
		setFilterName(null);
		// The observatory resets to "All" rather than null, unlike the other fields.
		setObservatory("All");
		setObserver(null);
	}

	/**
	 * No children, so the reset loop in the superclass returns early.
	 */
	@Override
	protected void configChildren() {}
	
	// **************************************************
	// Section for private or auxiliar methods
	// **************************************************

	/**
	 * Prefixes a property name with the error prefix of this model.
	 * <p>
	 * The result values can be used to properly fill the parameter fields
	 * in a error message
	 * 
	 * @return property name preceded by the error prefix and a dot
	 */
	public static String formatPropertyName(String property) {
		// For example, formatPropertyName(AIRMASS_PROP) gives "Earth.Airmass". ERROR_PREFIX is not
		// final, so reassigning it changes every later result.
		return ERROR_PREFIX + "." + property;
	}

	/**
	 * The cache key and the query both come from the current observatory, so set the observatory
	 * before calling this.
	 */
	public Object [] getInstrumentListAssociatedToObservatory () {
		
		String keyCache =
			EpsaUtils.getKeyCacheForRetrievingEarthInstrumentList(this.getObservatory());
		
		QueryBean query =
				QueryBeanFactory.createQueryBeanToGetEarthInstrumentList(this.getObservatory());
		
		return ActionHandler.doRetrieveComboData(query,
						keyCache);
	}
}
