package esac.archive.absi.interfaces.cl.uiskeleton.helper;

import org.apache.log4j.Logger;

/**
 * Small shared helpers: loggers and text checks.
 */
public final class Utils {

	private Utils() {
	}

	public static Logger getLogger(Class<?> type) {
		return Logger.getLogger(type);
	}

	/** @return true for null, empty or blank text. */
	public static boolean isEmpty(String text) {
		return text == null || text.trim().isEmpty();
	}
}
