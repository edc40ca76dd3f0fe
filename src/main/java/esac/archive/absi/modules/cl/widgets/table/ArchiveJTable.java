/*
 * Wraps a JTable whose model is filled once from a list of rows and whose cells may be live Swing
 * components, with a button bar holding a column chooser above it. Header models give the titles,
 * widths and sorting. A click on a sortable header replaces the order with that column's next
 * order, and toggling a column in the chooser rebuilds the visible columns. Either change is
 * reported through the Observable notification, with a flag telling observers which of the two
 * happened. Column widths can be saved to and restored from a state map.
 */
package esac.archive.absi.modules.cl.widgets.table;

import esac.archive.absi.modules.common.querybean.OrderBy;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;

import javax.swing.AbstractButton;
import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * A JTable of results whose cells may hold components (live while clicked), with sortable
 * headers and a column chooser. A click on a sortable header asks for the new order; the observer
 * is told of it and of a change of the visible columns.
 */
public class ArchiveJTable extends java.util.Observable implements Tabular {

	private static final String COLUMN_WIDTHS = "columnWidths";

	private final List<TableHeaderModel> headers;
	/**
	 * Holds every column, shown or hidden, indexed by model column, so hidden ones can be added
	 * back to the table.
	 */
	private final List<TableColumn> columns = new ArrayList<TableColumn>();
	private final JTable table;
	private final JPanel headerBar = new JPanel(new FlowLayout(FlowLayout.RIGHT, 4, 0));
	private final JPanel panel = new JPanel(new BorderLayout());
	private List<OrderBy> orderBy;
	/**
	 * Model indexes; null means all columns are shown.
	 */
	private List<Integer> visibleColumns;
	private boolean orderByChanged;
	private boolean visibleColumnsChanged;

	/** @param rows null: no rows; visibleColumns model indexes of the shown columns, null: all */
	public ArchiveJTable(List<TableHeaderModel> headers, List<List<Object>> rows, List<OrderBy> orderBy, Observer observer,
			List<Integer> visibleColumns) {
		this.headers = headers;
		// Copied so later changes to the caller's lists do not affect this table.
		this.orderBy = orderBy == null ? new ArrayList<OrderBy>() : new ArrayList<OrderBy>(orderBy);
		this.visibleColumns = visibleColumns == null ? null : new ArrayList<Integer>(visibleColumns);
		if (observer != null) {
			addObserver(observer);
		}
		// One row per input row and one column per header. A row shorter than the headers leaves
		// its last cells null, and extra values are dropped: with 3 headers, a row of 2 values
		// gets a null third cell.
		Object[][] data = new Object[rows == null ? 0 : rows.size()][headers.size()];
		for (int r = 0; r < data.length; r++) {
			for (int c = 0; c < headers.size() && c < rows.get(r).size(); c++) {
				data[r][c] = rows.get(r).get(c);
			}
		}
		Object[] titles = new Object[headers.size()];
		for (int c = 0; c < titles.length; c++) {
			titles[c] = headers.get(c).getTitle();
		}
		table = new JTable(new DefaultTableModel(data, titles) {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isCellEditable(int row, int column) {
				// Only component cells are editable, so a click installs the component itself as
				// the editor and it receives input while edited.
				return getValueAt(row, column) instanceof Component;
			}
		});
		// Auto resize off keeps the preferred widths set by fitSizes instead of spreading the
		// table's width over the columns.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			public Component getTableCellRendererComponent(JTable t, Object value, boolean selected, boolean focus, int row, int column) {
				return value instanceof Component ? (Component) value : super.getTableCellRendererComponent(t, value, selected, focus, row, column);
			}
		});
		table.setDefaultEditor(Object.class, new ComponentEditor());
		// Kept to draw the headers that have no component of their own.
		final TableCellRenderer headerRenderer = table.getTableHeader().getDefaultRenderer();
		for (int c = 0; c < headers.size(); c++) {
			final TableHeaderModel header = headers.get(c);
			TableColumn column = table.getColumnModel().getColumn(c);
			column.setHeaderRenderer(new TableCellRenderer() {
				@Override
				public Component getTableCellRendererComponent(JTable t, Object value, boolean selected, boolean focus, int row, int col) {
					// The title reads the current order at paint time, so repainting after a click
					// moves the direction mark.
					return header.getHeaderComponent() != null ? header.getHeaderComponent()
							: headerRenderer.getTableCellRendererComponent(t, header.getTitle(ArchiveJTable.this.orderBy), selected, focus, row, col);
				}
			});
			columns.add(column);
		}
		// Runs before applyVisibleColumns, while the view and model indexes of the columns still
		// match, which fitSizes relies on.
		fitSizes();
		table.getTableHeader().addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				// Presses and releases are forwarded as well, so header components see the whole
				// click sequence.
				forwardToHeaderComponent(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				forwardToHeaderComponent(e);
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				TableHeaderModel header = forwardToHeaderComponent(e);
				if (header != null && header.isSortable()) {
					// The new order has one criterion, this column's, so any earlier criteria are
					// dropped.
					ArchiveJTable.this.orderBy = new ArrayList<OrderBy>(Arrays.asList(header.nextOrderBy(ArchiveJTable.this.orderBy)));
					table.getTableHeader().repaint();
					tell(true, false);
				}
			}
		});
		final JButton chooser = new JButton("Columns...");
		chooser.setToolTipText("Choose the columns to show");
		chooser.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				showColumnChooser(chooser);
			}
		});
		headerBar.add(chooser);
		JPanel tablePanel = new JPanel(new BorderLayout());
		// The header is added to the panel by hand because the table is not placed in a scroll
		// pane, which would otherwise show it.
		tablePanel.add(table.getTableHeader(), BorderLayout.NORTH);
		tablePanel.add(table, BorderLayout.CENTER);
		panel.add(headerBar, BorderLayout.NORTH);
		panel.add(tablePanel, BorderLayout.CENTER);
		applyVisibleColumns();
	}

	/** Adds a component to the bar above the table. */
	public void addHeaderComponent(JComponent component) {
		headerBar.add(component);
	}

	public JComponent getComponent() {
		return panel;
	}

	public boolean hasOrderByChanged() {
		return orderByChanged;
	}

	/** The order of the results, first criterion first. */
	public OrderBy[] getOrderby() {
		return orderBy.toArray(new OrderBy[0]);
	}

	public boolean hasVisibleColumnsChanged() {
		return visibleColumnsChanged;
	}

	/** The model indexes of the shown columns. */
	public List<Integer> getVisibleColumns() {
		// Columns that cannot be hidden are included even when absent from the stored list.
		List<Integer> visible = new ArrayList<Integer>();
		for (int c = 0; c < headers.size(); c++) {
			if (isVisible(c)) {
				visible.add(c);
			}
		}
		return visible;
	}

	public Map<String, Object> getTableState() {
		Map<String, Integer> widths = new HashMap<String, Integer>();
		for (int c = 0; c < headers.size(); c++) {
			// Keyed by title, so columns sharing a title keep only the last width.
			widths.put(headers.get(c).getTitle(), columns.get(c).getWidth());
		}
		Map<String, Object> state = new HashMap<String, Object>();
		state.put(COLUMN_WIDTHS, widths);
		return state;
	}

	public void updateTableState(Map<String, ?> state) {
		Object widths = state.get(COLUMN_WIDTHS);
		// A missing or non-map entry leaves all widths as they are, and only Integer values are
		// applied.
		for (int c = 0; widths instanceof Map && c < headers.size(); c++) {
			Object width = ((Map<?, ?>) widths).get(headers.get(c).getTitle());
			if (width instanceof Integer) {
				columns.get(c).setPreferredWidth((Integer) width);
			}
		}
	}

	private boolean isVisible(int column) {
		return visibleColumns == null || visibleColumns.contains(column) || !headers.get(column).isHideable();
	}

	private void applyVisibleColumns() {
		for (TableColumn column : columns) {
			// Removing every column and adding back the visible ones in model order also resets
			// any column reordering done by dragging headers.
			table.removeColumn(column);
		}
		for (int c = 0; c < columns.size(); c++) {
			if (isVisible(c)) {
				table.addColumn(columns.get(c));
			}
		}
	}

	private void showColumnChooser(Component invoker) {
		JPopupMenu menu = new JPopupMenu();
		for (int c = 0; c < headers.size(); c++) {
			if (headers.get(c).isHideable()) {
				final int column = c;
				JCheckBoxMenuItem item = new JCheckBoxMenuItem(headers.get(c).getTitle(), isVisible(c));
				item.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// Starts from the columns as shown, turning a null list into an explicit
						// one, then toggles this column. With [0, 2] shown, clicking column 1
						// fails the remove, adds 1 and sorts to [0, 1, 2].
						visibleColumns = getVisibleColumns();
						if (!visibleColumns.remove(Integer.valueOf(column))) {
							visibleColumns.add(column);
							Collections.sort(visibleColumns);
						}
						applyVisibleColumns();
						tell(false, true);
					}
				});
				menu.add(item);
			}
		}
		menu.show(invoker, 0, invoker.getHeight());
	}

	/**
	 * Passes a click on a header to the column's header component (its button action, its own
	 * mouse listeners); returns the column's model, or null outside the columns.
	 */
	private TableHeaderModel forwardToHeaderComponent(MouseEvent e) {
		int view = table.getTableHeader().columnAtPoint(e.getPoint());
		if (view < 0) {
			return null;
		}
		// The view index is converted because hidden columns shift view positions away from model
		// indexes.
		TableHeaderModel header = headers.get(table.convertColumnIndexToModel(view));
		JComponent component = header.getHeaderComponent();
		if (component != null) {
			for (MouseListener listener : component.getMouseListeners()) {
				// Listeners installed by Swing itself are skipped; only those the application
				// added receive the event.
				if (listener.getClass().getName().startsWith("javax.swing.")) {
					continue;
				} else if (e.getID() == MouseEvent.MOUSE_PRESSED) {
					listener.mousePressed(e);
				} else if (e.getID() == MouseEvent.MOUSE_RELEASED) {
					listener.mouseReleased(e);
				} else {
					listener.mouseClicked(e);
				}
			}
			// A button header fires its action once per click, not on press or release.
			if (component instanceof AbstractButton && e.getID() == MouseEvent.MOUSE_CLICKED) {
				((AbstractButton) component).doClick(0);
			}
		}
		return header;
	}

	/** Column widths and row heights that fit the headers and the cells. */
	private void fitSizes() {
		for (int c = 0; c < headers.size(); c++) {
			TableColumn column = columns.get(c);
			// The header renderer is asked with a null value and row -1 to measure the header
			// alone.
			int width = column.getHeaderRenderer().getTableCellRendererComponent(table, null, false, false, -1, c).getPreferredSize().width;
			for (int r = 0; r < table.getRowCount(); r++) {
				Component cell = table.prepareRenderer(table.getCellRenderer(r, c), r, c);
				width = Math.max(width, cell.getPreferredSize().width);
				// Each row grows to its tallest cell plus 2 pixels and never shrinks.
				table.setRowHeight(r, Math.max(table.getRowHeight(r), cell.getPreferredSize().height + 2));
			}
			// A set width wins. Otherwise the width is the widest of header and cells plus 8
			// pixels, so a widest cell of 84 gives 92.
			column.setPreferredWidth(headers.get(c).getWidth() > 0 ? headers.get(c).getWidth() : width + 8);
		}
	}

	/**
	 * The flags are true only while observers are notified, so an observer must read them inside
	 * its update call.
	 */
	private void tell(boolean order, boolean columnsChanged) {
		orderByChanged = order;
		visibleColumnsChanged = columnsChanged;
		setChanged();
		notifyObservers();
		orderByChanged = false;
		visibleColumnsChanged = false;
	}

	/** Edits a component cell by handing the component itself to the table. */
	private static class ComponentEditor extends AbstractCellEditor implements TableCellEditor {

		private static final long serialVersionUID = 1L;

		private Object value;

		public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int column) {
			// Remembered so getCellEditorValue returns the same component and the model keeps it
			// when editing stops.
			this.value = value;
			return (Component) value;
		}

		public Object getCellEditorValue() {
			return value;
		}
	}
}
