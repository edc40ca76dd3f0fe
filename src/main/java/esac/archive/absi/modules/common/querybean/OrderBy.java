package esac.archive.absi.modules.common.querybean;

import java.io.Serializable;

/**
 * Sorts a query's rows by an attribute, ascending unless stated otherwise.
 */
public class OrderBy implements Serializable {

	private static final long serialVersionUID = 1L;

	private final AttributeItem attributeItem;
	private final boolean ascending;

	public OrderBy(AttributeItem attributeItem) {
		this(attributeItem, Boolean.TRUE);
	}

	/** A null direction means ascending. */
	public OrderBy(AttributeItem attributeItem, Boolean ascending) {
		this.attributeItem = attributeItem;
		this.ascending = ascending == null || ascending.booleanValue();
	}

	public AttributeItem getAttributeItem() {
		return attributeItem;
	}

	public boolean isAscending() {
		return ascending;
	}

	@Override
	public String toString() {
		return attributeItem + (ascending ? " ASC" : " DESC");
	}
}
