/*
 * Validates an RpcMagSearchModel. The spacecraft altitude, when filled, goes through checkFloat
 * rather than checkPositiveFloat, and a failure adds one error keyed by
 * RpcMagSearchModel.ERROR_PREFIX and SPACECRAFT_ALT_PROP.
 */
package esac.archive.epsa.cl.ui.validator.search.rosetta;

import com.jgoodies.validation.ValidationResult;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.epsa.cl.ui.model.search.rosetta.RpcMagSearchModel;
import esac.archive.epsa.cl.ui.validator.search.AbstractSearchValidator;

/**
 * Checks the RPC-MAG tab: the spacecraft altitude is a number.
 */
public class RpcMagSearchValidator extends AbstractSearchValidator {

	public ValidationResult validate(AbstractModel model) {
		RpcMagSearchModel mag = (RpcMagSearchModel) model;
		ValidationResult result = new ValidationResult();
		checkFloat(result, model, mag.getSpacecraftAltitude(), RpcMagSearchModel.ERROR_PREFIX, RpcMagSearchModel.SPACECRAFT_ALT_PROP);
		return result;
	}
}
