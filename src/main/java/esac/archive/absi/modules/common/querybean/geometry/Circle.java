/*
 * Holds a circle as a centre point and an angular radius, for a geometrical condition to test
 * footprints against. toString renders it as CIRCLE(centre, radius).
 */
package esac.archive.absi.modules.common.querybean.geometry;

import esac.archive.absi.modules.common.querybean.geometry.coordinatesystems.Angle;
import esac.archive.absi.modules.common.querybean.geometry.coordinatesystems.Coordinates2D;

/**
 * A circle given by its centre and its angular radius.
 */
public class Circle implements IShape {

	private static final long serialVersionUID = 1L;

	private final Coordinates2D centre;
	/**
	 * The Angle is kept by reference, and Angle can convert itself in place. A convertToUnits call
	 * on the object returned by getRadius therefore changes this circle's radius too.
	 */
	private final Angle radius;

	public Circle(Coordinates2D centre, Angle radius) {
		this.centre = centre;
		this.radius = radius;
	}

	public Coordinates2D getCentre() {
		return centre;
	}

	public Angle getRadius() {
		return radius;
	}

	@Override
	public String toString() {
		return "CIRCLE(" + centre + ", " + radius + ")";
	}
}
