/*
 * Validates a GiottoSearchModel. Distance and time to encounter, when filled, go through
 * checkFloat rather than checkPositiveFloat. Each failure adds one error keyed by
 * GiottoSearchModel.ERROR_PREFIX and the field label, so the result holds zero, one or two
 * messages.
 */
package esac.archive.epsa.cl.ui.validator.search.giotto;

import com.jgoodies.validation.ValidationResult;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.epsa.cl.ui.model.search.giotto.GiottoSearchModel;
import esac.archive.epsa.cl.ui.validator.search.AbstractSearchValidator;

/**
 * Checks the Giotto form: distance and time to encounter are numbers.
 */
public class GiottoSearchValidator extends AbstractSearchValidator {

	public ValidationResult validate(AbstractModel model) {
		GiottoSearchModel giotto = (GiottoSearchModel) model;
		ValidationResult result = new ValidationResult();
		checkFloat(result, model, giotto.getDistance(), GiottoSearchModel.ERROR_PREFIX, GiottoSearchModel.DISTANCE_PROP);
		checkFloat(result, model, giotto.getTimeToEncounter(), GiottoSearchModel.ERROR_PREFIX, GiottoSearchModel.TIME_PROP);
		return result;
	}
}
