/*
 * Validates the coordinate fields of a GeometrySearchModel, but only when its search type is the
 * coordinate one; otherwise it returns an empty result. A circle is checked field by field and
 * then for completeness. Any shape other than a circle is treated as a box given by its north-east
 * and south-west corners. Every message uses GeometrySearchModel.ERROR_PREFIX.
 */
package esac.archive.epsa.cl.ui.validator.search;

import com.jgoodies.validation.Severity;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.message.PropertyValidationMessage;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.epsa.cl.ui.helper.Constants;
import esac.archive.epsa.cl.ui.model.search.GeometrySearchModel;

/**
 * Checks the coordinates of the shape chosen in a geometry search: latitudes, longitudes, a
 * positive radius, and the shape's fields filled all or none. A features search is not checked.
 */
public class GeometrySearchValidator extends AbstractSearchValidator {

	private static final String PREFIX = GeometrySearchModel.ERROR_PREFIX;

	public ValidationResult validate(AbstractModel model) {
		GeometrySearchModel geometry = (GeometrySearchModel) model;
		ValidationResult result = new ValidationResult();
		if (!geometry.isCoordinateSearchType()) {
			return result;
		}
		if (geometry.isShapeCircle()) {
			checkLatitude(result, model, geometry.getLatCentre(), PREFIX, GeometrySearchModel.LAT_CENTRE_PROP);
			checkLongitude(result, model, geometry.getLongCentre(), PREFIX, GeometrySearchModel.LONG_CENTRE_PROP);
			checkPositiveFloat(result, model, geometry.getRadius(), PREFIX, GeometrySearchModel.RADIUS_PROP);
			// Besides the errors for single fields, a partly filled circle adds one error on
			// CIRCLE_PARAMS_PROP. A centre with no radius fails here, while three empty fields
			// pass.
			if (!isAllOrNone(geometry.getLatCentre(), geometry.getLongCentre(), geometry.getRadius())) {
				result.add(new PropertyValidationMessage(Severity.ERROR, Constants.ALL_FIELD_OR_NONE_ERROR_MSG, model,
						PREFIX, GeometrySearchModel.CIRCLE_PARAMS_PROP));
			}
		} else {
			// Box shape: one bad corner field can fail both its own range check and the
			// completeness check, which gives two messages.
			checkLatitude(result, model, geometry.getLatNe(), PREFIX, GeometrySearchModel.LAT_NE_PROP);
			checkLongitude(result, model, geometry.getLongNe(), PREFIX, GeometrySearchModel.LONG_NE_PROP);
			checkLatitude(result, model, geometry.getLatSw(), PREFIX, GeometrySearchModel.LAT_SW_PROP);
			checkLongitude(result, model, geometry.getLongSw(), PREFIX, GeometrySearchModel.LONG_SW_PROP);
			if (!isAllOrNone(geometry.getLatNe(), geometry.getLongNe(), geometry.getLatSw(), geometry.getLongSw())) {
				result.add(new PropertyValidationMessage(Severity.ERROR, Constants.ALL_FIELD_OR_NONE_ERROR_MSG, model,
						PREFIX, GeometrySearchModel.BOX_PARAMS_PROP));
			}
		}
		return result;
	}
}
