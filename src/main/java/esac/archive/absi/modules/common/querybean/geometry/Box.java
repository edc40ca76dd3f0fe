/*
 * Holds a longitude/latitude box as two corner points, for a geometrical condition to test
 * footprints against. Both fields are final and have no setters, and toString renders the box as
 * BOX(southWest, northEast) from the corners' own text.
 */
package esac.archive.absi.modules.common.querybean.geometry;

import esac.archive.absi.modules.common.querybean.geometry.coordinatesystems.Coordinates2D;

/**
 * A longitude/latitude box given by its south-west and north-east corners.
 */
public class Box implements IShape {

	private static final long serialVersionUID = 1L;

	private final Coordinates2D southWest;
	private final Coordinates2D northEast;

	/**
	 * Neither corner is checked, so null or swapped corners are kept as given.
	 */
	public Box(Coordinates2D southWest, Coordinates2D northEast) {
		this.southWest = southWest;
		this.northEast = northEast;
	}

	public Coordinates2D getSouthWest() {
		return southWest;
	}

	public Coordinates2D getNorthEast() {
		return northEast;
	}

	@Override
	public String toString() {
		return "BOX(" + southWest + ", " + northEast + ")";
	}
}
