package esac.archive.epsa.cl.ui.helper;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.ActionException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveRuntimeException;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.querybean.SelectionItem;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.retrievalbean.RetrievalBean;
import esac.archive.epsa.cl.ui.model.SearchEngineQuery;
import esac.archive.epsa.common.model.transferobjects.DatasetTO;
import esac.archive.epsa.common.model.transferobjects.ExtendedDatasetTO;
import esac.archive.epsa.common.model.transferobjects.NotificationTO;
import esac.archive.epsa.common.model.transferobjects.RepositoryFileTO;
import esac.archive.epsa.common.model.transferobjects.controls.EpsaUserTO;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The client's only way to the archive server: each call is a POST of its serialized arguments
 * to &lt;epsa.server.url&gt;/&lt;method&gt;, answered by a serialized result or exception.
 */
public final class ActionHandler {

	/** System property holding the server base URL. */
	public static final String SERVER_URL_PROPERTY = "epsa.server.url";
	public static final String DEFAULT_SERVER_URL = "http://localhost:8765/epsa";
	public static final String CONTENT_TYPE = "application/x-java-serialized-object";

	/** Answers of the calls that take a cache key. */
	private static final Map<String, Object> CACHE = new ConcurrentHashMap<String, Object>();

	private ActionHandler() {
	}

	public static String getServerUrl() {
		return System.getProperty(SERVER_URL_PROPERTY, DEFAULT_SERVER_URL);
	}

	/** Empties the client cache (Actions &gt; Clear Cache). */
	public static void doClearCache() {
		CACHE.clear();
	}

	public static ResultBean doExecuteQuery(QueryBean query, UserTO user) throws UIArchiveException {
		return call("doExecuteQuery", query, user);
	}

	/** One page of the query's entity with the TOs of the associated entities. */
	public static ResultBean doExecuteInTwoStepsQuery(QueryBean query, List<SelectionItem> associatedItems,
			UserTO user) throws UIArchiveException {
		return call("doExecuteInTwoStepsQuery", query, associatedItems, user);
	}

	/** Runs the query as guest without usage log; cached under the key. */
	public static ResultBean doExecuteQueryWhithNoLog(QueryBean query, String cacheKey) throws UIArchiveException {
		ResultBean result = (ResultBean) CACHE.get(cacheKey);
		if (result == null) {
			result = call("doExecuteQueryWhithNoLog", query);
			cache(cacheKey, result);
		}
		return result;
	}

	/**
	 * The distinct values of the query's attribute, "All" first; cached under the key. Failures
	 * are thrown as UIArchiveRuntimeException.
	 */
	public static Object[] doRetrieveComboData(QueryBean query, String cacheKey) {
		Object[] values = (Object[]) CACHE.get(cacheKey);
		if (values == null) {
			Object[] found;
			try {
				found = call("doRetrieveComboData", query);
			} catch (UIArchiveException e) {
				throw new UIArchiveRuntimeException(e, e.getKey());
			}
			values = new Object[found.length + 1];
			values[0] = Constants.DEF_COMBO_VALUE;
			System.arraycopy(found, 0, values, 1, found.length);
			cache(cacheKey, values);
		}
		return values;
	}

	public static ExtendedDatasetTO doGetExtendedDataset(DatasetTO dataset, UserTO user) throws UIArchiveException {
		return call("doGetExtendedDataset", dataset, user);
	}

	/** The text content of the file. */
	public static String doGetRepositoryFile(RepositoryFileTO file, UserTO user) throws UIArchiveException {
		return call("doGetRepositoryFile", file, user);
	}

	/** The stored profile of the user given with the plain password. */
	public static EpsaUserTO doLoginUser(UserTO user) throws UIArchiveException {
		return call("doLoginUser", user);
	}

	public static EpsaUserTO doRegisterUser(EpsaUserTO user) throws UIArchiveException {
		return call("doRegisterUser", user);
	}

	public static EpsaUserTO doUpdateUser(EpsaUserTO current, EpsaUserTO modified) throws UIArchiveException {
		return call("doUpdateUser", current, modified);
	}

	/** Replaces the user's notifications; answers the stored list. */
	public static ResultBean doUpdateUserNotifications(UserTO user, List<NotificationTO> notifications)
			throws UIArchiveException {
		return call("doUpdateUserNotifications", user, notifications);
	}

	public static ResultBean doSearchFiles(SearchEngineQuery query, UserTO user) throws UIArchiveException {
		return call("doSearchFiles", query, user);
	}

	/** Stores the retrieval request; answers its request ID. */
	public static String doShoppingBasketCheckOut(RetrievalBean retrieval, UserTO user) throws UIArchiveException {
		return call("doShoppingBasketCheckOut", retrieval, user);
	}

	/** The requested files as a TAR archive. */
	public static byte[] doDirectDownload(RetrievalBean retrieval, UserTO user) throws UIArchiveException {
		return call("doDirectDownload", retrieval, user);
	}

	private static void cache(String key, Object answer) {
		if (key != null && answer != null) {
			CACHE.put(key, answer);
		}
	}

	/**
	 * POSTs the arguments to the method; a server failure is rethrown, a connection failure is
	 * ActionException "server.unavailable".
	 */
	@SuppressWarnings("unchecked")
	private static <T> T call(String method, Object... args) throws UIArchiveException {
		int status;
		Object answer;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(getServerUrl() + "/" + method)
					.openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", CONTENT_TYPE);
			try (ObjectOutputStream out = new ObjectOutputStream(connection.getOutputStream())) {
				out.writeObject(args);
			}
			status = connection.getResponseCode();
			InputStream body = status == HttpURLConnection.HTTP_OK ? connection.getInputStream()
					: status == HttpURLConnection.HTTP_INTERNAL_ERROR ? connection.getErrorStream() : null;
			if (body == null) {
				connection.disconnect();
				throw new ActionException("server.error");
			}
			try (ObjectInputStream in = new ObjectInputStream(body)) {
				answer = in.readObject();
			}
		} catch (IOException | ClassNotFoundException e) {
			throw new ActionException(e, "server.unavailable");
		}
		if (status == HttpURLConnection.HTTP_OK) {
			return (T) answer;
		}
		if (answer instanceof UIArchiveException) {
			throw (UIArchiveException) answer;
		}
		if (answer instanceof RuntimeException) {
			throw (RuntimeException) answer;
		}
		throw new ActionException(answer instanceof Throwable ? (Throwable) answer : null, "server.error");
	}
}
