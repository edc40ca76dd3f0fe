/*
 * Lays out a header row and one row of cells per result in a JGoodies FormLayout panel, each cell
 * wrapped in a padded, coloured panel. When overview panels are given, each row gets a
 * first-column button that shows or hides its panel on the layout row below. Clicking a sortable
 * header replaces the order, and clicking a row toggles its selection. Both are reported to the
 * observer with a flag saying which changed, and the set of expanded rows can be saved and
 * restored.
 */
package esac.archive.absi.modules.cl.widgets.table;

import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.modules.common.querybean.OrderBy;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

/**
 * A table whose rows are components, each optionally followed by a hidden overview panel that a
 * button of the row shows. A click on a sortable header asks for the new order and a click on a
 * row selects it; the observer is told of both.
 */
public class ArchiveTable extends java.util.Observable implements Tabular {

	private static final String EXPANDED_ROWS = "expandedRows";

	/**
	 * Null when the rows have no overviews; index r belongs to row r.
	 */
	private final List<Component> overviewPanels;
	/**
	 * The cell panels of each row, kept so they can be recoloured on selection.
	 */
	private final List<List<JPanel>> rowCells = new ArrayList<List<JPanel>>();
	private final List<Integer> selectedRows = new ArrayList<Integer>();
	private final JPanel panel;
	private List<OrderBy> orderBy;
	private boolean orderByChanged;
	private boolean selectedRowsChanged;

	public ArchiveTable(List<TableHeaderModel> headers, List<List<Object>> rows, Observer observer, List<OrderBy> orderBy) {
		this(headers, rows, observer, orderBy, null);
	}

	/** @param overviewPanels one hidden panel per row, or null; rows may be null (no rows) */
	public ArchiveTable(List<TableHeaderModel> headers, List<List<Object>> rows, Observer observer, List<OrderBy> orderBy,
			List<Component> overviewPanels) {
		this.orderBy = orderBy == null ? new ArrayList<OrderBy>() : new ArrayList<OrderBy>(orderBy);
		this.overviewPanels = overviewPanels;
		if (observer != null) {
			addObserver(observer);
		}
		// Layout column of the first header: column 1 holds the expand buttons when there are
		// overviews.
		int first = overviewPanels == null ? 1 : 2;
		StringBuilder columns = new StringBuilder(overviewPanels == null ? "" : "pref, ");
		for (int c = 0; c < headers.size(); c++) {
			int width = headers.get(c).getWidth();
			// A set width becomes dialog units, otherwise preferred size, and the last column
			// grows: widths 50 and -1 with overviews give "pref, 50dlu, pref:grow".
			columns.append(width > 0 ? width + "dlu" : "pref").append(c == headers.size() - 1 ? ":grow" : ", ");
		}
		List<List<Object>> data = rows == null ? new ArrayList<List<Object>>() : rows;
		StringBuilder rowSpecs = new StringBuilder("pref");
		for (int r = 0; r < data.size(); r++) {
			// Row 1 is the header; data row r takes layout row 2r+2 for its cells and 2r+3 for its
			// overview.
			rowSpecs.append(", pref, pref");
		}
		FormLayout layout = new FormLayout(columns.toString(), rowSpecs.toString());
		// Hidden overview panels then take no space, so their layout rows collapse.
		layout.setHonorsVisibility(true);
		panel = new JPanel(layout);
		CellConstraints cc = new CellConstraints();
		for (int c = 0; c < headers.size(); c++) {
			panel.add(cell(createHeader(headers.get(c)), UIManager.getColor("TableHeader.background")), cc.xy(first + c, 1));
		}
		for (int r = 0; r < data.size(); r++) {
			final int row = r;
			List<JPanel> cells = new ArrayList<JPanel>();
			// One listener per row, shared by its cells, so a click anywhere on the row toggles
			// that row.
			MouseAdapter select = new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					toggleSelection(row);
				}
			};
			for (int c = 0; c < headers.size(); c++) {
				// Missing and null values show as an empty label; component values are shown as
				// they are.
				Object value = c < data.get(r).size() ? data.get(r).get(c) : null;
				JPanel cell = cell(value instanceof Component ? (Component) value : new JLabel(value == null ? "" : value.toString()),
						ViewUtils.getColorBackgroundItemPanel(r));
				cell.addMouseListener(select);
				cells.add(cell);
				panel.add(cell, cc.xy(first + c, 2 * r + 2));
			}
			rowCells.add(cells);
			// Rows beyond the end of the overview list get no button.
			if (overviewPanels != null && r < overviewPanels.size()) {
				panel.add(createExpandButton(overviewPanels.get(r)), cc.xy(1, 2 * r + 2));
				// Spans the button column and every header column.
				panel.add(overviewPanels.get(r), cc.xyw(1, 2 * r + 3, headers.size() + 1));
			}
		}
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

	public boolean hasSelectedRowsChanged() {
		return selectedRowsChanged;
	}

	/** The indexes of the selected rows, in selection order. */
	public List<Integer> getSelectedRows() {
		return new ArrayList<Integer>(selectedRows);
	}

	public Map<String, Object> getTableState() {
		List<Integer> expanded = new ArrayList<Integer>();
		// A row counts as expanded when its overview panel is visible.
		for (int r = 0; overviewPanels != null && r < overviewPanels.size(); r++) {
			if (overviewPanels.get(r).isVisible()) {
				expanded.add(r);
			}
		}
		Map<String, Object> state = new HashMap<String, Object>();
		state.put(EXPANDED_ROWS, expanded);
		return state;
	}

	public void updateTableState(Map<String, ?> state) {
		Object expanded = state.get(EXPANDED_ROWS);
		for (int r = 0; overviewPanels != null && r < overviewPanels.size(); r++) {
			// Rows not listed are collapsed, so a state without the key collapses every row.
			overviewPanels.get(r).setVisible(expanded instanceof List && ((List<?>) expanded).contains(r));
		}
		panel.revalidate();
	}

	private Component createHeader(final TableHeaderModel header) {
		if (header.getHeaderComponent() != null) {
			return header.getHeaderComponent();
		}
		// The direction mark comes from the order held when the header is created.
		JLabel label = new JLabel(header.getTitle(orderBy));
		label.setFont(label.getFont().deriveFont(Font.BOLD));
		if (header.isSortable()) {
			label.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			label.setToolTipText("Order by " + header.getTitle());
			label.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// The new order has only this column, dropping any earlier criteria.
					orderBy = new ArrayList<OrderBy>(Arrays.asList(header.nextOrderBy(orderBy)));
					tell(true, false);
				}
			});
		}
		return label;
	}

	private JButton createExpandButton(final Component overview) {
		JButton button = new JButton("+");
		button.setToolTipText("Show or hide the overview");
		button.setMargin(new Insets(0, 2, 0, 2));
		button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				overview.setVisible(!overview.isVisible());
				// Revalidated so the layout gives or takes back the overview row's space.
				panel.revalidate();
			}
		});
		return button;
	}

	private void toggleSelection(int row) {
		// A failed remove means the row was not selected, so it is added: a first click selects
		// and a second deselects.
		if (!selectedRows.remove(Integer.valueOf(row))) {
			selectedRows.add(row);
		}
		// Selected rows take the look and feel's selection colour, and others their row-dependent
		// background.
		Color background = selectedRows.contains(row) ? UIManager.getColor("Table.selectionBackground")
				: ViewUtils.getColorBackgroundItemPanel(row);
		for (JPanel cell : rowCells.get(row)) {
			cell.setBackground(background);
		}
		tell(false, true);
	}

	/**
	 * The flags are true only during notification, so observers must read them inside update.
	 */
	private void tell(boolean order, boolean selection) {
		orderByChanged = order;
		selectedRowsChanged = selection;
		setChanged();
		notifyObservers();
		orderByChanged = false;
		selectedRowsChanged = false;
	}

	private static JPanel cell(Component content, Color background) {
		JPanel cell = new JPanel(new BorderLayout());
		// Two pixels of padding above and below, and four at the sides.
		cell.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
		cell.setBackground(background);
		cell.add(content, BorderLayout.CENTER);
		return cell;
	}
}
