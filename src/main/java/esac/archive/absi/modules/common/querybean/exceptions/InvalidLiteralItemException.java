package esac.archive.absi.modules.common.querybean.exceptions;

/**
 * Thrown when a literal value does not fit the literal type it is given.
 */
public class InvalidLiteralItemException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidLiteralItemException(String message) {
		super(message);
	}

	public InvalidLiteralItemException(String message, Throwable cause) {
		super(message, cause);
	}
}
