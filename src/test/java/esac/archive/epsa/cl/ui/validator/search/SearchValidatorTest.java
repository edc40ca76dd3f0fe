/*
 * Runs the search validators on their models and checks exactly which error each bad field
 * produces. Each model is reset first, so only the fields set in the test are filled.
 */
package esac.archive.epsa.cl.ui.validator.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.jgoodies.validation.ValidationMessage;
import com.jgoodies.validation.ValidationResult;

import esac.archive.epsa.cl.ui.helper.Constants;
import esac.archive.epsa.cl.ui.model.search.GeometrySearchModel;
import esac.archive.epsa.cl.ui.model.search.SearchModel;
import esac.archive.epsa.cl.ui.model.search.vex.VenusExpressSearchModel;
import esac.archive.epsa.cl.ui.validator.search.vex.VenusExpressSearchValidator;

import org.junit.Test;

public class SearchValidatorTest {

	/**
	 * Requires exactly one error, whose key is the form and field name and whose text is that key,
	 * a space and the expected message. Any extra error or a different field fails the test.
	 */
	private static void assertOnlyError(ValidationResult result, String key, String text) {
		assertEquals(1, result.getErrors().size());
		ValidationMessage message = result.getErrors().get(0);
		assertEquals(key, message.key());
		assertEquals(key + " " + text, message.formattedText());
	}

	@Test
	public void geometryCircleRefusesBadLatitudeAndPartialCircle() {
		GeometrySearchModel model = new GeometrySearchModel(null);
		model.reset();
		GeometrySearchValidator validator = new GeometrySearchValidator();
		// A latitude of 95 is out of range. With the other two circle fields filled, it is the
		// only error, and changing it to -45.5 clears every message.
		model.setLatCentre("95");
		model.setLongCentre("10");
		model.setRadius("1");
		assertOnlyError(validator.validate(model), "Geometry.Centre Latitude", Constants.INVALID_LAT_MSG);

		model.setLatCentre("-45.5");
		assertFalse(validator.validate(model).hasMessages());

		// A radius holding only a space counts as empty, so the circle is partly filled and the
		// all-or-none rule gives the one error.
		model.setRadius(" ");
		assertOnlyError(validator.validate(model), "Geometry.Circle params", Constants.ALL_FIELD_OR_NONE_ERROR_MSG);
	}

	@Test
	public void venusExpressOrbitMustBeIntegerWhenFilled() {
		// An empty orbit number is valid; a filled one must be a whole number, so 12.5 fails and
		// 120 passes.
		VenusExpressSearchModel model = new VenusExpressSearchModel();
		model.reset();
		VenusExpressSearchValidator validator = new VenusExpressSearchValidator();
		assertFalse(validator.validate(model).hasMessages());

		model.setOrbitNumber("12.5");
		assertOnlyError(validator.validate(model), "Venus Express.Orbit Number", Constants.INT_ERROR_MSG);
		model.setOrbitNumber("120");
		assertFalse(validator.validate(model).hasMessages());
	}

	@Test
	public void mainFormClockCountsMustBeNumbers() {
		SearchModel model = new SearchModel();
		model.reset();
		// A trailing letter makes the stop count not a number, which gives the float error under
		// the Search form's key.
		model.setSpacecraftClockStopCount("12.5x");
		assertOnlyError(new SearchValidator().validate(model), "Search.Stop Count", Constants.FLOAT_ERROR_MSG);
	}
}
