package esac.archive.absi.interfaces.cl.uiskeleton.validator;

import com.jgoodies.validation.Validator;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;

/**
 * Base of the form validators: validate(model) runs on every change of the view's model. Holds the
 * value checks the validators share; they take the field text and do not accept null or blank.
 */
public abstract class ViewValidator implements Validator<AbstractModel> {

	/** @return true for a decimal number. */
	protected static boolean isFloat(String value) {
		return toDouble(value) != null;
	}

	/** @return true for a decimal number above zero. */
	protected static boolean isPositiveFloat(String value) {
		Double number = toDouble(value);
		return number != null && number > 0;
	}

	/** @return true for a whole number. */
	protected static boolean isInteger(String value) {
		try {
			return value != null && Integer.valueOf(value.trim()) != null;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/** @return true for a number in [-90, 90]. */
	protected static boolean isLatitude(String value) {
		Double number = toDouble(value);
		return number != null && number >= -90 && number <= 90;
	}

	/** @return true for a number in [-180, 360] (both longitude conventions). */
	protected static boolean isLongitude(String value) {
		Double number = toDouble(value);
		return number != null && number >= -180 && number <= 360;
	}

	/** @return true when all the texts are filled or all are null/blank. */
	protected static boolean isAllOrNone(String... values) {
		int filled = 0;
		for (String value : values) {
			filled += value == null || value.trim().isEmpty() ? 0 : 1;
		}
		return filled == 0 || filled == values.length;
	}

	private static Double toDouble(String value) {
		if (value == null) {
			return null;
		}
		try {
			double number = Double.parseDouble(value.trim());
			return Double.isNaN(number) || Double.isInfinite(number) ? null : number;
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
