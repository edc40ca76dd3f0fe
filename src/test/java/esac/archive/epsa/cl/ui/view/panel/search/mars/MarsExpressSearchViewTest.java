package esac.archive.epsa.cl.ui.view.panel.search.mars;

import static org.junit.Assert.assertEquals;

import esac.archive.absi.modules.common.querybean.AttributeItem;
import esac.archive.absi.modules.common.querybean.Comparison;
import esac.archive.absi.modules.common.querybean.LiteralItem;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.ActionHandler;
import esac.archive.epsa.cl.ui.model.search.mars.MarsExpressSearchModel;
import esac.archive.epsa.common.entitymodel.EPSAModel;
import esac.archive.epsa.stub.ArchiveServerStub;

import java.awt.Component;
import java.awt.Container;
import java.io.File;

import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.Test;

/** The Mars Express mission view builds its instrument tabs, bound to the instrument models. */
public class MarsExpressSearchViewTest {

	@Test
	public void instrumentTabsWriteToTheirModels() throws Exception {
		ArchiveServerStub server = ArchiveServerStub.start(0, new File("stubs/data"));
		System.setProperty(ActionHandler.SERVER_URL_PROPERTY, "http://127.0.0.1:" + server.getPort() + "/epsa");
		try {
			MarsExpressSearchModel model = new MarsExpressSearchModel();
			model.reset();
			JTabbedPane tabs = find(new MarsExpressSearchView(new UIEpsa(), model), JTabbedPane.class);
			assertEquals(7, tabs.getTabCount());
			assertEquals("OMEGA", tabs.getTitleAt(4));
			find((Container) tabs.getComponentAt(4), JTextField.class).setText("ORB*");
			Comparison condition = (Comparison) model.getInstrumentModelAssociated("OMEGA").createAssociatedCondition();
			assertEquals(EPSAModel.getInstance().PRODUCT.ID, ((AttributeItem) condition.getLeft()).getAttribute());
			assertEquals("ORB*", ((LiteralItem) condition.getRight()).getValue());
		} finally {
			server.stop();
			System.clearProperty(ActionHandler.SERVER_URL_PROPERTY);
		}
	}

	private static <T> T find(Container parent, Class<T> type) {
		for (Component child : parent.getComponents()) {
			Object found = type.isInstance(child) ? child
					: child instanceof Container ? find((Container) child, type) : null;
			if (found != null) {
				return type.cast(found);
			}
		}
		return null;
	}
}
