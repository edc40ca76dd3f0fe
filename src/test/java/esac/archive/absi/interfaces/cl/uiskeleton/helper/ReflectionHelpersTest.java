/*
 * Checks AbstractVisitor's reflective dispatch with a visitor that overrides visit for ProductTO
 * and MexProductTO and adds a method called name.
 */
package esac.archive.absi.interfaces.cl.uiskeleton.helper;

import static org.junit.Assert.*;

import org.junit.Test;

import esac.archive.epsa.common.model.transferobjects.*;

public class ReflectionHelpersTest {

	public static class Visitor extends AbstractVisitor {
		@Override
		public Object visit(ProductTO item) { return "product"; }
		@Override
		public Object visit(MexProductTO item) { return "mex"; }
		public Object name(DatasetTO item) { return "dataset"; }
	}

	@Test
	public void visitDispatchesToTheMostSpecificOverride() throws Exception {
		Visitor visitor = new Visitor();
		assertEquals("mex", visitor.visit((Object) new MexProductTO()));
		// RosettaProductTO has no overload of its own, so dispatch falls back to the one for its
		// superclass ProductTO.
		assertEquals("product", visitor.visit((Object) new RosettaProductTO()));
		assertEquals("dataset", visitor.visit(new DatasetTO(), "name"));
		try {
			// Dispatch by name needs a method of that name that accepts the item; Object has none,
			// so NoSuchMethodException is expected.
			visitor.visit(new Object(), "name");
			fail();
		} catch (NoSuchMethodException expected) {
		}
	}
}
