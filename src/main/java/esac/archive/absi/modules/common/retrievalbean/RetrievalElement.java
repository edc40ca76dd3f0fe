/*
 * Describes one download item by three strings, with value equality. A set of elements, such as a
 * RetrievalBean's HashSet, keeps each distinct triple only once. equals and hashCode both use all
 * three fields, and a null field matches only a null field.
 */
package esac.archive.absi.modules.common.retrievalbean;

import java.io.Serializable;
import java.util.Arrays;

/**
 * One item to download: the key attribute's complete name, its value and the download type.
 * Two elements with the same three values are equal.
 */
public class RetrievalElement implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String attributeCompleteName;
	private final String value;
	private final String downloadType;

	public RetrievalElement(String attributeCompleteName, String value, String downloadType) {
		this.attributeCompleteName = attributeCompleteName;
		this.value = value;
		this.downloadType = downloadType;
	}

	public String getAttributeCompleteName() {
		return attributeCompleteName;
	}

	public String getValue() {
		return value;
	}

	public String getDownloadType() {
		return downloadType;
	}

	@Override
	public boolean equals(Object o) {
		// instanceof is false for null, so equals(null) returns false without reaching the casts
		// below.
		if (!(o instanceof RetrievalElement)) {
			return false;
		}
		RetrievalElement other = (RetrievalElement) o;
		return same(attributeCompleteName, other.attributeCompleteName) && same(value, other.value)
				&& same(downloadType, other.downloadType);
	}

	/**
	 * Returns true for two nulls and false when only one side is null.
	 */
	private static boolean same(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public int hashCode() {
		// Arrays.hashCode counts a null field as 0, so elements that equals accepts always get the
		// same hash.
		return Arrays.hashCode(new Object[] { attributeCompleteName, value, downloadType });
	}

	@Override
	public String toString() {
		return attributeCompleteName + "=" + value + " (" + downloadType + ")";
	}
}
