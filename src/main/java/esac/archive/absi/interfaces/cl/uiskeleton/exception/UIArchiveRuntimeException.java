package esac.archive.absi.interfaces.cl.uiskeleton.exception;

/**
 * Unchecked failure of the client; its message is a key of the error bundle.
 */
public class UIArchiveRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public UIArchiveRuntimeException(Throwable cause, String key) {
		super(key, cause);
	}
}
