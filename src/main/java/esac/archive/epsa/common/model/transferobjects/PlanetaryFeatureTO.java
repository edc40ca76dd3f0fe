/*
 * Carries one named planetary feature as a nullable name plus latitude, longitude and diameter.
 * All three numbers are boxed Doubles with plain getters and setters and no range checks.
 */
package esac.archive.epsa.common.model.transferobjects;

import esac.archive.absi.modules.common.resultbean.ResultBeanItem;

/**
 * A planetary feature: its centre (degrees) and diameter (km).
 */
public class PlanetaryFeatureTO extends ResultBeanItem {

	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * No range is enforced, so a latitude outside -90..90 is stored exactly as given.
	 */
	private Double lat;
	private Double lon;
	private Double diameter;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public Double getLon() {
		return lon;
	}

	public void setLon(Double lon) {
		this.lon = lon;
	}

	public Double getDiameter() {
		return diameter;
	}

	public void setDiameter(Double diameter) {
		this.diameter = diameter;
	}
}
