/*
 * Holds the OMEGA instrument's Mars Express search criteria: product id, scan mode id and standard
 * data product id. The constructor calls reset, which leaves the product id null and both coded
 * ids at "All". createFilterMap builds a fresh map and installs it with setFilterMap. In it, both
 * coded ids are compared by equality against Mars Express product columns, and the product id has
 * no comparison type.
 */
package esac.archive.epsa.cl.ui.model.search.mars;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.Comparison;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

public class OmegaSearchModel extends AbstractSearchModel {

	private static final long serialVersionUID = 4805184911109036238L;

	private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();
	
	public static final String PRODUCT_ID				= "productId";
	public static final String SCAN_MODE_ID				= "scanModeId";
	public static final String ST_DATA_PRODUCT_ID		= "standardDataProductId";

	private String productId;
	private String scanModeId;
	private String standardDataProductId;

	public static String ERROR_PREFIX = "OMEGA";	

	public OmegaSearchModel() {
		super();
		reset();
	}
	
	public String getProductId() {
		return productId;
	}

	public void setProductId(String value) {
		String oldValue = getProductId();
		this.productId = value;
		firePropertyChange(PRODUCT_ID, oldValue, value);
	}

	public String getScanModeId() {
		return scanModeId;
	}

	/**
	 * The old value is read before the field changes, so the change event carries both values.
	 */
	public void setScanModeId(String value) {
		String oldValue = getScanModeId();
		this.scanModeId = value;
		firePropertyChange(SCAN_MODE_ID, oldValue, value);
	}
	
	public String getStandardDataProductId() {
		return standardDataProductId;
	}

	public void setStandardDataProductId(String value) {
		String oldValue = getStandardDataProductId();
		this.standardDataProductId = value;
		firePropertyChange(ST_DATA_PRODUCT_ID, oldValue, value);
	}

	public void createFilterMap() {
		Map<String, FormField> mmap = new HashMap<String, FormField>();
	 	mmap.put(ST_DATA_PRODUCT_ID	, new FormField(EPSAMODEL.MEX_PRODUCT.STANDARD_DATA_PRODUCT_ID, Comparison.Type.EQ));
	 	mmap.put(SCAN_MODE_ID		, new FormField(EPSAMODEL.MEX_PRODUCT.MEX_SCAN_MODE_ID, Comparison.Type.EQ));
	 	mmap.put(PRODUCT_ID  		, new FormField(EPSAMODEL.PRODUCT.ID));
	 	setFilterMap(mmap);
	}

	@Override
	public void reset() {
		// reset calls firePropertyChange three times, once per field, in this order.
		setProductId(null);
		setScanModeId("All");
		setStandardDataProductId("All");
	}

	/**
	 * For example, formatPropertyName("scanModeId") returns "OMEGA.scanModeId".
	 */
	public static String formatPropertyName(String property) {
		return ERROR_PREFIX + "." + property;
	}	
}
