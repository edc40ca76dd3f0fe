/*
 * Checks how AbstractSearchModel turns filled form properties into a query condition. A test
 * entity supplies string, integer and date attributes. A test model maps each bean property to a
 * FormField by name. The tests fill fields and inspect the AND of comparisons that comes back.
 */
package esac.archive.absi.interfaces.cl.uiskeleton.model;

import static org.junit.Assert.*;

import java.util.*;

import org.junit.Test;

import esac.archive.absi.interfaces.common.entitymodel.*;
import esac.archive.absi.modules.common.querybean.*;

public class AbstractSearchModelTest {

	static class E extends AbstractEntity {
		final Attribute NAME = attribute("NAME", LiteralType.STRING);
		final Attribute SIZE = attribute("SIZE", LiteralType.INTEGER);
		final Attribute KIND = attribute("KIND", LiteralType.STRING);
		final Attribute TIME = attribute("TIME", LiteralType.DATE);
		E() {
			super("TEST_E");
		}
	}

	static final E ENTITY = new E();

	public static class M extends AbstractSearchModel {
		private String name, size, kind;
		private Date end;
		public String getName() { return name; }
		public void setName(String v) { name = v; }
		public String getSize() { return size; }
		public void setSize(String v) { size = v; }
		public String getKind() { return kind; }
		public void setKind(String v) { kind = v; }
		public Date getEnd() { return end; }
		/** Like a listener, a new end clears the name. */
		public void setEnd(Date v) { name = Objects.equals(end, v) ? name : null; end = v; }
		public void reset() { }
		/**
		 * The keys are the property names of the getters above; the test shows that fields with no
		 * comparison type get LIKE for the STRING name and EQ for the INTEGER size.
		 */
		public void createFilterMap() {
			Map<String, FormField> map = new HashMap<String, FormField>();
			map.put("name", new FormField(ENTITY.NAME));
			map.put("size", new FormField(ENTITY.SIZE));
			map.put("kind", new FormField(ENTITY.KIND, Comparison.Type.EQ));
			// With LE and these two flags, the test expects the bound to move to the last
			// millisecond of its day.
			map.put("end", new FormField(ENTITY.TIME, Comparison.Type.LE, Boolean.FALSE, Boolean.TRUE));
			setFilterMap(map);
		}
	}

	@Test
	public void conditionAndsFilledFieldsWithDefaultComparisons() throws Exception {
		M m = new M();
		// "All" and a blank string count as unfilled, so with nothing else set the condition is
		// null.
		m.setKind("All");
		m.setSize(" ");
		assertNull(m.createAssociatedCondition());

		// setEnd clears name when end changes, so end is set before name; in the other order the
		// name would be lost.
		m.setEnd(new Date(2000, 0, 2, 10, 0));
		m.setName("ab");
		m.setSize("5");
		LogicalCondition c = (LogicalCondition) m.createAssociatedCondition();
		assertTrue(c.isAnd());
		// Three parts, for name, size and end; kind is still "All" and adds nothing.
		assertEquals(3, c.getConditions().size());
		for (Condition part : c.getConditions()) {
			Comparison cmp = (Comparison) part;
			Attribute a = ((AttributeItem) cmp.getLeft()).getAttribute();
			Object value = ((LiteralItem) cmp.getRight()).getValue();
			if (a == ENTITY.NAME) {
				assertEquals(Comparison.Type.LIKE, cmp.getType());
				assertEquals("ab", value);
			} else if (a == ENTITY.SIZE) {
				assertEquals(Comparison.Type.EQ, cmp.getType());
				// The text "5" arrives as the Integer 5 for the INTEGER attribute.
				assertEquals(5, value);
			} else {
				assertEquals("whole bound day", new Date(2000, 0, 2, 23, 59, 59).getTime() + 999,
						((Date) value).getTime());
			}
		}
	}
}
