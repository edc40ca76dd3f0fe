/*
 * Validates a SearchModel. The spacecraft clock start and stop counts, when filled, must pass the
 * float check, and each failure adds one message keyed by SearchModel.ERROR_PREFIX and the field
 * label. The stop count is not compared with the start count.
 */
package esac.archive.epsa.cl.ui.validator.search;

import com.jgoodies.validation.ValidationResult;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.epsa.cl.ui.model.search.SearchModel;

/**
 * Checks the main search form: the spacecraft clock start and stop counts are numbers.
 */
public class SearchValidator extends AbstractSearchValidator {

	public ValidationResult validate(AbstractModel model) {
		SearchModel search = (SearchModel) model;
		ValidationResult result = new ValidationResult();
		checkFloat(result, model, search.getSpacecraftClockStartCount(), SearchModel.ERROR_PREFIX, SearchModel.CLOCK_START_COUNT_PROP);
		checkFloat(result, model, search.getSpacecraftClockStopCount(), SearchModel.ERROR_PREFIX, SearchModel.CLOCK_STOP_COUNT_PROP);
		return result;
	}
}
