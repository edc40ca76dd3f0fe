/*
 * Starts one UIEpsa frame against the archive test server and checks its starting state, the
 * Windows menu, stepping through stored session queries, multi-instrument queries and mission
 * forms. Tests share the frame and the session file. The file's bytes are saved before the first
 * test and written back after the last, so a session file that existed before the run survives it.
 * Each test resets the search form or closes the tabs it opened.
 */
package esac.archive.epsa.cl.ui.controller;

import static esac.archive.epsa.cl.ui.ClientTestSupport.all;
import static esac.archive.epsa.cl.ui.ClientTestSupport.startServer;
import static esac.archive.epsa.cl.ui.ClientTestSupport.stopServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.SessionHandler;
import esac.archive.absi.interfaces.cl.uiskeleton.model.QuerySessionTreeNode;
import esac.archive.epsa.cl.ui.helper.Constants;
import esac.archive.epsa.cl.ui.model.search.SearchModel;
import esac.archive.epsa.cl.ui.view.panel.search.GeometrySearchView;
import esac.archive.epsa.cl.ui.view.panel.search.HuygensSearchView;
import esac.archive.epsa.stub.ArchiveServerStub;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.infonode.docking.DockingWindow;
import net.infonode.docking.View;
import net.infonode.docking.util.DockingUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The program starts, its Windows menu brings each view forward, the session steps back and forth. Needs a display. */
public class UIEpsaTest {

	private static final File SESSION = new File(Constants.SESSION_FILE);
	private static ArchiveServerStub server;
	private static UIEpsa ui;
	private static byte[] savedSession;

	@BeforeClass
	public static void start() throws Exception {
		// null records that there was no session file to put back.
		savedSession = SESSION.exists() ? Files.readAllBytes(SESSION.toPath()) : null;
		server = startServer();
		SwingUtilities.invokeAndWait(() -> ui = new UIEpsa());
	}

	@AfterClass
	public static void stop() throws Exception {
		SwingUtilities.invokeAndWait(() -> ui.getAssociatedFrame().dispose());
		stopServer(server);
		// The file is deleted first, so that when none existed before the run, none is left
		// behind.
		SESSION.delete();
		if (savedSession != null) {
			Files.write(SESSION.toPath(), savedSession);
		}
	}

	@Test
	public void startsWithSearchSelectedInMainTabAndTheMenus() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// The search view must be the selected window of the main tab. Only JMenu components
			// of the bar are collected, and their titles must come in exactly this order.
			assertSame(ui.getSearchView(), ui.mainTab.getSelectedWindow());
			List<String> menus = new ArrayList<String>();
			for (Component menu : ui.getAssociatedFrame().getJMenuBar().getComponents()) {
				if (menu instanceof JMenu) {
					menus.add(((JMenu) menu).getText());
				}
			}
			assertEquals(Arrays.asList("File", "View", "Windows", "Actions", "Tools", "Help"), menus);
		});
	}

	@Test
	public void windowsMenuBringsEachViewForwardEvenWhenClosed() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// Two views are closed first, so the menu is shown to bring back closed views as well.
			find(Constants.CONSOLE_VIEW).close();
			ui.getShoppingBasketView().close();
			// Component 2 of the menu bar is used as the Windows menu. Each item is clicked and
			// then checked by its action command, which also serves as the view's title.
			for (Component item : ((JMenu) ui.getAssociatedFrame().getJMenuBar().getComponent(2)).getMenuComponents()) {
				((JMenuItem) item).doClick();
				String name = ((JMenuItem) item).getActionCommand();
				// With no result tab open, the results entry has no single view to select, and the
				// status bar must show the message for that case.
				if (Constants.RESULTS_VIEW.equals(name)) {
					assertEquals(Constants.NONE_RESULTS_VIEW_MSG, ui.getStatusBar().getText());
				} else {
					DockingWindow view = find(name);
					// Each view must be the selected window of the tab window that holds it; the
					// title is the failure message.
					assertSame(name, view, DockingUtil.getTabWindowFor(view).getSelectedWindow());
				}
			}
			// The basket view, closed above, must come back into the main tab.
			assertSame(ui.mainTab, ui.getShoppingBasketView().getWindowParent());
		});
	}

	@Test
	public void sessionBackAndNextReloadTheForm() throws Exception {
		// Starting from no session file, A and B are the only stored queries, so the steps below
		// are predictable. C is set but never stored.
		SESSION.delete();
		SwingUtilities.invokeAndWait(() -> {
			SearchModel model = ui.getSearchView().getCastedModel();
			for (String reference : new String[] { "A", "B" }) {
				model.setReference(reference);
				model.storeQueryInSession();
			}
			model.setReference("C");
			// With the pointer reset, stepping back (false) loads the newest query B, then A, and
			// a third step back stays at A. Stepping forward (true) returns to B and stays at B.
			ui.resetSessionPointer();
			// The first text field of the form is the reference field, so its text shows what each
			// load put into the form.
			JTextField reference = findField(ui.getSearchView());
			ui.loadAdjacentSessionQuery(false);
			assertEquals("B", reference.getText());
			ui.loadAdjacentSessionQuery(false);
			ui.loadAdjacentSessionQuery(false);
			assertEquals("A", reference.getText());
			ui.loadAdjacentSessionQuery(true);
			assertEquals("B", model.getReference());
			ui.loadAdjacentSessionQuery(true);
			assertEquals("B", model.getReference());
			// Resetting the reference keeps later tests from inheriting it.
			model.setReference(null);
		});
	}

	@Test
	public void aSessionQueryWithoutMissionLeavesNoMissionChosen() throws Exception {
		SESSION.delete();
		SwingUtilities.invokeAndWait(() -> {
			SearchModel model = ui.getSearchView().getCastedModel();
			try {
				// A session entry is built from the form, its mission value is removed, and it is
				// appended to the file, so loading it exercises a query that lacks the mission
				// key.
				QuerySessionTreeNode query = model.createAssociatedSessionQuery(null);
				query.getValues().remove(SearchModel.MISSION);
				SessionHandler.appendQueryToSession(query, Constants.SESSION_FILE);
			} catch (Exception e) {
				// A Runnable cannot throw checked exceptions, so they are wrapped in order to fail
				// the test.
				throw new IllegalStateException(e);
			}
			// Mars Express is chosen after the entry is stored, so the load must reset the mission
			// to the default combo value rather than leave it as it was.
			model.setMission(Constants.MARS_EXPRESS);
			ui.resetSessionPointer();
			ui.loadAdjacentSessionQuery(false);
			assertEquals(Constants.DEF_COMBO_VALUE, model.getMission());
		});
	}

	@Test
	public void queryOpensATabPerInstrumentAndTheReport() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			SearchModel model = ui.getSearchView().getCastedModel();
			model.setMission(Constants.MARS_EXPRESS);
			model.setResultsDisplay(SearchModel.RESULT_DISPLAY_PRODUCTS);
			model.getMissionModelAssociated(Constants.MARS_EXPRESS).setInstruments(new ArrayList<Object>(Arrays.asList("HRSC", "OMEGA")));
			ui.getSearchView().doQuery();
		});
		// The query runs in the background. The loop waits up to about ten seconds for the OMEGA
		// tab before the report is read.
		for (int i = 0; i < 100 && ui.getResultView("Products OMEGA #2") == null; i++) {
			Thread.sleep(100);
		}
		SwingUtilities.invokeAndWait(() -> {
			// The report maps each instrument to its text; here it is five results for HRSC from
			// the server's data.
			assertEquals("5 results", ui.getReportView().getReportMap().get("HRSC"));
			ui.getResultView("Products HRSC #1").close();
			ui.getResultView("Products OMEGA #2").close();
			// Both tabs are closed and the form is reset, so the next test starts clean.
			ui.getSearchView().reset();
		});
	}

	@Test
	public void huygensInstrumentsPickedInTheListReachTheModel() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			SearchModel model = ui.getSearchView().getCastedModel();
			model.setMission(Constants.HUYGENS);
			JList<?> list = all(all(ui.getSearchView(), HuygensSearchView.class).get(0), JList.class).get(0);
			// Selecting indices 1 and 6 in the instrument list must put exactly ACP and HASI, in
			// list order, into the Huygens model straight away.
			list.setSelectedIndices(new int[] { 1, 6 });
			assertEquals(Arrays.asList("ACP", "HASI"), model.getMissionModelAssociated(Constants.HUYGENS).getInstruments());
			ui.getSearchView().reset();
		});
	}

	@Test
	public void hrscGeometryPanelOpensWithTheCircleFields() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			ui.getSearchView().getCastedModel().setMission(Constants.MARS_EXPRESS);
			GeometrySearchView geometry = all(ui.getSearchView(), GeometrySearchView.class).get(0);
			List<String> radios = new ArrayList<String>();
			// A trailing * marks each selected radio button, so one list shows both the options
			// and which ones are chosen.
			for (JRadioButton radio : all(geometry, JRadioButton.class)) {
				radios.add(radio.getText() + (radio.isSelected() ? "*" : ""));
			}
			assertEquals(Arrays.asList("Coordinates*", "Features", "Circle*", "Box"), radios);
			assertEquals(3, all(geometry, JTextField.class).size()); // centre latitude and longitude, radius
			ui.getSearchView().reset();
		});
	}

	private static DockingWindow find(String title) {
		return find(ui.mainTab.getRootWindow(), title);
	}

	/**
	 * Depth-first search of the docking tree for a View whose title matches. Other windows, such
	 * as tab windows, are only descended into, and null is returned when no view has that title.
	 */
	private static DockingWindow find(DockingWindow window, String title) {
		for (int i = 0; i < window.getChildWindowCount(); i++) {
			DockingWindow child = window.getChildWindow(i);
			DockingWindow found = child instanceof View && title.equals(child.getTitle()) ? child : find(child, title);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The first text field of the form: Reference. */
	private static JTextField findField(Container parent) {
		// Depth-first in component order: the first JTextField reached is returned, so the result
		// depends on the order in which the form adds its fields.
		for (Component child : parent.getComponents()) {
			JTextField found = child instanceof JTextField ? (JTextField) child
					: child instanceof Container ? findField((Container) child) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
