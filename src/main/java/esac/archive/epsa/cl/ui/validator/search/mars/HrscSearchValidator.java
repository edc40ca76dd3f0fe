/*
 * Validates an HrscSearchModel. A filled maximum resolution that fails isPositiveFloat adds one
 * error under HrscSearchModel.ERROR_PREFIX and MAX_RES_PROP. An empty field passes, so the result
 * holds at most one message.
 */
package esac.archive.epsa.cl.ui.validator.search.mars;

import com.jgoodies.validation.ValidationResult;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.epsa.cl.ui.model.search.mars.HrscSearchModel;
import esac.archive.epsa.cl.ui.validator.search.AbstractSearchValidator;

/**
 * Checks the HRSC tab: the maximum resolution is a positive number.
 */
public class HrscSearchValidator extends AbstractSearchValidator {

	public ValidationResult validate(AbstractModel model) {
		HrscSearchModel hrsc = (HrscSearchModel) model;
		ValidationResult result = new ValidationResult();
		checkPositiveFloat(result, model, hrsc.getMaximumResolution(), HrscSearchModel.ERROR_PREFIX, HrscSearchModel.MAX_RES_PROP);
		return result;
	}
}
