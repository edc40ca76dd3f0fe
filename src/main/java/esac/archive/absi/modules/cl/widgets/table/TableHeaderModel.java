package esac.archive.absi.modules.cl.widgets.table;

import esac.archive.absi.modules.common.querybean.AttributeItem;
import esac.archive.absi.modules.common.querybean.OrderBy;

import java.util.List;

import javax.swing.JComponent;

/**
 * A column of a table: title, optional width, optional header component, and the attribute the
 * results can be ordered by (sortable columns only).
 */
public class TableHeaderModel {

	private final String title;
	private final AttributeItem attributeItem;
	private final JComponent headerComponent;
	private final int width;
	private final boolean hideable;

	public TableHeaderModel(String title) {
		this(title, null, null, -1, true);
	}

	public TableHeaderModel(String title, int width) {
		this(title, null, null, width, true);
	}

	/** @param hideable false: the column chooser always shows the column */
	public TableHeaderModel(String title, boolean hideable) {
		this(title, null, null, -1, hideable);
	}

	public TableHeaderModel(String title, JComponent headerComponent) {
		this(title, null, headerComponent, -1, true);
	}

	public TableHeaderModel(String title, AttributeItem attributeItem) {
		this(title, attributeItem, null, -1, true);
	}

	public TableHeaderModel(String title, AttributeItem attributeItem, int width) {
		this(title, attributeItem, null, width, true);
	}

	private TableHeaderModel(String title, AttributeItem attributeItem, JComponent headerComponent, int width, boolean hideable) {
		this.title = title;
		this.attributeItem = attributeItem;
		this.headerComponent = headerComponent;
		this.width = width;
		this.hideable = hideable;
	}

	public String getTitle() {
		return title;
	}

	/** The title, marked with the direction when the results are ordered by this column first. */
	public String getTitle(List<OrderBy> orderBy) {
		OrderBy first = getFirstOrderBy(orderBy);
		return first == null ? title : title + (first.isAscending() ? " \u25B2" : " \u25BC");
	}

	public AttributeItem getAttributeItem() {
		return attributeItem;
	}

	public boolean isSortable() {
		return attributeItem != null;
	}

	/** The order asked by a click on this column: ascending, or the reverse when already first. */
	public OrderBy nextOrderBy(List<OrderBy> orderBy) {
		OrderBy first = getFirstOrderBy(orderBy);
		return new OrderBy(attributeItem, first == null || !first.isAscending());
	}

	public JComponent getHeaderComponent() {
		return headerComponent;
	}

	/** The width in dialog units (tables of components) or pixels (JTable); -1 when not set. */
	public int getWidth() {
		return width;
	}

	public boolean isHideable() {
		return hideable;
	}

	private OrderBy getFirstOrderBy(List<OrderBy> orderBy) {
		if (attributeItem == null || orderBy == null || orderBy.isEmpty()) {
			return null;
		}
		OrderBy first = orderBy.get(0);
		String name = first.getAttributeItem().getAttribute().getCompleteName();
		return name.equals(attributeItem.getAttribute().getCompleteName()) ? first : null;
	}
}
