/*
 * Checks that error messages are looked up in the error bundle using the exception message as the
 * key, falling back to the message itself. Also checks that numbers keep a dot under a German
 * default locale, where the decimal separator would otherwise be a comma.
 */
package esac.archive.epsa.cl.ui.helper;

import static org.junit.Assert.assertEquals;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.ActionException;

import java.util.Locale;
import java.util.ResourceBundle;

import org.junit.Test;

/** The EpsaUtils rules that other parts (server, bundle, re-parsed values) depend on. */
public class EpsaUtilsTest {

	@Test
	public void errorMessageComesFromTheErrorMapElseFromTheException() {
		assertEquals(ResourceBundle.getBundle(Constants.ERROR_MAP_PATH).getString("login.failed"),
				EpsaUtils.getErrorMesssage(new ActionException("login.failed")));
		assertEquals("plain", EpsaUtils.getErrorMesssage(new Exception("plain")));
	}

	@Test
	public void numberKeepsTheDotInAnyLocale() {
		Locale old = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			assertEquals(".5730", EpsaUtils.formatNumber(0.573));
		} finally {
			Locale.setDefault(old);
		}
	}
}
