package esac.archive.absi.modules.cl.widgets.table;

import java.util.Map;

import javax.swing.JComponent;

/**
 * A table of results: its Swing component and the state of its presentation, kept across a
 * rebuild of the table.
 */
public interface Tabular {

	JComponent getComponent();

	/** What the user changed in the presentation (e.g. column widths), by name. */
	Map<String, Object> getTableState();

	/** Applies a state taken from another table of the same kind. */
	void updateTableState(Map<String, ?> state);
}
