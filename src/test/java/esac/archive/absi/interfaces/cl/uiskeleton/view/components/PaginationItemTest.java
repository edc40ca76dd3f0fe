package esac.archive.absi.interfaces.cl.uiskeleton.view.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import esac.archive.absi.modules.common.resultbean.PaginationRB;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;

import org.junit.Test;

public class PaginationItemTest {

	@Test
	public void movesBetweenPagesChangesThePageSizeAndNotifies() {
		final List<String> seen = new ArrayList<String>();
		PaginationItem bar = new PaginationItem(new PaginationRB(2, 10, 45), subject -> {
			PaginationRB asked = ((PaginationItem) subject).getPagination();
			seen.add(asked.getPage() + "/" + asked.getPageSize());
		}, null);
		JButton first = (JButton) bar.getComponent(0);
		JButton previous = (JButton) bar.getComponent(1);
		JButton next = (JButton) bar.getComponent(3);
		JButton last = (JButton) bar.getComponent(4);

		next.doClick();
		last.doClick();
		assertFalse(next.isEnabled());
		previous.doClick();
		first.doClick();
		assertFalse(previous.isEnabled());
		((JComboBox<?>) bar.getComponent(6)).setSelectedItem(25);
		assertEquals(Arrays.asList("3/10", "5/10", "4/10", "1/10", "1/25"), seen);

		bar.freeze();
		assertFalse(next.isEnabled());
		bar.unFreeze();
		assertTrue(next.isEnabled());
	}
}
