/*
 * Validates a VenusExpressSearchModel: orbit number as an integer, altitude as a float, and
 * sub-spacecraft latitude and longitude by their range checks, each only when filled. Every
 * message is keyed by PREFIX and one of the model's label constants, so a bad orbit number gives
 * the key "Venus Express.Orbit Number".
 */
package esac.archive.epsa.cl.ui.validator.search.vex;

import com.jgoodies.validation.ValidationResult;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.epsa.cl.ui.model.search.vex.VenusExpressSearchModel;
import esac.archive.epsa.cl.ui.validator.search.AbstractSearchValidator;

/**
 * Checks the Venus Express mission form: orbit number, spacecraft altitude, sub-spacecraft
 * latitude and longitude.
 */
public class VenusExpressSearchValidator extends AbstractSearchValidator {

	/**
	 * Read once from the model's ERROR_PREFIX when this class is initialised.
	 */
	private static final String PREFIX = VenusExpressSearchModel.ERROR_PREFIX;

	public ValidationResult validate(AbstractModel model) {
		VenusExpressSearchModel vex = (VenusExpressSearchModel) model;
		ValidationResult result = new ValidationResult();
		checkInteger(result, model, vex.getOrbitNumber(), PREFIX, VenusExpressSearchModel.ORBIT_PROP);
		checkFloat(result, model, vex.getSpacecraftAltitude(), PREFIX, VenusExpressSearchModel.SPACECRAFT_ALT_PROP);
		checkLatitude(result, model, vex.getSubSpacecraftLat(), PREFIX, VenusExpressSearchModel.SUB_SPACECRAFT_LAT_PROP);
		checkLongitude(result, model, vex.getSubSpacecraftLong(), PREFIX, VenusExpressSearchModel.SUB_SPACECRAFT_LONG_PROP);
		return result;
	}
}
