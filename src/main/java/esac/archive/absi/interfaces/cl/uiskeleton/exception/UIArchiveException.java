package esac.archive.absi.interfaces.cl.uiskeleton.exception;

/**
 * Checked failure of the client, identified by a key of the error bundle (e.g. "empty.result").
 */
public class UIArchiveException extends Exception {

	private static final long serialVersionUID = 1L;

	private final String key;

	public UIArchiveException(String key) {
		super(key);
		this.key = key;
	}

	public UIArchiveException(Throwable cause, String key) {
		super(key, cause);
		this.key = key;
	}

	/** @return the error bundle key. */
	public String getKey() {
		return key;
	}
}
