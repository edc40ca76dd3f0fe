/*
 * Holds the MARSIS instrument's Mars Express search criteria: an instrument mode id and a product
 * id. The constructor calls reset, so the mode starts at "All" and the product id at null.
 * createFilterMap builds a fresh map and installs it with setFilterMap.
 */
package esac.archive.epsa.cl.ui.model.search.mars;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.Comparison;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

public class MarsisSearchModel extends AbstractSearchModel {

	private static final long serialVersionUID = 4323442550011875828L;

	private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

	public static final String PRODUCT_ID			= "productId";
	public static final String INSTRUMENT_MODE_ID	= "instrumentModeId";
	
	private String productId;
	private String instrumentModeId;

	public static String ERROR_PREFIX = "MARSIS";	

	public MarsisSearchModel() {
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
	
	public String getInstrumentModeId() {
		return instrumentModeId;
	}

	/**
	 * Reads the old value first so the change event carries both values.
	 */
	public void setInstrumentModeId(String value) {
		String oldValue = getInstrumentModeId();
		this.instrumentModeId = value;
		firePropertyChange(INSTRUMENT_MODE_ID, oldValue, value);
	}	

	public void createFilterMap() {
		Map<String, FormField> mmap = new HashMap<String, FormField>();
	 	// The mode is matched by equality on the general product INSTRUMENT_MODE_ID column, while
	 	// the product id FormField has no comparison type.
	 	mmap.put(INSTRUMENT_MODE_ID	, new FormField(EPSAMODEL.PRODUCT.INSTRUMENT_MODE_ID	, Comparison.Type.EQ));
	 	mmap.put(PRODUCT_ID			, new FormField(EPSAMODEL.PRODUCT.ID));
	 	setFilterMap(mmap);
	}

	@Override
	public void reset() {
		setInstrumentModeId("All");
		setProductId(null);
	}
	
	/**
	 * For example, formatPropertyName("instrumentModeId") returns "MARSIS.instrumentModeId".
	 */
	public static String formatPropertyName(String property) {
		return ERROR_PREFIX + "." + property;
	}
}
