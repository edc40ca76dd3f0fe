package esac.archive.absi.interfaces.cl.uiskeleton.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The ordered tree of toolbar buttons read from the toolbar descriptor: its children are the
 * buttons themselves, or nested nodes for groups.
 */
public class ButtonTreeNode {

	private final List<Object> children = new ArrayList<Object>();

	public boolean hasChildren() {
		return !children.isEmpty();
	}

	/** @return the children in descriptor order; the builder adds to this live list. */
	public List<Object> getChildren() {
		return children;
	}
}
