/*
 * Builds a Mars Express product transfer object, hands it to a ResultDetailsView, then walks the
 * view's whole Swing component tree. It checks that a MexProductView panel is among the
 * components, and that each expected caption label is followed directly by a label holding the
 * product's value. The value checks rely on the panel adding each value label right after its
 * caption.
 */
package esac.archive.epsa.cl.ui.view.panel.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import esac.archive.epsa.cl.ui.view.panel.ResultDetailsView;
import esac.archive.epsa.common.model.transferobjects.MexProductTO;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import org.junit.Test;

/**
 * The product details view shows the mission panel of the product's type.
 */
public class ProductDetailsViewTest {

	@Test
	public void mexProductGetsTheMarsExpressPanelWithItsFields() throws Exception {
		MexProductTO product = new MexProductTO();
		product.setProductOid(7);
		product.setId("HRSC_7_0001");
		product.setDetectorId("HRSC_D1");
		product.setMaximumResolution(25.0);
		ResultDetailsView view = new ResultDetailsView(null);
		view.updatePanel(product, null, "guest", "guest");

		List<Component> all = new ArrayList<Component>();
		collect(view, all);
		List<String> texts = new ArrayList<String>();
		boolean mexPanel = false;
		for (Component c : all) {
			mexPanel |= c instanceof MexProductView;
			if (c instanceof JLabel) {
				texts.add(((JLabel) c).getText());
			}
		}
		assertTrue(mexPanel);
		// A missing caption makes indexOf return -1, so the first label's text is compared instead
		// and the assertion fails on that value.
		assertEquals("HRSC_7_0001", texts.get(texts.indexOf("Product Id:") + 1));
		assertEquals("HRSC_D1", texts.get(texts.indexOf("Detector:") + 1));
		// The double 25.0 is expected to be shown with four decimals.
		assertEquals("25.0000", texts.get(texts.indexOf("Maximum Resolution:") + 1));
	}

	/**
	 * Adds every descendant of parent depth-first, each component before its children; JLabels are
	 * Containers too, so they are descended into as well.
	 */
	private static void collect(Container parent, List<Component> all) {
		for (Component c : parent.getComponents()) {
			all.add(c);
			if (c instanceof Container) {
				collect((Container) c, all);
			}
		}
	}
}
