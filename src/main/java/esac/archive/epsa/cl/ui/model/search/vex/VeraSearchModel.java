/*
 * Holds the one product-id criterion of the VERA tab as a bound bean property. setProductId fires
 * a property change under PRODUCT_ID, and createFilterMap maps that key to the product id column.
 * The constructor calls reset, so a new model starts with a null product id.
 * VenusExpressSearchModel creates it as its VERA child.
 */
package esac.archive.epsa.cl.ui.model.search.vex;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Search criteria for the VERA instrument of Venus Express.
 */
public class VeraSearchModel extends AbstractSearchModel {

	private static final long serialVersionUID = 1L;

	private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

	public static final String PRODUCT_ID = "productId";

	private String productId;

	public static String ERROR_PREFIX = "VERA";

	public VeraSearchModel() {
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

	public void createFilterMap() {
		Map<String, FormField> mmap = new HashMap<String, FormField>();
		mmap.put(PRODUCT_ID, new FormField(EPSAMODEL.PRODUCT.ID));
		setFilterMap(mmap);
	}

	@Override
	public void reset() {
		setProductId(null);
	}

	/**
	 * Prefixes a property label with ERROR_PREFIX, giving the key of its validation messages.
	 */
	public static String formatPropertyName(String property) {
		// For example, formatPropertyName("productId") gives "VERA.productId".
		return ERROR_PREFIX + "." + property;
	}

}
