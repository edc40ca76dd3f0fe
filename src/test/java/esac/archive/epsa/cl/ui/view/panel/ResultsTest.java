/*
 * Tests results tabs, paging, sorting, the catalogue viewer, the menu bar search box, the basket
 * buttons and task cancelling through the Swing screen, against an archive server stub. Before the
 * tests, start saves the session file's bytes; stop deletes the file and writes the bytes back if
 * it existed. A Swing Timer answers every option pane with YES and every file chooser with saveAs,
 * so no test blocks on a dialog. query and searchBox start a search and store the new tab in the
 * static view, which dataset, button and label then read. All UI access goes through on, which
 * uses invokeAndWait, and await polls conditions on the event thread.
 */
package esac.archive.epsa.cl.ui.view.panel;

import static esac.archive.epsa.cl.ui.ClientTestSupport.all;
import static esac.archive.epsa.cl.ui.ClientTestSupport.startServer;
import static esac.archive.epsa.cl.ui.ClientTestSupport.stopServer;
import static org.junit.Assert.*;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.UITaskHandler;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.PaginationItem;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.ActionHandler;
import esac.archive.epsa.cl.ui.helper.Constants;
import esac.archive.epsa.common.entitymodel.EPSAModel;
import esac.archive.epsa.common.model.transferobjects.DatasetTO;
import esac.archive.epsa.common.model.transferobjects.ProductTO;
import esac.archive.epsa.common.model.transferobjects.controls.EpsaUserTO;
import esac.archive.epsa.stub.ArchiveServerStub;

import java.awt.*;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.*;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Result tables, the search box and catalogues through the screen, on the stand-in. Needs a display. */
public class ResultsTest {

	private static final File SESSION = new File(Constants.SESSION_FILE);
	private static ArchiveServerStub server;
	/**
	 * The server URL set by startServer; tests that point the client at another port restore it
	 * from here.
	 */
	private static String url;
	private static UIEpsa ui;
	private static byte[] session;
	/**
	 * The file the timer gives to choosers; it stays null until savesACatalogue sets it.
	 */
	private static File saveAs;
	private static ResultsView view;
	/** Answers yes to each option pane shown, saveAs to each file chooser. */
	private static final Timer ANSWER = new Timer(100, e -> {
		for (Window window : Window.getWindows()) {
			all(window, JOptionPane.class).forEach(pane -> pane.setValue(JOptionPane.YES_OPTION));
			all(window, JFileChooser.class).forEach(chooser -> {
				chooser.setSelectedFile(saveAs);
				chooser.approveSelection();
			});
		}
	});

	@BeforeClass
	public static void start() throws Exception {
		// null means no session file existed, so stop only deletes the file the tests leave.
		session = SESSION.exists() ? Files.readAllBytes(SESSION.toPath()) : null;
		server = startServer();
		// This is read after startServer, which sets the property.
		url = System.getProperty(ActionHandler.SERVER_URL_PROPERTY);
		on(() -> ui = new UIEpsa());
		ANSWER.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		ANSWER.stop();
		on(() -> ui.getAssociatedFrame().dispose());
		stopServer(server);
		SESSION.delete();
		if (session != null) {
			Files.write(SESSION.toPath(), session);
		}
	}

	@Test
	public void proprietaryDatasetOpensToThePrivilegedUserOnLogin() throws Exception {
		String noAccess = "You have no access to these data";
		try {
			on(() -> {
				// Rosetta with only the VIRTIS instrument gives the two datasets counted below.
				ui.getSearchView().getCastedModel().setMission(Constants.ROSETTA);
				ui.getSearchView().getCastedModel().getMissionModelAssociated(Constants.ROSETTA)
						.setInstruments(new ArrayList<Object>(Arrays.asList("VIRTIS")));
			});
			query("Datasets");
			assertEquals(2, view.getResults().size()); // ESC1 public, ESC4 proprietary
			assertNotNull(button(view, "Download"));
			// The proprietary row shows a button whose text or tooltip is the no-access message.
			assertNotNull(button(view, noAccess));
			on(() -> ui.setCurrentUser(new EpsaUserTO("admin", "admin123")));
			// Logging in a privileged user reloads the rows, and the no-access button must go
			// away.
			await(() -> button(view, noAccess) == null);
		} finally {
			// The anonymous user and the default search form are restored even on failure, and the
			// test waits for the resulting reloads, so later tests start from the same state.
			on(() -> {
				ui.setCurrentUser(null);
				ui.getSearchView().reset();
			});
			await(() -> UITaskHandler.getInstance().getAllTasks().isEmpty());
		}
	}

	@Test
	public void pagesAndResizesPages() throws Exception {
		query("Datasets");
		// The ">" button moves to page 2.
		on(() -> button(view, ">").doClick());
		await(() -> view.getResults().getPaginationRB().getPage() == 2);
		// Picking 10 in the first pagination bar's combo must resize both this tab's results and
		// the UI's page size.
		on(() -> all(all(view, PaginationItem.class).get(0), JComboBox.class).get(0).setSelectedItem(10));
		await(() -> view.getResults().size() == 10 && ui.getPageSize() == 10);
	}

	@Test
	public void sortsByAColumn() throws Exception {
		query("Datasets");
		DatasetTO first = dataset(0);
		on(() -> click(label(view, "Start Time")));
		// The test waits for a different object at row 0, then checks that the first two rows are
		// in ascending start time.
		await(() -> dataset(0) != first);
		assertTrue(dataset(0).getStartTime().compareTo(dataset(1).getStartTime()) <= 0);
	}

	@Test
	public void switchesToTheWideTable() throws Exception {
		query("Products");
		on(() -> view.changeTabularFormat(null));
		// Column index 16 of the wide table's title map must hold the spacecraft clock stop count
		// attribute.
		assertSame(EPSAModel.getInstance().PRODUCT.SPACECRAFT_CLOCK_STOP_COUNT, // "Spcraft Clock Stop"
				((JTableProductsResultsView) view.getResultsPanel()).createTitleMap().get(16).getAttributeItem().getAttribute());
	}

	@Test
	public void tablesWithoutResultsHaveNoRows() throws Exception {
		on(() -> {
			// Tables built with null results must have no row buttons.
			assertNull(button(new TableDatasetsResultsView(ui, null, null, null), "More..."));
			assertNull(button(new TableProductsResultsView(ui, null, null, null), "Product details"));
		});
	}

	@Test
	public void showsAndHidesMoreDatasetInfo() throws Exception {
		query("Datasets");
		on(() -> button(view, "More...").doClick());
		await(() -> button(view, "Hide...") != null);
		on(() -> button(view, "Hide...").doClick());
		// After Hide, the panel named moreInfoPanel around the first text area must be hidden.
		assertFalse(SwingUtilities.getAncestorNamed("moreInfoPanel", all(view, JTextArea.class).get(0)).isVisible());
	}

	@Test
	public void opensProductsOfADatasetAndBack() throws Exception {
		query("Datasets");
		String id = dataset(0).getId();
		// The Products button opens a tab titled "Products of Dataset " plus the id; its "Dataset
		// Id:" button then opens "Dataset " plus the id.
		on(() -> button(view, "Products").doClick());
		await(() -> ui.getResultView("Products of Dataset " + id) != null);
		on(() -> button(ui.getResultView("Products of Dataset " + id), "Dataset Id:").doClick());
		await(() -> ui.getResultView("Dataset " + id) != null);
	}

	@Test
	public void closesAllResults() throws Exception {
		query("Datasets");
		JButton close = button(ui.getAssociatedFrame().getRootPane(), "Close all the result views");
		on(close::doClick);
		// Closing all detaches the view, and the button is disabled because no result view is
		// left.
		assertNull(view.getWindowParent());
		assertFalse(close.isEnabled());
	}

	@Test
	public void cancelsARunningQuery() throws Exception {
		JButton cancel = button(ui.getAssociatedFrame().getRootPane(), "Cancel the running tasks");
		// The socket is bound but never accepts, so a connection is queued and gets no reply, and
		// the query runs until cancelled.
		try (ServerSocket silent = new ServerSocket(0)) {
			System.setProperty(ActionHandler.SERVER_URL_PROPERTY, "http://127.0.0.1:" + silent.getLocalPort());
			on(() -> ui.getSearchView().doQuery());
			// The cancel button is enabled only while a task runs.
			await(cancel::isEnabled);
			on(cancel::doClick);
			await(() -> UITaskHandler.getInstance().getAllTasks().isEmpty() && !cancel.isEnabled());
		} finally {
			// The server URL is restored in a finally block, so later tests reach the stub again.
			System.setProperty(ActionHandler.SERVER_URL_PROPERTY, url);
		}
	}

	@Test
	public void showsADatasetsCatalogues() throws Exception {
		assertEquals("VOLDESC.CAT", catalogues(1).getCurrentCatalogName());
	}

	@Test
	public void savesACatalogue() throws Exception {
		CatalogViewerView viewer = catalogues(0);
		(saveAs = File.createTempFile("catalogue", ".cat")).deleteOnExit();
		on(viewer::doSaveFile);
		// The saved bytes, decoded with the platform charset, must equal the viewer's text.
		assertEquals(viewer.getCurrentFileContent(), new String(Files.readAllBytes(saveAs.toPath())));
	}

	@Test
	public void aFailedCatalogueLoadLetsTheNextRowLoad() throws Exception {
		query("Datasets");
		String failed = dataset(2).getId();
		int closed;
		// The port is closed when the try ends, so nothing listens there and the catalogue load
		// fails quickly.
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		System.setProperty(ActionHandler.SERVER_URL_PROPERTY, "http://127.0.0.1:" + closed);
		try {
			// Clicking the parent of the row's id label selects the row and starts its catalogue
			// load.
			on(() -> click(label(view, failed).getParent()));
			await(() -> UITaskHandler.getInstance().getAllTasks().isEmpty());
		} finally {
			System.setProperty(ActionHandler.SERVER_URL_PROPERTY, url);
		}
		String next = dataset(3).getId();
		on(() -> click(label(view, next).getParent()));
		// The next row must still load after the failure, and the viewer must show content
		// containing its id.
		await(() -> String.valueOf(ui.getCatalogViewerView().getCurrentFileContent()).contains(next));
	}

	@Test
	public void searchBoxFindsProductLabels() throws Exception {
		searchBox("EFOSC2", Constants.TYPE_PRODUCT_LABEL_FILES);
		assertEquals(2, view.getResults().size());
		for (Object product : view.getResults().getResultBeanItems()) {
			assertTrue(((ProductTO) product).getId().startsWith("EFOSC2_"));
			assertNotNull(label(view, ((ProductTO) product).getId()));
		}
	}

	@Test
	public void cartButtonsFollowTheBasket() throws Exception {
		on(() -> ui.setCurrentUser(new EpsaUserTO("jdoe", "secret")));
		try {
			await(() -> UITaskHandler.getInstance().getAllTasks().isEmpty()); // the open tabs are queried again
			query("Datasets");
			JButton cart = button(view, "Add to the shopping basket");
			on(cart::doClick);
			assertTrue(((ImageIcon) cart.getIcon()).getDescription().endsWith(Constants.ICON_SHOPPING_PRESSED_XS));
			on(() -> ui.getShoppingBasketView().doRemoveAll());
			assertTrue(((ImageIcon) cart.getIcon()).getDescription().endsWith(Constants.ICON_SHOPPING_XS));
		} finally {
			on(() -> ui.setCurrentUser(null));
			await(() -> UITaskHandler.getInstance().getAllTasks().isEmpty());
		}
	}

	@Test
	public void sortingASearchBoxTabIsPassedOver() throws Exception {
		searchBox("HALLEY", Constants.TYPE_DATASET_CATALOGS);
		List<LoggingEvent> errors = new ArrayList<LoggingEvent>();
		// The appender collects ERROR events from the root logger while the search box tab's
		// column header is clicked.
		AppenderSkeleton appender = new AppenderSkeleton() {
			protected void append(LoggingEvent event) {
				errors.add(event);
			}

			public void close() {
			}

			public boolean requiresLayout() {
				return false;
			}
		};
		appender.setThreshold(Level.ERROR);
		Logger.getRootLogger().addAppender(appender);
		try {
			on(() -> click(label(view, "Start Time")));
		} finally {
			Logger.getRootLogger().removeAppender(appender);
		}
		// Sorting a search box tab must be ignored without logging any error.
		assertTrue(errors.isEmpty());
	}

	@Test
	public void aTabsOwnCancelButtonStopsAPageChangeAndTheBarsShowThePageShown() throws Exception {
		query("Datasets");
		JButton stop = button(view, "Cancel the tasks of this view");
		// The tab's own cancel button is disabled while the tab is idle.
		assertFalse(stop.isEnabled());
		try (ServerSocket silent = new ServerSocket(0)) {
			System.setProperty(ActionHandler.SERVER_URL_PROPERTY, "http://127.0.0.1:" + silent.getLocalPort());
			// The next-page request goes to the socket that never answers, so it stays running
			// until this tab's cancel stops it.
			on(() -> button(view, ">").doClick());
			await(stop::isEnabled);
			on(stop::doClick);
			await(() -> UITaskHandler.getInstance().getAllTasks().isEmpty() && !stop.isEnabled());
		} finally {
			System.setProperty(ActionHandler.SERVER_URL_PROPERTY, url);
		}
		for (PaginationItem bar : all(view, PaginationItem.class)) {
			// After the cancel, every pagination bar and the tab's query must still show page 1.
			assertEquals(1, bar.getPagination().getPage().intValue());
		}
		assertEquals(1, view.getQuery().getPaginationQB().getPage().intValue());
	}

	/** Selects a dataset row: the viewer shows its first catalogue. */
	private static CatalogViewerView catalogues(int row) throws Exception {
		query("Datasets");
		String id = dataset(row).getId();
		// Clicking the id label's parent selects the row; the wait ends when the viewer's content
		// contains that id.
		on(() -> click(label(view, id).getParent()));
		await(() -> String.valueOf(ui.getCatalogViewerView().getCurrentFileContent()).contains(id));
		return ui.getCatalogViewerView();
	}

	/** Runs the menu bar's search box: view is its new tab. */
	private static void searchBox(String text, String type) throws Exception {
		JMenuBar bar = ui.getAssociatedFrame().getJMenuBar();
		on(() -> {
			all(bar, JTextField.class).get(0).setText(text);
			all(bar, JComboBox.class).get(0).setSelectedItem(type);
			button(bar, Constants.SEARCH_ENGINE_TOOLTIP).doClick();
		});
		// The new tab is titled with the quoted text, " - " and the type, and the wait assigns it
		// to view.
		await(() -> (view = ui.getResultView("\"" + text + "\" - " + type)) != null);
	}

	/** Runs the main form's query: view is its new tab. */
	private static void query(String display) throws Exception {
		// The tab selected before the query is kept, so that old tab is not mistaken for the new
		// one.
		Object old = ui.mainTab.getSelectedWindow();
		on(() -> {
			ui.getSearchView().getCastedModel().setResultsDisplay(display);
			ui.getSearchView().doQuery();
		});
		await(() -> ui.mainTab.getSelectedWindow() instanceof ResultsView && (view = (ResultsView) ui.mainTab.getSelectedWindow()) != old);
	}

	private static DatasetTO dataset(int row) {
		return (DatasetTO) view.getResults().getResultBeanItems().get(row);
	}

	private static void on(Runnable task) throws Exception {
		SwingUtilities.invokeAndWait(task);
	}

	/** Waits up to 10 s for the condition (on the event thread). */
	private static void await(BooleanSupplier condition) throws Exception {
		// A one-element array lets the event-thread lambda pass its result back. The loop sleeps
		// first, then checks, up to 100 times.
		boolean[] met = new boolean[1];
		for (int i = 0; i < 100 && !met[0]; i++) {
			Thread.sleep(100);
			on(() -> met[0] = condition.getAsBoolean());
		}
		assertTrue(met[0]);
	}

	private static void click(Component component) {
		// A single left click at (1, 1) is dispatched straight to the component; callers run it on
		// the event thread through on.
		component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
	}

	private static JButton button(Container parent, String text) {
		// A button matches on its text or its tooltip; null is returned if none matches.
		return all(parent, JButton.class).stream().filter(b -> text.equals(b.getText()) || text.equals(b.getToolTipText()))
				.findFirst().orElse(null);
	}

	private static JLabel label(Container parent, String text) {
		return all(parent, JLabel.class).stream().filter(l -> text.equals(l.getText())).findFirst().orElse(null);
	}
}
