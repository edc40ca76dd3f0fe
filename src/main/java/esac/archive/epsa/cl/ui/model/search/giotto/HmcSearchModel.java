/*
 * Holds the HMC instrument's search criteria for Giotto: detector, filter, mode and super pixel,
 * each a string. The constructor calls reset, so a new model starts with all four at "All".
 * createFilterMap maps each property to a Giotto product column compared by equality and installs
 * the map through setFilterMap. Each property's constant is both its change-event name and its
 * filter-map key.
 */
package esac.archive.epsa.cl.ui.model.search.giotto;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.Comparison;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;

public class HmcSearchModel extends AbstractSearchModel {

	private static final long serialVersionUID = -6481982224638266984L;

	private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

	public static final String DETECTOR		= "detector";
	public static final String FILTER		= "filter";	
	public static final String MODE			= "mode";
	public static final String SUPER_PIXEL	= "superPixel";
	
	public static String ERROR_PREFIX = "HMC";
	
	private String detector;
	private String filter;
	private String mode;
	private String superPixel;

	public HmcSearchModel() {
		super();
		reset();
	}
	
	public String getDetector() {
		return detector;
	}

	/**
	 * The old value is read before assignment so the change event carries both values. setFilter,
	 * setMode and setSuperPixel follow the same pattern.
	 */
	public void setDetector(String value) {
		String oldValue = getDetector();
		this.detector = value;
		firePropertyChange(DETECTOR, oldValue, value);
	}
	
	public String getFilter() {
		return filter;
	}

	public void setFilter(String value) {
		String oldValue = getFilter();
		this.filter = value;
		firePropertyChange(FILTER, oldValue, value);
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String value) {
		String oldValue = getMode();
		this.mode = value;
		firePropertyChange(MODE, oldValue, value);
	}

	public String getSuperPixel() {
		return superPixel;
	}

	public void setSuperPixel(String value) {
		String oldValue = getSuperPixel();
		this.superPixel = value;
		firePropertyChange(SUPER_PIXEL, oldValue, value);
	}

	public void createFilterMap() {
		// A fresh map is built on each call, so nothing from an earlier call is carried into it.
		HashMap<String, FormField> mmap = new HashMap<String, FormField>();
	 	mmap.put(DETECTOR	, new FormField(EPSAMODEL.GIOTTO_PRODUCT.DETECTOR	, Comparison.Type.EQ));
	 	mmap.put(FILTER		, new FormField(EPSAMODEL.GIOTTO_PRODUCT.FILTER		, Comparison.Type.EQ));
	 	mmap.put(MODE		, new FormField(EPSAMODEL.GIOTTO_PRODUCT.MODE		, Comparison.Type.EQ));
	 	mmap.put(SUPER_PIXEL, new FormField(EPSAMODEL.GIOTTO_PRODUCT.SUPER_PIXEL, Comparison.Type.EQ));
	 	setFilterMap(mmap);
	}

	/**
	 * Unlike GiottoSearchModel.reset, this does not call super.reset.
	 */
	@Override
	public void reset() {
		setDetector("All");
		setFilter("All");
		setMode("All");
		setSuperPixel("All");
	}
	
	/**
	 * For example, formatPropertyName("detector") returns "HMC.detector".
	 */
	public static String formatPropertyName(String property) {
		return ERROR_PREFIX + "." + property;
	}	

}
