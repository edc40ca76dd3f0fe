package esac.archive.absi.interfaces.cl.uiskeleton.view.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.awt.event.ActionEvent;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class AbstractToolBarTest {

	public static class TestToolBar extends AbstractToolBar {
		private static final long serialVersionUID = 1L;
		final List<String> calls = new ArrayList<String>();

		public TestToolBar() throws Exception {
			super("main");
		}

		public String getPathImages() {
			return "/none/";
		}

		public Document loadToolBarDescriptor() throws Exception {
			String xml = "<toolbar><button name='Search' icon='search.png' handler='showView'/><separator/>"
					+ "<button name='Cancel Tasks' handler='cancelTasks' command='stop'/></toolbar>";
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		}

		public void showView(ActionEvent e) { calls.add("show " + e.getActionCommand()); }
		public void cancelTasks(ActionEvent e) { calls.add("cancel " + e.getActionCommand()); }
	}

	@Test
	public void buildsTheDescribedButtonsThatCallTheirHandlers() throws Exception {
		TestToolBar bar = new TestToolBar();
		List<Object> buttons = bar.getButtons().getChildren();
		assertEquals(3, bar.getComponentCount());
		assertEquals(2, buttons.size());
		assertSame(bar.getButton("Cancel Tasks"), buttons.get(1));
		assertEquals("Search", bar.getButton("Search").getText());

		((JButton) buttons.get(0)).doClick();
		bar.getButton("Cancel Tasks").doClick();
		assertEquals(Arrays.asList("show Search", "cancel stop"), bar.calls);

		((TabObserver) buttons.get(0)).tabSelected(true);
		assertFalse(bar.getButton("Search").isEnabled());
	}
}
