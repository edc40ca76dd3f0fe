/*
 * Holds three SPICAV search criteria as string properties: channel id, product id and standard
 * data product id. Each setter fires a change under its key constant. createFilterMap maps these
 * keys to EPSAModel columns, with channel and standard data product compared using EQ and product
 * id through FormField's one-argument form. The constructor's reset sets the two EQ criteria to
 * "All" and product id to null.
 */
package esac.archive.epsa.cl.ui.model.search.vex;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.Comparison;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Search criteria for the SPICAV instrument of Venus Express.
 */
public class SpicavSearchModel extends AbstractSearchModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Fetched once at class load; every column below comes from it.
	 */
	private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

	/**
	 * Keys equal the field names and serve as both event names and filter-map keys.
	 */
	public static final String CHANNEL_ID         = "channelId";
	public static final String PRODUCT_ID         = "productId";
	public static final String ST_DATA_PRODUCT_ID = "standardDataProductId";

	private String channelId;
	private String productId;
	private String standardDataProductId;

	public static String ERROR_PREFIX = "SPICAV";

	/**
	 * reset after super ensures no event fires before the base constructor completes.
	 */
	public SpicavSearchModel() {
		super();
		reset();
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String value) {
		// The old value is read first so the event reports both old and new.
		String oldValue = getChannelId();
		this.channelId = value;
		firePropertyChange(CHANNEL_ID, oldValue, value);
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String value) {
		String oldValue = getProductId();
		this.productId = value;
		firePropertyChange(PRODUCT_ID, oldValue, value);
	}

	public String getStandardDataProductId() {
		return standardDataProductId;
	}

	public void setStandardDataProductId(String value) {
		String oldValue = getStandardDataProductId();
		this.standardDataProductId = value;
		firePropertyChange(ST_DATA_PRODUCT_ID, oldValue, value);
	}

	/**
	 * A new map replaces the filter map on each call.
	 */
	public void createFilterMap() {
		Map<String, FormField> mmap = new HashMap<String, FormField>();
		mmap.put(CHANNEL_ID        , new FormField(EPSAMODEL.PRODUCT_CHANNEL_ID.CHANNEL_ID, Comparison.Type.EQ));
		// Product id gives no comparison type, leaving FormField's default.
		mmap.put(PRODUCT_ID        , new FormField(EPSAMODEL.PRODUCT.ID));
		mmap.put(ST_DATA_PRODUCT_ID, new FormField(EPSAMODEL.ROSETTA_PRODUCT.STANDARD_DATA_PRODUCT_ID, Comparison.Type.EQ));
		setFilterMap(mmap);
	}

	@Override
	public void reset() {
		// The EQ criteria return to "All" and product id to null, each via its setter so the
		// change is announced.
		setChannelId("All");
		setProductId(null);
		setStandardDataProductId("All");
	}

	/**
	 * Prefixes a property label with ERROR_PREFIX, giving the key of its validation messages.
	 */
	public static String formatPropertyName(String property) {
		// For example, "Channel" becomes "SPICAV.Channel".
		return ERROR_PREFIX + "." + property;
	}

}
