package esac.archive.epsa.cl.ui.validator.search.rosetta;

import com.jgoodies.validation.ValidationResult;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.epsa.cl.ui.model.search.rosetta.RosinaSearchModel;
import esac.archive.epsa.cl.ui.validator.search.AbstractSearchValidator;

/**
 * Checks the ROSINA tab: sub-spacecraft latitude and longitude, and a whole-number instrument mode
 * id (the view tags that field with the raw property name).
 */
public class RosinaSearchValidator extends AbstractSearchValidator {

	public ValidationResult validate(AbstractModel model) {
		RosinaSearchModel rosina = (RosinaSearchModel) model;
		ValidationResult result = new ValidationResult();
		checkLatitude(result, model, rosina.getSubSpacecraftLat(), RosinaSearchModel.ERROR_PREFIX, RosinaSearchModel.SUB_SPACECRAFT_LAT_PROP);
		checkLongitude(result, model, rosina.getSubSpacecraftLong(), RosinaSearchModel.ERROR_PREFIX, RosinaSearchModel.SUB_SPACECRAFT_LONG_PROP);
		checkInteger(result, model, rosina.getInstModeId(), RosinaSearchModel.ERROR_PREFIX, RosinaSearchModel.INST_MODE_ID);
		return result;
	}
}
