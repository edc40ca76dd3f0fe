package esac.archive.absi.interfaces.cl.uiskeleton.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One search model of a query stored in the session: its property values as text and the nodes of
 * its child models.
 */
public class QuerySessionTreeNode implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;
	private final Map<String, String> values;
	private final List<QuerySessionTreeNode> children = new ArrayList<QuerySessionTreeNode>();

	/**
	 * @param name the key of the model among its parent's children, null for the root
	 * @param values property name to value text (a null text stands for a null value)
	 */
	public QuerySessionTreeNode(String name, Map<String, String> values) {
		this.name = name;
		this.values = values;
	}

	public String getName() {
		return name;
	}

	public Map<String, String> getValues() {
		return values;
	}

	public List<QuerySessionTreeNode> getChildren() {
		return children;
	}
}
