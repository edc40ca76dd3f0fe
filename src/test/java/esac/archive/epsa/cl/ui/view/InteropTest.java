/*
 * Runs a SAMP hub without a GUI, a receiving client that queues the table and image messages it
 * gets, the archive test server and one UIEpsa frame. With these it checks the interoperability
 * menu, sending and saving all result pages as one VOTable, and sending a postcard's FITS image.
 * Clients find the hub through a lock file in a temporary directory, read by a client profile set
 * as the default. A products query and its first page are fetched once and shared by the tests.
 * Checks that wait on asynchronous work poll through eventually, which runs each check on the
 * event thread.
 */
package esac.archive.epsa.cl.ui.view;

import static esac.archive.epsa.cl.ui.ClientTestSupport.startServer;
import static esac.archive.epsa.cl.ui.ClientTestSupport.stopServer;
import static org.junit.Assert.*;

import esac.archive.absi.interfaces.common.entitymodel.*;
import esac.archive.absi.modules.common.querybean.*;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.ActionHandler;
import esac.archive.epsa.cl.ui.helper.Constants;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.view.component.PostCardContextualMenu;
import esac.archive.epsa.common.entitymodel.EPSAModel;
import esac.archive.epsa.common.model.transferobjects.ProductTO;
import esac.archive.epsa.stub.ArchiveServerStub;

import java.awt.*;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;

import javax.swing.*;

import org.astrogrid.samp.*;
import org.astrogrid.samp.client.*;
import org.astrogrid.samp.hub.*;
import org.astrogrid.samp.xmlrpc.*;
import org.junit.*;

/** Registration, VOTable send and save, and postcard images over a SAMP hub started here, with a client that keeps what it receives. Needs a display. */
public class InteropTest {

	/**
	 * Filled from the hub's delivery side and drained by tests with a timed poll, so it is a
	 * thread-safe blocking queue.
	 */
	private static final BlockingQueue<Message> RECEIVED = new LinkedBlockingQueue<Message>();
	private static ArchiveServerStub server;
	private static Hub hub;
	private static HubConnector receiver;
	private static UIEpsa ui;
	private static QueryBean query;
	private static ResultBean page;

	@BeforeClass
	public static void start() throws Exception {
		server = startServer();
		// A fresh temporary directory keeps this hub's lock file apart from the standard lock
		// location.
		File lock = new File(Files.createTempDirectory("samp").toFile(), "lock");
		XmlRpcKit kit = XmlRpcKit.getInstance();
		hub = Hub.runHub(HubServiceMode.NO_GUI, new HubProfile[] {
				new StandardHubProfile(kit.getClientFactory(), kit.getServerFactory(), lock, "s") }, null);
		// The profile reads the hub's location from this lock file and returns null while the file
		// does not exist. Set as the default, it lets any client built on the default profile find
		// this hub.
		ClientProfile profile = new StandardClientProfile(kit) {
			public LockInfo getLockInfo() throws java.io.IOException {
				return lock.exists() ? LockInfo.readLockFile(lock.toURI().toURL()) : null;
			}
		};
		DefaultClientProfile.setProfile(profile);
		receiver = new HubConnector(profile);
		receiver.declareMetadata(new Metadata(Collections.singletonMap(Metadata.NAME_KEY, "receiver")));
		// Calls of both message types are queued and answered with an empty result.
		// computeSubscriptions then subscribes to exactly the types these handlers declare.
		receiver.addMessageHandler(new AbstractMessageHandler(new String[] { "table.load.votable", "image.load.fits" }) {
			public Map processCall(HubConnection c, String sender, Message message) {
				RECEIVED.add(message);
				return null;
			}
		});
		receiver.declareSubscriptions(receiver.computeSubscriptions());
		receiver.setActive(true);
		SwingUtilities.invokeAndWait(() -> ui = new UIEpsa());
		// The query is kept in its static field and its first page of 25 is fetched directly, with
		// no view involved.
		page = ActionHandler.doExecuteQuery(query = query(null), null);
	}

	@AfterClass
	public static void stop() throws Exception {
		SwingUtilities.invokeAndWait(() -> ui.getAssociatedFrame().dispose());
		receiver.setActive(false);
		hub.shutdown();
		stopServer(server);
	}

	/**
	 * Runs the check on the event thread up to 100 times, 100 ms apart, and returns whether it
	 * ever gave true. The FutureTask carries the result, or any exception, back to the test
	 * thread.
	 */
	private static boolean eventually(Callable<Boolean> check) throws Exception {
		for (int i = 0; i < 100; i++) {
			FutureTask<Boolean> task = new FutureTask<Boolean>(check);
			SwingUtilities.invokeAndWait(task);
			if (task.get()) {
				return true;
			}
			Thread.sleep(100);
		}
		return false;
	}

	/** All products by id, pages of 25; or the one with the id. */
	private static QueryBean query(String id) throws Exception {
		Attribute productId = EPSAModel.getInstance().PRODUCT.ID;
		QueryBean products = new QueryBean();
		products.setSelectionItems(Arrays.asList(new EntityItem(productId.getEntity())));
		products.setOrderByList(Arrays.asList(new OrderBy(new AttributeItem(productId))));
		// A null id gives no filter, so all products come back; otherwise the filter keeps only
		// the product whose id equals the string.
		products.setSearchFilter(id == null ? null : EpsaUtils.createCondition(Comparison.Type.EQ, productId, id, LiteralType.STRING));
		products.setPaginationQB(new PaginationQB(1, 25));
		return products;
	}

	/** Registers the program; the receiver shows among the clients of a send menu. */
	private static void register() throws Exception {
		ui.getInterop().setActive(true);
		// Component 3 of the send menu is read as the submenu of clients to send to, and it must
		// hold exactly one item.
		assertTrue(eventually(() -> ((JMenu) EpsaViewUtils.createSaveSendAllResultsMenu(ui, null, null, null).getComponent(3)).getItemCount() == 1));
	}

	/** The content of the shown dialog, a T. */
	private static <T> T dialog(Class<T> type) throws Exception {
		// A one-slot array lets the lambda hand out the component it found, because captured
		// locals must be effectively final. It ends up holding the first child of a showing
		// dialog's content pane that matches the type.
		Object[] found = new Object[1];
		assertTrue(eventually(() -> Arrays.stream(Window.getWindows()).anyMatch(w -> w.isShowing() && w instanceof JDialog
				&& type.isInstance(found[0] = ((JDialog) w).getContentPane().getComponent(0)))));
		return type.cast(found[0]);
	}

	private static String read(Message message) throws Exception {
		// The resource at the message's url parameter is read whole and decoded as UTF-8.
		return new String(new URL((String) message.getParam("url")).openStream().readAllBytes(), "UTF-8");
	}

	@Test
	public void interoperabilityMenuRegistersListsTheClientsAndUnregisters() throws Exception {
		ui.getInterop().setActive(false);
		JMenu menu = (JMenu) ((JMenu) ui.getAssociatedFrame().getJMenuBar().getComponent(4)).getMenuComponent(0);
		// Starting unregistered, the first item of the first submenu registers. Each pass toggles
		// the menu's selection before reading its items, until the status item reads connected and
		// the receiver is listed; a second click must then unregister.
		SwingUtilities.invokeAndWait(() -> ((JMenuItem) menu.getMenuComponent(0)).doClick());
		assertTrue(eventually(() -> {
			menu.setSelected(false);
			menu.setSelected(true);
			JMenu clients = (JMenu) menu.getMenuComponent(3);
			return "jsamp: connected".equals(((JMenuItem) menu.getMenuComponent(2)).getText())
					&& Arrays.stream(clients.getMenuComponents()).anyMatch(c -> "receiver".equals(((JMenuItem) c).getText()));
		}));
		SwingUtilities.invokeAndWait(() -> ((JMenuItem) menu.getMenuComponent(0)).doClick());
		assertTrue(eventually(() -> !ui.getInterop().isConnected()));
	}

	@Test
	public void everyPageOfTheResultsIsSentAsOneVOTable() throws Exception {
		register();
		SwingUtilities.invokeAndWait(() -> ((JMenu) EpsaViewUtils.createSaveSendAllResultsMenu(ui, query, page, null)
				.getComponent(3)).getItem(0).doClick());
		Message message = RECEIVED.poll(10, TimeUnit.SECONDS);
		assertEquals("table.load.votable", message.getMType());
		String table = read(message);
		// Splitting on <TR> gives one more piece than there are rows, so the table must hold every
		// row of the result, not only the 25 of the first page.
		assertEquals(page.getPaginationRB().getTotalRows() + 1, table.split("<TR>").length);
		// The first product's id must appear before the first row ends, so the rows keep the
		// query's order.
		assertTrue(table.indexOf(((ProductTO) page.getResultBeanItems().get(0)).getId()) < table.indexOf("</TR>"));
	}

	@Test
	public void everyPageIsSavedToTheChosenFileAfterTheOverwriteQuestion() throws Exception {
		File file = File.createTempFile("results", ".xml");
		file.deleteOnExit();
		// invokeLater is used because the click opens a modal file chooser that would block
		// invokeAndWait; the dialogs are then found and answered from the test thread.
		SwingUtilities.invokeLater(() -> ((JMenuItem) EpsaViewUtils.createSaveSendAllResultsMenu(ui, query, page, null)
				.getComponent(0)).doClick());
		JFileChooser chooser = dialog(JFileChooser.class);
		// The chooser must propose the default results file. A temporary file that already exists
		// is then chosen, so the overwrite question must follow.
		assertEquals(Constants.RESULTS_FILE, chooser.getSelectedFile().getPath());
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		JOptionPane question = dialog(JOptionPane.class);
		assertEquals(Constants.CONFIRM_OVERWRITE_FILE, question.getMessage());
		SwingUtilities.invokeAndWait(() -> question.setValue(JOptionPane.YES_OPTION));
		JOptionPane done = dialog(JOptionPane.class);
		assertEquals(Constants.VOTABLE_CREATION_MSG, done.getMessage());
		SwingUtilities.invokeAndWait(() -> done.setValue(JOptionPane.OK_OPTION));
		// As with sending, the saved file must hold every row of the result.
		assertEquals(page.getPaginationRB().getTotalRows() + 1, new String(Files.readAllBytes(file.toPath())).split("<TR>").length);
	}

	@Test
	public void postcardPopupSendsTheProductsFitsImageServedByTheServer() throws Exception {
		register();
		// The one product with that id is fetched, so the postcard menu works on a real product
		// from the server.
		ProductTO product = (ProductTO) ActionHandler.doExecuteQuery(query("H0001_0000_ND3"), null).getResultBeanItems().get(0);
		SwingUtilities.invokeAndWait(() -> ((JMenu) new PostCardContextualMenu(ui, product, "p").getComponent(2))
				.getItem(0).doClick());
		Message message = RECEIVED.poll(10, TimeUnit.SECONDS);
		assertEquals("image.load.fits", message.getMType());
		assertEquals("H0001_0000_ND3", message.getParam("image-id"));
		// A FITS file begins with the SIMPLE header card, so this shows that real FITS content was
		// served.
		assertTrue(read(message).startsWith("SIMPLE  ="));
	}
}
