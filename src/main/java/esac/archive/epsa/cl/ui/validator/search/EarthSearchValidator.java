/*
 * Validates an EarthSearchModel. The airmass and exposure duration texts, when filled, must pass
 * the positive-float check, and each failure adds one error under EarthSearchModel.ERROR_PREFIX
 * with that field's label. A model of any other class makes the cast throw ClassCastException.
 */
package esac.archive.epsa.cl.ui.validator.search;

import com.jgoodies.validation.ValidationResult;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.epsa.cl.ui.model.search.EarthSearchModel;

/**
 * Checks the Earth (ground-based) form: airmass and exposure duration are positive numbers.
 */
public class EarthSearchValidator extends AbstractSearchValidator {

	public ValidationResult validate(AbstractModel model) {
		EarthSearchModel earth = (EarthSearchModel) model;
		ValidationResult result = new ValidationResult();
		checkPositiveFloat(result, model, earth.getAirmass(), EarthSearchModel.ERROR_PREFIX, EarthSearchModel.AIRMASS_PROP);
		checkPositiveFloat(result, model, earth.getExposureDuration(), EarthSearchModel.ERROR_PREFIX, EarthSearchModel.EXPOSURE_DURATION_PROP);
		return result;
	}
}
