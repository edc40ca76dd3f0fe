package esac.archive.absi.interfaces.cl.uiskeleton.view.helper;

import static org.junit.Assert.assertEquals;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;

import org.junit.Test;

public class ComponentFactoryTest {

	public static class Target {
		final List<String> calls = new ArrayList<String>();

		public void handle(ActionEvent e, Number n) { calls.add("action number " + n); }
		public void handle(MouseEvent e, Number n) { calls.add("mouse"); }
		public void handle(ActionEvent e, String s) { calls.add("action string " + s); }
		public void save(ActionEvent e) { calls.add("save action"); }
		public void save(KeyEvent e) { calls.add("save key"); }
		public void refresh(ActionEvent e) { calls.add("refresh"); }
	}

	@Test
	public void buttonCallsTheOverloadOfItsEventAndArguments() {
		Target target = new Target();
		ComponentFactory.createIconButton("/missing.png", "tip", target, "handle", new Object[] { 7 }).doClick();
		ComponentFactory.createIconButtonWithBoldItalicLabel("/missing.png", "More", "tip", target, "handle", new Object[] { "x" }).doClick();
		assertEquals(Arrays.asList("action number 7", "action string x"), target.calls);
	}

	@Test
	public void enterCallsTheKeyOverloadOnlyWhenTheTargetHasOne() {
		Target target = new Target();
		for (String method : new String[] { "save", "refresh" }) {
			JButton button = ComponentFactory.createBorderIconButtonWithKeyAndActionListeners(null, method, "tip", target, method);
			KeyEvent enter = new KeyEvent(button, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n');
			for (KeyListener listener : button.getKeyListeners()) {
				listener.keyPressed(enter);
			}
			button.doClick();
		}
		assertEquals(Arrays.asList("save key", "save action", "refresh"), target.calls);
	}
}
