/*
 * Holds the ASPERA-3 instrument's Mars Express search criteria: a standard data product id and a
 * product id. The constructor calls reset, so the first starts at "All" and the second at null.
 * createFilterMap builds a fresh map and installs it with setFilterMap. In that map the standard
 * data product id is compared by equality against its Mars Express product column, while the
 * product id gets a FormField with no comparison type.
 */
package esac.archive.epsa.cl.ui.model.search.mars;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.Comparison;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

public class AsperaSearchModel extends AbstractSearchModel {

	private static final long serialVersionUID = 3013407089867667284L;

	private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

	public static final String PRODUCT_ID				= "productId";
	public static final String ST_DATA_PRODUCT_ID		= "standardDataProductId";
	
	private String productId;
	private String standardDataProductId;

	/**
	 * Matches the key MarsExpressSearchModel uses for this child, and
	 * formatPropertyName("productId") yields "ASPERA-3.productId".
	 */
	public static String ERROR_PREFIX = "ASPERA-3";	

	public AsperaSearchModel() {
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
	 	mmap.put(ST_DATA_PRODUCT_ID	, new FormField(EPSAMODEL.MEX_PRODUCT.STANDARD_DATA_PRODUCT_ID	, Comparison.Type.EQ));
	 	mmap.put(PRODUCT_ID			, new FormField(EPSAMODEL.PRODUCT.ID));
	 	setFilterMap(mmap);
	}

	@Override
	public void reset() {
		setStandardDataProductId("All");
		setProductId(null);
	}
	
	public static String formatPropertyName(String property) {
		return ERROR_PREFIX + "." + property;
	}

}
