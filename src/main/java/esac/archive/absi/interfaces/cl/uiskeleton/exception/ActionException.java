package esac.archive.absi.interfaces.cl.uiskeleton.exception;

/**
 * Failure of an action, e.g. a server call answered with an error key.
 */
public class ActionException extends UIArchiveException {

	private static final long serialVersionUID = 1L;

	public ActionException(String key) {
		super(key);
	}

	public ActionException(Throwable cause, String key) {
		super(cause, key);
	}
}
