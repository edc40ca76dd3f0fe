/*
 * Adds Giotto columns to the common product bean: four strings and two doubles, each a plain
 * nullable field with a getter and setter. Everything else, the dataset and times included, comes
 * from ProductTO.
 */
package esac.archive.epsa.common.model.transferobjects;

/**
 * A Giotto product.
 */
public class GiottoProductTO extends ProductTO {

	private static final long serialVersionUID = 1L;

	private String detector;
	private String filter;
	private String mode;
	/**
	 * superPixel is held as text, not as a number.
	 */
	private String superPixel;
	/**
	 * distance and time are boxed Doubles, so they may be null and unboxing a null one throws.
	 */
	private Double distance;
	private Double time;

	public String getDetector() {
		return detector;
	}

	public void setDetector(String detector) {
		this.detector = detector;
	}

	public String getFilter() {
		return filter;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getSuperPixel() {
		return superPixel;
	}

	public void setSuperPixel(String superPixel) {
		this.superPixel = superPixel;
	}

	public Double getDistance() {
		return distance;
	}

	public void setDistance(Double distance) {
		this.distance = distance;
	}

	public Double getTime() {
		return time;
	}

	public void setTime(Double time) {
		this.time = time;
	}
}
