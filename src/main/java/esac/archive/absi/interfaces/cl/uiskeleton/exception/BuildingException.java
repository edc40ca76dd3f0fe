package esac.archive.absi.interfaces.cl.uiskeleton.exception;

/**
 * Failure while building a view or a file from data.
 */
public class BuildingException extends UIArchiveException {

	private static final long serialVersionUID = 1L;

	public BuildingException(String key) {
		super(key);
	}

	public BuildingException(Throwable cause, String key) {
		super(cause, key);
	}
}
