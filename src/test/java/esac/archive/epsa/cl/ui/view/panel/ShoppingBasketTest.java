/*
 * Tests the shopping basket: a row is added once, checkout sends the download type chosen in the
 * basket, and bad checkouts are refused. A loopback HttpServer relay sits between the client and
 * the archive stub. For each request it reads the body, decodes checkout bodies to keep their
 * RetrievalBean in checkouts, then forwards the same bytes and passes back the stub's status and
 * body. The server URL property points at the relay. The static ui with its logged-in user is
 * shared, so emptyBasket waits for running tasks and clears the basket before each test.
 */
package esac.archive.epsa.cl.ui.view.panel;

import static esac.archive.epsa.cl.ui.ClientTestSupport.find;
import static esac.archive.epsa.cl.ui.ClientTestSupport.stopServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.UITaskHandler;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.retrievalbean.RetrievalBean;
import esac.archive.absi.modules.common.retrievalbean.RetrievalElement;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.ActionHandler;
import esac.archive.epsa.common.model.transferobjects.DatasetTO;
import esac.archive.epsa.common.model.transferobjects.MissionTO;
import esac.archive.epsa.common.model.transferobjects.ProductTO;
import esac.archive.epsa.common.model.transferobjects.controls.EpsaUserTO;
import esac.archive.epsa.stub.ArchiveServerStub;

import com.sun.net.httpserver.HttpServer;

import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Result rows go to the shopping basket once; checkout sends the type chosen in the basket. (Needs a display.) */
public class ShoppingBasketTest {

	/**
	 * A blocking queue, so tests can wait with a timeout for what the relay thread adds.
	 */
	private static final BlockingQueue<RetrievalBean> checkouts = new LinkedBlockingQueue<RetrievalBean>();
	private static ArchiveServerStub server;
	private static HttpServer relay;
	private static UIEpsa ui;

	/** The client talks to the stand-in through a relay that keeps each checkout request it passes on. */
	@BeforeClass
	public static void start() throws Exception {
		// Port 0 starts the stub on a free port.
		server = ArchiveServerStub.start(0, new File("stubs/data"));
		relay = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		relay.createContext("/epsa/", exchange -> {
			byte[] request = exchange.getRequestBody().readAllBytes();
			if (exchange.getRequestURI().getPath().endsWith("/doShoppingBasketCheckOut")) {
				try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(request))) {
					// A checkout body is read as a serialized Object[] whose first element is the
					// RetrievalBean.
					checkouts.add((RetrievalBean) ((Object[]) in.readObject())[0]);
				} catch (ClassNotFoundException e) {
					// The handler may only throw IOException, so the ClassNotFoundException is
					// wrapped.
					throw new IOException(e);
				}
			}
			// The same path and query string are forwarded to the stub.
			HttpURLConnection stub = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort()
					+ exchange.getRequestURI()).openConnection();
			stub.setDoOutput(true);
			stub.getOutputStream().write(request);
			int status = stub.getResponseCode();
			// For a status other than 200 the error stream is read, so the client gets the stub's
			// error body with the same status.
			byte[] reply = (status == HttpURLConnection.HTTP_OK ? stub.getInputStream() : stub.getErrorStream()).readAllBytes();
			// The reply length is known, so the response is sent with a fixed length.
			exchange.sendResponseHeaders(status, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		relay.start();
		// The /epsa suffix matches the relay's context path.
		System.setProperty(ActionHandler.SERVER_URL_PROPERTY, "http://127.0.0.1:" + relay.getAddress().getPort() + "/epsa");
		ui = new UIEpsa();
		// The login runs through ActionHandler, so the current user is the one the server returns.
		ui.setCurrentUser(ActionHandler.doLoginUser(new EpsaUserTO("jdoe", "secret")));
	}

	@AfterClass
	public static void stop() {
		relay.stop(0);
		stopServer(server);
	}

	/** After the last test's checkout task has ended, since a checkout clears the basket. */
	@Before
	public void emptyBasket() throws InterruptedException {
		// The test waits up to about 10 seconds for running tasks to end before clearing the
		// basket.
		for (int i = 0; i < 100 && !UITaskHandler.getInstance().getAllTasks().isEmpty(); i++) {
			Thread.sleep(100);
		}
		ui.getShoppingBasketView().clearShoppingBasket();
	}

	@Test
	public void rowButtonAddsTheDatasetOnce() {
		DatasetTO dataset = dataset();
		// A second click on the same row, and a click on a new DatasetTO with the same oid and id
		// in another table, must both leave one item.
		cartButton(dataset).doClick();
		cartButton(dataset).doClick();
		cartButton(dataset()).doClick();
		assertEquals(Arrays.asList(dataset), ui.getShoppingBasketView().getAllItems());
	}

	@Test
	public void checkoutSendsTheTypeChosenInTheBasket() throws Exception {
		ShoppingBasketView basket = ui.getShoppingBasketView();
		basket.addShoppingItem(dataset(), true);
		// The download type is picked in the basket's first combo box.
		find(basket, JComboBox.class).setSelectedItem("Documentation");
		basket.doShoppingCheckOut();
		// poll returns null after 10 seconds without a checkout, and the next line then throws
		// NullPointerException.
		RetrievalBean sent = checkouts.poll(10, TimeUnit.SECONDS);
		RetrievalElement element = sent.getElements().iterator().next();
		assertEquals("DATASET.DATASET_OID", element.getAttributeCompleteName());
		assertEquals("Documentation", element.getDownloadType());
		assertTrue(closeDialog().contains("Your Product Request ID is PSA-1001"));
	}

	@Test
	public void emptyBasketChecksOutNothing() throws Exception {
		// invokeLater is used because the empty-basket message is modal.
		SwingUtilities.invokeLater(() -> ui.getShoppingBasketView().doShoppingCheckOut());
		closeDialog();
		// The test waits one second and requires that no checkout reached the relay.
		assertNull(checkouts.poll(1, TimeUnit.SECONDS));
	}

	@Test
	public void anItemWithoutItsPanelStopsTheCheckoutAndStays() throws Exception {
		ProductTO product = new ProductTO();
		product.setProductOid(3);
		// The product is added with the second argument false; checkout must be refused and the
		// item must stay in the basket.
		ui.getShoppingBasketView().addShoppingItem(product, false);
		SwingUtilities.invokeLater(() -> ui.getShoppingBasketView().doShoppingCheckOut());
		assertEquals("An item of the shopping basket could not be added to the request.", closeDialog());
		assertNull(checkouts.poll(1, TimeUnit.SECONDS));
		assertEquals(Arrays.asList(product), ui.getShoppingBasketView().getAllItems());
	}

	private static DatasetTO dataset() {
		DatasetTO dataset = new DatasetTO();
		dataset.setDatasetOid(7);
		dataset.setId("MEX-HRSC-7");
		dataset.setMission(new MissionTO());
		return dataset;
	}

	/** The cart button of the dataset's row in a new results table. */
	private static JButton cartButton(DatasetTO dataset) {
		ResultBean results = new ResultBean(Arrays.asList(dataset), null);
		// Each call builds a new table, so the clicks in rowButtonAddsTheDatasetOnce come from
		// separate tables.
		return find(new TableDatasetsResultsView(ui, results, null, null), JButton.class, "Add to the shopping basket");
	}

	/** Closes the message the checkout shows; answers its text. */
	private static String closeDialog() throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			for (Window window : Window.getWindows()) {
				// Only showing JDialogs are searched; the dialog is disposed without choosing an
				// option.
				JOptionPane pane = window instanceof JDialog && window.isShowing() ? find(window, JOptionPane.class) : null;
				if (pane != null) {
					window.dispose();
					return String.valueOf(pane.getMessage());
				}
			}
			Thread.sleep(100);
		}
		// After about 10 seconds null is returned instead of failing, and the caller's assertion
		// decides.
		return null;
	}
}
