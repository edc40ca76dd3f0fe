package esac.archive.absi.modules.common.retrievalbean;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * A download request: who asks, the archive compression (e.g. "TAR") and the elements wanted.
 */
public class RetrievalBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String userName;
	private final String compression;
	private final HashSet<RetrievalElement> elements;

	/** The elements are copied into the bean's own set. */
	public RetrievalBean(String userName, String compression, Set<RetrievalElement> elements) {
		this.userName = userName;
		this.compression = compression;
		this.elements = elements == null ? new HashSet<RetrievalElement>() : new HashSet<RetrievalElement>(elements);
	}

	public Set<RetrievalElement> getElements() {
		return elements;
	}

	@Override
	public String toString() {
		return userName + ", " + compression + ", " + elements;
	}
}
