package esac.archive.absi.interfaces.cl.uiskeleton.helper;

import esac.archive.absi.modules.common.querybean.geometry.coordinatesystems.Angle;

/**
 * Builds the angles of geometrical search shapes from user input.
 */
public final class GeometryUtils {

	private GeometryUtils() {
	}

	/** @return the angle, or defaultAngle when the value is NaN or infinite. */
	public static Angle createAngleObject(double value, Angle.Unit unit, Angle defaultAngle) {
		if (Double.isNaN(value) || Double.isInfinite(value)) {
			return defaultAngle;
		}
		return new Angle(value, unit);
	}

	/** @return the unit of that name (e.g. "ARCMINUTES"), DEGREES when unknown or empty. */
	public static Angle.Unit createRadiusUnits(String unitName) {
		if (unitName != null) {
			for (Angle.Unit unit : Angle.Unit.values()) {
				if (unit.name().equalsIgnoreCase(unitName.trim())) {
					return unit;
				}
			}
		}
		return Angle.Unit.DEGREES;
	}
}
