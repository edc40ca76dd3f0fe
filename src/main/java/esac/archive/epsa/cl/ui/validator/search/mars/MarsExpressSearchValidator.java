/*
 * Validates a MarsExpressSearchModel. A filled orbit number that fails isInteger adds one error
 * under MarsExpressSearchModel.ERROR_PREFIX and ORBIT_PROP, while an empty field adds none, so the
 * result holds at most one message.
 */
package esac.archive.epsa.cl.ui.validator.search.mars;

import com.jgoodies.validation.ValidationResult;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.epsa.cl.ui.model.search.mars.MarsExpressSearchModel;
import esac.archive.epsa.cl.ui.validator.search.AbstractSearchValidator;

/**
 * Checks the Mars Express mission form: the orbit number is a whole number.
 */
public class MarsExpressSearchValidator extends AbstractSearchValidator {

	public ValidationResult validate(AbstractModel model) {
		MarsExpressSearchModel mex = (MarsExpressSearchModel) model;
		ValidationResult result = new ValidationResult();
		checkInteger(result, model, mex.getOrbitNumber(), MarsExpressSearchModel.ERROR_PREFIX, MarsExpressSearchModel.ORBIT_PROP);
		return result;
	}
}
