package esac.archive.epsa.common.model;

/**
 * What a retrieval request downloads for a dataset or product; the type text is shown in the
 * download combos and sent to the server.
 */
public enum DownloadType {
	DATASET("Dataset"), PRODUCT("Product"), DOCUMENTATION("Documentation"), SOFTWARE("Software"), ALL("All");

	private final String type;

	private DownloadType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	/** @return {@link #getType()}, the text the shopping basket sends. */
	@Override
	public String toString() {
		return type;
	}
}
