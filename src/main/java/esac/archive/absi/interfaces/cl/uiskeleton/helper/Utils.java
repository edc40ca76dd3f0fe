package esac.archive.absi.interfaces.cl.uiskeleton.helper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.log4j.Logger;

/**
 * Small shared helpers: loggers, text checks and the password crypt.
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

	/** Lower-case hex SHA-256 of the UTF-8 password: how users travel and are stored; null stays null. */
	public static String cryptPassword(String password) {
		if (password == null) {
			return null;
		}
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
