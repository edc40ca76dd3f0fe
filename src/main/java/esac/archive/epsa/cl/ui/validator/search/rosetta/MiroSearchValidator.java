/*
 * Validates a MiroSearchModel. The spacecraft altitude, when filled, goes through checkFloat
 * rather than checkPositiveFloat, and a failure adds one error keyed by
 * MiroSearchModel.ERROR_PREFIX and SPACECRAFT_ALT_PROP.
 */
package esac.archive.epsa.cl.ui.validator.search.rosetta;

import com.jgoodies.validation.ValidationResult;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.epsa.cl.ui.model.search.rosetta.MiroSearchModel;
import esac.archive.epsa.cl.ui.validator.search.AbstractSearchValidator;

/**
 * Checks the MIRO tab: the spacecraft altitude is a number.
 */
public class MiroSearchValidator extends AbstractSearchValidator {

	public ValidationResult validate(AbstractModel model) {
		MiroSearchModel miro = (MiroSearchModel) model;
		ValidationResult result = new ValidationResult();
		checkFloat(result, model, miro.getSpacecraftAltitude(), MiroSearchModel.ERROR_PREFIX, MiroSearchModel.SPACECRAFT_ALT_PROP);
		return result;
	}
}
