package esac.archive.absi.interfaces.cl.uiskeleton.helper;

import static org.junit.Assert.*;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.junit.Test;

import esac.archive.epsa.common.model.transferobjects.*;

public class ReflectionHelpersTest {

	public static class Target {
		public String got;
		public void handle(EventObject e, String extra) { got = "any " + extra; }
		public void handle(ActionEvent e, String extra) { got = "action " + extra; }
	}

	@Test
	public void proxyForwardsToTheOverloadOfTheEventType() {
		Target target = new Target();
		Object[] extra = { "x" };
		((ActionListener) ProxyListener.makeProxy(target, "handle", ActionListener.class, extra))
				.actionPerformed(new ActionEvent(this, 1, "c"));
		assertEquals("action x", target.got);
		((ChangeListener) ProxyListener.makeProxy(target, "handle", ChangeListener.class, extra))
				.stateChanged(new ChangeEvent(this));
		assertEquals("any x", target.got);
	}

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
		assertEquals("product", visitor.visit((Object) new RosettaProductTO()));
		assertEquals("dataset", visitor.visit(new DatasetTO(), "name"));
		try {
			visitor.visit(new Object(), "name");
			fail();
		} catch (NoSuchMethodException expected) {
		}
	}
}
