package esac.archive.absi.interfaces.cl.uiskeleton.helper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

import esac.archive.absi.interfaces.cl.uiskeleton.model.QuerySessionTreeNode;

/**
 * Stores the executed queries in the session file: a Java-serialized list of query trees, the
 * most recent first (index 0). Clearing the session is deleting the file.
 */
public final class SessionHandler {

	/** Text format of dates in the stored values. */
	public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	private static final Logger logger = Utils.getLogger(SessionHandler.class);

	private SessionHandler() {
	}

	/** Puts the query first in the session file, creating the file when missing. */
	public static void appendQueryToSession(QuerySessionTreeNode query, String file) throws IOException {
		List<QuerySessionTreeNode> queries = loadSessionQueries(file);
		queries.add(0, query);
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
			out.writeObject(queries);
		}
	}

	/**
	 * @return the stored queries, most recent first; empty when the file is missing or unreadable
	 */
	@SuppressWarnings("unchecked")
	public static List<QuerySessionTreeNode> loadSessionQueries(String file) {
		if (!new File(file).isFile()) {
			return new ArrayList<QuerySessionTreeNode>();
		}
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			return new ArrayList<QuerySessionTreeNode>((List<QuerySessionTreeNode>) in.readObject());
		} catch (IOException | ClassNotFoundException | ClassCastException e) {
			logger.warn("Unreadable session file " + file + ", starting a new session", e);
			return new ArrayList<QuerySessionTreeNode>();
		}
	}
}
