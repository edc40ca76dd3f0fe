/*
 * Validates an RpcMipSearchModel with three independent checks on one result: altitude through
 * checkFloat, sub-spacecraft latitude through checkLatitude and longitude through checkLongitude.
 * Empty fields pass, and each filled field that fails adds its own error. The result therefore
 * holds zero to three messages, all under RpcMipSearchModel.ERROR_PREFIX.
 */
package esac.archive.epsa.cl.ui.validator.search.rosetta;

import com.jgoodies.validation.ValidationResult;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.epsa.cl.ui.model.search.rosetta.RpcMipSearchModel;
import esac.archive.epsa.cl.ui.validator.search.AbstractSearchValidator;

/**
 * Checks the RPC-MIP tab: spacecraft altitude, sub-spacecraft latitude and longitude.
 */
public class RpcMipSearchValidator extends AbstractSearchValidator {

	public ValidationResult validate(AbstractModel model) {
		RpcMipSearchModel mip = (RpcMipSearchModel) model;
		ValidationResult result = new ValidationResult();
		checkFloat(result, model, mip.getSpacecraftAltitude(), RpcMipSearchModel.ERROR_PREFIX, RpcMipSearchModel.SPACECRAFT_ALT_PROP);
		checkLatitude(result, model, mip.getSubSpacecraftLat(), RpcMipSearchModel.ERROR_PREFIX, RpcMipSearchModel.SUB_SPACECRAFT_LAT_PROP);
		checkLongitude(result, model, mip.getSubSpacecraftLong(), RpcMipSearchModel.ERROR_PREFIX, RpcMipSearchModel.SUB_SPACECRAFT_LONG_PROP);
		return result;
	}
}
