package esac.archive.epsa.cl.ui.model.search.rosetta;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

/**
 * This model extends the abstract search model represents all the available search criteria in 
 * the web interface form for ROSETTA Optical, Spectroscopic, and Infrared Remote Imaging System
 * (OSIRIS) Wide Angle Camera (WAC) mission instrument. It contains a super extended map
 * used for building adql query criteria and generate all the needed mapping between the web form
 * fields and the database column names.
 */
public class OsiwacSearchModel extends AbstractSearchModel {

	/**
	 * Auto-generated serial version UID.
	 */
	private static final long serialVersionUID = -9184309715951495132L;

	/**
	 * EPSA model entity.
	 */
	private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

    /**
     * Search criteria field for the current OSIWAC product identifier.
     */
	public static final String PRODUCT_ID = "productId";
	
    /**
     * Current OSIWAC product identifier search criteria.
     */
	private String productId;

    /**
     * Search criteria field for OSIWAC image observation type.
     */
	public static final String IMAGE_OBS_TYPE = "imageObsType";

    /**
     * Current OSIWAC image observation type search criteria.
     */
	private String imageObsType;

    /**
     * Construction of a new OsiwacSearchModel object. This constructor calls in the end 
     * the reset method.
     */
	public OsiwacSearchModel() {
		// Calling reset here leaves the product id null and the image observation type at "All".
		reset();
	}

	/**
	 * Gets current OSIWAC product identifier search field.
	 * 
	 * @return current OSIWAC product identifier search field value.
	 */
	public String getProductId() {
		return this.productId;
	}

	/**
	 * Sets a new product identifier search field value.
	 * 
	 * @param productId product identifier search field new value.
	 */
	public void setProductId(String productId){
		// The old value is read before assignment, so the change event reports the real previous
		// product id.
		String oldValue = getProductId();
		this.productId=productId;
		this.firePropertyChange(PRODUCT_ID, oldValue, productId);
	}

	/**
	 * Gets current OSIWAC image observation type search field.
	 * 
	 * @return current OSIWAC image observation type search field value.
	 */
	public String getImageObsType() {
		return this.imageObsType;
	}

	/**
	 * Sets a new image observation type search field value.
	 * 
	 * @param imageObsType image observation type search field new value.
	 */
	public void setImageObsType(String imageObsType){
		String oldValue = getImageObsType();
		this.imageObsType=imageObsType;
		this.firePropertyChange(IMAGE_OBS_TYPE, oldValue, imageObsType);
	}

	/* (non-Javadoc)
	 * 
	 * @see esac.archive.absi.interfaces.cl.uiskeleton.model.SearchModel#createFilterMap()
	 */
	public void createFilterMap() {
		// A fresh map is built per call and replaced whole by setFilterMap. Neither entry passes a
		// comparison type, so both use FormField's default.
		Map<String, FormField> aMap = new HashMap<String, FormField>();

		//Add properties to the map, used to generate the query
		aMap.put(PRODUCT_ID, new FormField(EPSAMODEL.PRODUCT.ID));
		aMap.put(IMAGE_OBS_TYPE, new FormField(
		        EPSAMODEL.ROSETTA_PRODUCT.IMAGE_OBSERVATION_TYPE));
		 
		setFilterMap(aMap);
	}
	
	/**
	 * Resets all OSIWAC model criteria search fields to their default values.
	 */
	@Override
	public void reset() {
		// The free product id goes back to null, while the observation type uses the "All"
		// placeholder.
		setProductId(null);
		setImageObsType("All");
	}

    /**
     * Static prefix for OSIWAC error messages.
     */
    public static String ERROR_PREFIX = "OSIWAC";
	
    /**
     * Returns the given property name with the osiwac error message inserted.
     * 
     * @param property Property name to insert in the error message.
     * @return Complete error message with the added property.
     */
	public static String formatPropertyName(String property) {
		// For example "imageObsType" becomes "OSIWAC.imageObsType", and a null property gives
		// "OSIWAC.null".
		return ERROR_PREFIX + "." + property;
	}
}
