/*
 * Adds the columns of a ground-based observation to the common product bean: telescope, filter and
 * observer as strings, airmass and exposure duration as doubles. It holds no logic, and every
 * field is a nullable value with a plain getter and setter.
 */
package esac.archive.epsa.common.model.transferobjects;

/**
 * A product of a ground-based observatory.
 */
public class GroundBasedProductTO extends ProductTO {

	private static final long serialVersionUID = 1L;

	private String telescopeId;
	/**
	 * Boxed Doubles may be null, so check before unboxing them to double.
	 */
	private Double airmass;
	private Double exposureDuration;
	private String filterName;
	private String observerFullName;

	public String getTelescopeId() {
		return telescopeId;
	}

	public void setTelescopeId(String telescopeId) {
		this.telescopeId = telescopeId;
	}

	public Double getAirmass() {
		return airmass;
	}

	public void setAirmass(Double airmass) {
		this.airmass = airmass;
	}

	public Double getExposureDuration() {
		return exposureDuration;
	}

	public void setExposureDuration(Double exposureDuration) {
		this.exposureDuration = exposureDuration;
	}

	public String getFilterName() {
		return filterName;
	}

	public void setFilterName(String filterName) {
		this.filterName = filterName;
	}

	public String getObserverFullName() {
		return observerFullName;
	}

	public void setObserverFullName(String observerFullName) {
		this.observerFullName = observerFullName;
	}
}
