/*
 * Holds three RPC-IES selection criteria, processing level, product type and target type, each a
 * string property whose setter fires a change under its key constant. createFilterMap maps the
 * same keys to EPSAModel columns, all compared with EQ. The constructor's call to reset sets all
 * three to "All".
 */
package esac.archive.epsa.cl.ui.model.search.rosetta;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.Comparison;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Search criteria for the RPC-IES instrument of Rosetta.
 */
public class RpcIesSearchModel extends AbstractSearchModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Obtained once at class load; createFilterMap takes every column from it.
	 */
	private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

	/**
	 * Each key matches its field name and doubles as event name and filter-map key.
	 */
	public static final String PROCESSING_LEVEL = "processingLevel";
	public static final String PRODUCT_TYPE     = "productType";
	public static final String TARGET_TYPE      = "targetType";

	private String processingLevel;
	private String productType;
	private String targetType;

	/**
	 * Not final, so formatPropertyName picks up its value at each call.
	 */
	public static String ERROR_PREFIX = "RPCIES";

	/**
	 * reset comes after super so events fire only once the base part is built.
	 */
	public RpcIesSearchModel() {
		super();
		reset();
	}

	public String getProcessingLevel() {
		return processingLevel;
	}

	public void setProcessingLevel(String value) {
		// The previous value is read first so the event reports the old value alongside the new
		// one.
		String oldValue = getProcessingLevel();
		this.processingLevel = value;
		firePropertyChange(PROCESSING_LEVEL, oldValue, value);
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String value) {
		String oldValue = getProductType();
		this.productType = value;
		firePropertyChange(PRODUCT_TYPE, oldValue, value);
	}

	public String getTargetType() {
		return targetType;
	}

	public void setTargetType(String value) {
		String oldValue = getTargetType();
		this.targetType = value;
		firePropertyChange(TARGET_TYPE, oldValue, value);
	}

	/**
	 * The map is rebuilt and passed to setFilterMap on each call; no entry uses the one-argument
	 * FormField.
	 */
	public void createFilterMap() {
		Map<String, FormField> mmap = new HashMap<String, FormField>();
		mmap.put(PROCESSING_LEVEL, new FormField(EPSAMODEL.ROSETTA_PRODUCT.PROCESSING_LEVEL_ID, Comparison.Type.EQ));
		mmap.put(PRODUCT_TYPE    , new FormField(EPSAMODEL.PRODUCT.PRODUCT_TYPE, Comparison.Type.EQ));
		mmap.put(TARGET_TYPE     , new FormField(EPSAMODEL.PRODUCT.TARGET_TYPE, Comparison.Type.EQ));
		setFilterMap(mmap);
	}

	@Override
	public void reset() {
		// All three return to "All"; none of these criteria is ever reset to null.
		setProcessingLevel("All");
		setProductType("All");
		setTargetType("All");
	}

	/**
	 * Prefixes a property label with ERROR_PREFIX, giving the key of its validation messages.
	 */
	public static String formatPropertyName(String property) {
		// For example, "Level" becomes "RPCIES.Level".
		return ERROR_PREFIX + "." + property;
	}

}
