package esac.archive.absi.modules.common.querybean.geometry.coordinatesystems;

import java.io.Serializable;

/**
 * An angle with its unit; it can be converted to another unit in place.
 */
public class Angle implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Angle units, each with its size in degrees. */
	public enum Unit {
		DEGREES(1.0), RADIANS(180.0 / Math.PI), ARCMINUTES(1.0 / 60.0), ARCSECONDS(1.0 / 3600.0);

		private final double degrees;

		private Unit(double degrees) {
			this.degrees = degrees;
		}
	}

	private double value;
	private Unit unit;

	public Angle(double value, Unit unit) {
		this.value = value;
		this.unit = unit;
	}

	public double getValue() {
		return value;
	}

	public Unit getUnit() {
		return unit;
	}

	/** Changes this angle's value and unit to the given unit. */
	public void convertToUnits(Unit newUnit) {
		value = value * unit.degrees / newUnit.degrees;
		unit = newUnit;
	}

	@Override
	public String toString() {
		return value + " " + unit;
	}
}
