/*
 * Gives the search validators one shared way to check optional text fields. Each helper evaluates
 * a predicate inherited from ViewValidator and passes the outcome to check, which adds an ERROR
 * PropertyValidationMessage only when the value is non-empty and invalid. Validators call these
 * helpers field after field on a single ValidationResult, so every failure of a form is collected
 * in one pass.
 */
package esac.archive.epsa.cl.ui.validator.search;

import com.jgoodies.validation.Severity;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.message.PropertyValidationMessage;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.validator.ViewValidator;
import esac.archive.epsa.cl.ui.helper.Constants;

/**
 * Base of the search form validators. Every field is optional: a null or blank value passes, a
 * filled one that fails its check adds an error keyed "prefix.property" (the view's message key).
 */
public abstract class AbstractSearchValidator extends ViewValidator {

	protected static void checkFloat(ValidationResult result, AbstractModel model, String value, String prefix, String property) {
		check(result, model, value, isFloat(value), Constants.FLOAT_ERROR_MSG, prefix, property);
	}

	protected static void checkPositiveFloat(ValidationResult result, AbstractModel model, String value, String prefix, String property) {
		check(result, model, value, isPositiveFloat(value), Constants.POSITIVE_FLOAT_ERROR_MSG, prefix, property);
	}

	protected static void checkInteger(ValidationResult result, AbstractModel model, String value, String prefix, String property) {
		check(result, model, value, isInteger(value), Constants.INT_ERROR_MSG, prefix, property);
	}

	protected static void checkLatitude(ValidationResult result, AbstractModel model, String value, String prefix, String property) {
		check(result, model, value, isLatitude(value), Constants.INVALID_LAT_MSG, prefix, property);
	}

	protected static void checkLongitude(ValidationResult result, AbstractModel model, String value, String prefix, String property) {
		check(result, model, value, isLongitude(value), Constants.INVALID_LONG_MSG, prefix, property);
	}

	private static void check(ValidationResult result, AbstractModel model, String value, boolean valid,
			String message, String prefix, String property) {
		// The caller evaluates the predicate before this test, even for a null value, so each
		// predicate must accept null or blank input without throwing. For example, an empty orbit
		// field adds nothing here, while a filled one that fails isInteger adds exactly one error.
		if (!Utils.isEmpty(value) && !valid) {
			result.add(new PropertyValidationMessage(Severity.ERROR, message, model, prefix, property));
		}
	}
}
