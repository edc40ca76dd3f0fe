package esac.archive.epsa.common.model;

/**
 * Kinds of repository files; the type text is the value of REPOSITORY_FILE.FILE_TYPE.
 */
public enum FilesType {
	CATALOG("CATALOG"), VOLUME_FILE("VOLUME_FILE"), LABEL("LABEL");

	private final String type;

	private FilesType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
}
