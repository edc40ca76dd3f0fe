/*
 * Checks that clicking a column header of ArchiveJTable reports a new order-by to its listener
 * only for columns bound to an attribute, and that repeated clicks on one column flip the
 * direction.
 */
package esac.archive.absi.modules.cl.widgets.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import esac.archive.absi.interfaces.common.entitymodel.controls.EUser;
import esac.archive.absi.modules.common.querybean.AttributeItem;
import esac.archive.absi.modules.common.querybean.OrderBy;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.table.JTableHeader;

import org.junit.Test;

public class ArchiveJTableTest {

	@Test
	public void headerClickNotifiesTheNewOrderBy() {
		AttributeItem name = new AttributeItem(EUser.getInstance().USER_NAME);
		final List<OrderBy> asked = new ArrayList<OrderBy>();
		// The Plain column has no AttributeItem and the Name column is bound to one; the listener
		// records the first OrderBy only while hasOrderByChanged() is true.
		ArchiveJTable table = new ArchiveJTable(Arrays.asList(new TableHeaderModel("Plain"), new TableHeaderModel("Name", name)),
				Arrays.asList(Arrays.<Object>asList("a", "b")), null, (subject, arg) -> {
					if (((ArchiveJTable) subject).hasOrderByChanged()) {
						asked.add(((ArchiveJTable) subject).getOrderby()[0]);
					}
				}, null);
		JTableHeader header = header(table.getComponent());

		// Clicking Plain adds nothing; the first Name click gives ascending and the second
		// descending, which makes two entries.
		click(header, header.getHeaderRect(0));
		click(header, header.getHeaderRect(1));
		click(header, header.getHeaderRect(1));

		assertEquals(2, asked.size());
		assertSame(name, asked.get(0).getAttributeItem());
		assertTrue(asked.get(0).isAscending());
		assertFalse(asked.get(1).isAscending());
		assertFalse(table.hasOrderByChanged());
	}

	/**
	 * Depth-first search of the component tree, since getComponent() is searched for the header
	 * rather than being the header; returns null if none is found.
	 */
	private static JTableHeader header(Component component) {
		if (component instanceof JTableHeader) {
			return (JTableHeader) component;
		}
		for (Component child : component instanceof Container ? ((Container) component).getComponents() : new Component[0]) {
			JTableHeader header = header(child);
			if (header != null) {
				return header;
			}
		}
		return null;
	}

	private static void click(JTableHeader header, Rectangle cell) {
		// One pixel inside the cell's top-left corner, as a single click with button 1.
		header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 1, cell.y + 1, 1, false, MouseEvent.BUTTON1));
	}
}
