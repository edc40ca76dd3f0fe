/*
 * Starts an ArchiveServerStub and builds a MarsExpressSearchView around a reset
 * MarsExpressSearchModel. It then checks that text typed into the OMEGA tab's first text field
 * becomes that instrument model's condition: a comparison of the product ID attribute with the
 * typed literal. The server is stopped in finally, so a failing assertion does not leave it
 * running.
 */
package esac.archive.epsa.cl.ui.view.panel.search.mars;

import static esac.archive.epsa.cl.ui.ClientTestSupport.find;
import static esac.archive.epsa.cl.ui.ClientTestSupport.startServer;
import static esac.archive.epsa.cl.ui.ClientTestSupport.stopServer;
import static org.junit.Assert.assertEquals;

import esac.archive.absi.modules.common.querybean.AttributeItem;
import esac.archive.absi.modules.common.querybean.Comparison;
import esac.archive.absi.modules.common.querybean.LiteralItem;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.model.search.mars.MarsExpressSearchModel;
import esac.archive.epsa.common.entitymodel.EPSAModel;
import esac.archive.epsa.stub.ArchiveServerStub;

import java.awt.Container;

import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.Test;

/** The Mars Express mission view builds its instrument tabs, bound to the instrument models. */
public class MarsExpressSearchViewTest {

	@Test
	public void instrumentTabsWriteToTheirModels() throws Exception {
		ArchiveServerStub server = startServer();
		try {
			MarsExpressSearchModel model = new MarsExpressSearchModel();
			model.reset();
			JTabbedPane tabs = find(new MarsExpressSearchView(new UIEpsa(), model), JTabbedPane.class);
			// Seven instrument tabs are expected, with OMEGA at index 4.
			assertEquals(7, tabs.getTabCount());
			assertEquals("OMEGA", tabs.getTitleAt(4));
			// The typed text has to reach the OMEGA model with no further event handling, since
			// its condition is read straight afterwards on this thread.
			find((Container) tabs.getComponentAt(4), JTextField.class).setText("ORB*");
			Comparison condition = (Comparison) model.getInstrumentModelAssociated("OMEGA").createAssociatedCondition();
			assertEquals(EPSAModel.getInstance().PRODUCT.ID, ((AttributeItem) condition.getLeft()).getAttribute());
			// The asterisk is expected to stay in the literal just as it was typed.
			assertEquals("ORB*", ((LiteralItem) condition.getRight()).getValue());
		} finally {
			stopServer(server);
		}
	}
}
