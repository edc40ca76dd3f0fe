package esac.archive.absi.interfaces.cl.uiskeleton.helper;

import esac.archive.absi.modules.common.retrievalbean.RetrievalElement;

/**
 * Builds the elements of download (retrieval) requests.
 */
public final class RetrievalBeanFactory {

	private RetrievalBeanFactory() {
	}

	/**
	 * @param attributeCompleteName the key attribute, e.g. "DATASET.DATASET_OID"
	 * @param value the key value
	 * @param downloadType what to download for that item (a DownloadType text)
	 */
	public static RetrievalElement createRetrievalElement(String attributeCompleteName, String value,
			String downloadType) {
		return new RetrievalElement(attributeCompleteName, value, downloadType);
	}
}
