/*
 * Drives one real UIEpsa frame, built once on the event thread against the archive test server,
 * through its layout, search, console, memory monitor, colour, help and menu behaviour. Tests
 * share that frame, so each one puts back what it changed, for example by clearing the form,
 * closing tabs it opened or deleting saved colours. Swing work runs inside invokeAndWait, and
 * waits for background work poll every 100 ms for at most about ten seconds. A repeating timer
 * answers OK to option panes, so modal messages from the frame do not block a test.
 */
package esac.archive.epsa.cl.ui.controller;

import static esac.archive.epsa.cl.ui.ClientTestSupport.all;
import static esac.archive.epsa.cl.ui.ClientTestSupport.startServer;
import static esac.archive.epsa.cl.ui.ClientTestSupport.stopServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.UIConfig;
import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.UITaskHandler;
import esac.archive.epsa.cl.ui.helper.Constants;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.model.search.EarthSearchModel;
import esac.archive.epsa.cl.ui.model.search.SearchModel;
import esac.archive.epsa.cl.ui.view.panel.ConfigSkinView;
import esac.archive.epsa.cl.ui.view.panel.ConsoleView;
import esac.archive.epsa.cl.ui.view.panel.ResultsView;
import esac.archive.epsa.cl.ui.view.panel.search.EarthSearchView;
import esac.archive.epsa.cl.ui.view.panel.search.smart1.Smart1SearchView;
import esac.archive.epsa.common.model.transferobjects.DatasetTO;
import esac.archive.epsa.common.model.transferobjects.controls.EpsaUserTO;
import esac.archive.epsa.stub.ArchiveServerStub;

import java.awt.Color;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.help.HelpSet;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.ListModel;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import net.infonode.docking.TabWindow;

import org.apache.log4j.Logger;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The frame itself: layout, Smart1 search and Clear, console, memory, colours, help. Needs a display. */
public class FrameTest {

	private static ArchiveServerStub server;
	private static UIEpsa ui;
	/** Answers OK to each option pane shown. */
	private static final Timer ANSWER = new Timer(100, e -> {
		for (Window window : Window.getWindows()) {
			for (JOptionPane pane : all(window, JOptionPane.class)) {
				pane.setValue(JOptionPane.OK_OPTION);
			}
		}
	});

	@BeforeClass
	public static void start() throws Exception {
		server = startServer();
		// invokeAndWait returns only after construction, so ui is set before any test reads it.
		SwingUtilities.invokeAndWait(() -> ui = new UIEpsa());
		ANSWER.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		ANSWER.stop();
		// The frame is disposed on the event thread before the server stops and the server URL
		// property is cleared.
		SwingUtilities.invokeAndWait(() -> ui.getAssociatedFrame().dispose());
		stopServer(server);
	}

	@Test
	public void earthObservatoryReloadsTheInstrumentList() throws Exception {
		SearchModel form = ui.getSearchView().getCastedModel();
		// Choosing Earth and then the observatory each starts background work. After each step the
		// loop waits until the task handler has no tasks left, for at most 100 × 100 ms, so the
		// second step sees the result of the first and the list is read only once it is loaded.
		for (Runnable step : new Runnable[] { () -> form.setMission(Constants.EARTH),
				() -> ((EarthSearchModel) form.getMissionModelAssociated(Constants.EARTH)).setObservatory("CAHA") }) {
			SwingUtilities.invokeAndWait(step);
			for (int i = 0; i < 100 && !UITaskHandler.getInstance().getAllTasks().isEmpty(); i++) {
				Thread.sleep(100);
			}
		}
		SwingUtilities.invokeAndWait(() -> {
			// The first JList inside the Earth form holds the instruments. Its entries are
			// collected into a List so that its toString can be compared as a whole.
			ListModel<?> shown = all(all(ui.getSearchView(), EarthSearchView.class).get(0), JList.class).get(0).getModel();
			assertEquals("[All, LAICA, MOSCA]", IntStream.range(0, shown.getSize()).mapToObj(shown::getElementAt)
					.collect(Collectors.toList()).toString());
			// Clearing resets the mission of the shared frame for the other tests.
			ui.getSearchView().clear(null);
		});
	}

	@Test
	public void defaultLayoutDocksTheClosedViewsAgain() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// After both views are closed and the default layout is applied, a non-null root
			// window is the test's proof that each view is docked again.
			ui.getReportView().close();
			ui.getCatalogViewerView().close();
			// The cast makes the null select the ActionEvent parameter form of setDefaultView.
			ui.setDefaultView((java.awt.event.ActionEvent) null);
			assertNotNull(ui.getReportView().getRootWindow());
			assertNotNull(ui.getCatalogViewerView().getRootWindow());
		});
	}

	@Test
	public void smart1SearchShowsItsMissionViewAndOnlyItsDatasetsThenClearResets() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			ui.getSearchView().getCastedModel().setMission(Constants.SMART1);
			// Choosing Smart1 must add the Smart1 form to the search view at once, before any
			// query runs.
			assertFalse(all(ui.getSearchView(), Smart1SearchView.class).isEmpty());
			ui.getSearchView().doQuery();
		});
		ResultsView tab = null;
		// The query runs in the background. The loop polls for the tab titled "Datasets #1" up to
		// 100 times, 100 ms apart, and the assignment inside the condition keeps the last lookup
		// in tab.
		for (int i = 0; i < 100 && (tab = ui.getResultView("Datasets #1")) == null; i++) {
			Thread.sleep(100);
		}
		assertNotNull(tab);
		// Every returned dataset must belong to Smart1, which shows that the mission choice
		// reached the query.
		for (Object dataset : tab.getResults().getResultBeanItems()) {
			assertEquals(Constants.SMART1, ((DatasetTO) dataset).getMission().getName());
		}
		SwingUtilities.invokeAndWait(() -> {
			ui.getSearchView().clear(null);
			assertEquals("All", ui.getSearchView().getCastedModel().getMission());
		});
	}

	@Test
	public void logConsoleShowsTheLinesOfThisRun() throws Exception {
		Logger.getLogger(FrameTest.class).info("a line for the console");
		// An empty invokeAndWait lets everything queued on the event thread before it run first.
		// Any console update the log call posted there is therefore shown before the text is read.
		SwingUtilities.invokeAndWait(() -> { });
		JTextArea console = all(all(ui.getAssociatedFrame(), ConsoleView.class).get(0), JTextArea.class).get(0);
		assertTrue(console.getText().contains("a line for the console"));
	}

	@Test
	public void memoryMonitorShowsTheMemoryInUse() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// The monitor opens as a window owned by the frame. The first owned window holding a
			// progress bar must be visible and show text beginning "Used". It is disposed and the
			// lambda returns at once, so the AssertionError is reached only when no owned window
			// holds a progress bar.
			ui.showMemoryMonitor(null);
			for (Window window : ui.getAssociatedFrame().getOwnedWindows()) {
				for (JProgressBar bar : all(window, JProgressBar.class)) {
					assertTrue(window.isVisible() && bar.getString().startsWith("Used"));
					window.dispose();
					return;
				}
			}
			throw new AssertionError("no memory monitor");
		});
	}

	@Test
	public void defaultViewPutsAMovedResultTabBackInTheMainArea() throws Exception {
		// The window selected before the query is kept, so the wait below ends only when a
		// different window, which must be a ResultsView, becomes selected in the main tab.
		Object old = ui.mainTab.getSelectedWindow();
		SwingUtilities.invokeAndWait(() -> ui.getSearchView().doQuery());
		for (int i = 0; i < 100 && (ui.mainTab.getSelectedWindow() == old || !(ui.mainTab.getSelectedWindow() instanceof ResultsView)); i++) {
			Thread.sleep(100);
		}
		SwingUtilities.invokeAndWait(() -> {
			ResultsView tab = (ResultsView) ui.mainTab.getSelectedWindow();
			// The first call puts the report view back in its place, so its parent can be cast to
			// a TabWindow and take the result tab. The second call must then return the tab to the
			// main tab.
			ui.setDefaultView((java.awt.event.ActionEvent) null);
			((TabWindow) ui.getReportView().getWindowParent()).addTab(tab);
			ui.setDefaultView((java.awt.event.ActionEvent) null);
			assertSame(ui.mainTab, tab.getWindowParent());
			// Closing the tab leaves the main area as it was for later tests.
			tab.close();
		});
	}

	@Test
	public void configUiAppliesEachNewColourAndCancelRestoresTheDefault() throws Exception {
		// Colour settings are saved in this file under the user's home directory. Deleting it
		// first means the later delete() can succeed only if applying colours wrote the file
		// again.
		File saved = new File(System.getProperty("user.home"), ".archiveUIConfig.properties");
		saved.delete();
		Container panel = all(ui.getSearchView(), JPanel.class).get(0);
		// Two different colours are applied in turn, so the second apply must change a colour that
		// the first apply set, not only the default.
		for (Color colour : new Color[] { Color.PINK, Color.ORANGE }) {
			SwingUtilities.invokeAndWait(() -> {
				ConfigSkinView config = new ConfigSkinView(ui);
				// After apply, the form panel's background must follow the colour set on this
				// button.
				all(config, JButton.class).get(2).setBackground(colour); // the pale colour
				config.doApplyColors(null);
				assertEquals(colour, panel.getBackground());
			});
		}
		// The settings file must exist again after applying. With the file deleted before Cancel,
		// Cancel must return the panel to the pale colour of a fresh colour model.
		assertTrue(saved.delete());
		SwingUtilities.invokeAndWait(() -> {
			new ConfigSkinView(ui).doCancel(null);
			assertEquals(new UIConfig.ColorsArchiveModel().getPale(), panel.getBackground());
		});
	}

	@Test
	public void everyHelpIdOfTheFormsIsInTheHelpSet() throws Exception {
		// Each public field of Constants whose name ends with HELP_TARGET is read as a help id and
		// must be valid in the help set's combined map. The field name is the assertion message,
		// so a failure names the missing id.
		HelpSet help = new HelpSet(null, EpsaUtils.class.getResource(EpsaUtils.HELPSET_PATH));
		for (Field field : Constants.class.getFields()) {
			if (field.getName().endsWith("HELP_TARGET")) {
				assertTrue(field.getName(), help.getCombinedMap().isValidID((String) field.get(null), help));
			}
		}
		assertNotNull(EpsaUtils.getHelpFactory().createHelpButton(Constants.MISSIONS_HELP_TARGET));
	}

	@Test
	public void logoutForgetsTheUserAndEmptiesTheBasket() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// A user is set and a dataset is put in the basket; clicking the Logout menu item must
			// then clear both.
			ui.setCurrentUser(new EpsaUserTO("jdoe", "secret"));
			DatasetTO dataset = new DatasetTO();
			dataset.setDatasetOid(7);
			ui.getShoppingBasketView().addShoppingItem(dataset, true);
			menuItem("Logout").doClick();
			assertNull(ui.getCurrentUser());
			assertTrue(ui.getShoppingBasketView().getAllItems().isEmpty());
		});
	}

	@Test
	public void clearSessionRemovesTheStoredQueries() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// Storing a query gives the session something to remove before Clear Session is
			// clicked; after the click the session file must be gone.
			ui.getSearchView().getCastedModel().storeQueryInSession();
			menuItem("Clear Session").doClick();
			assertFalse(new File(Constants.SESSION_FILE).exists());
		});
	}

	/** The menu item of that command, in any menu or submenu. */
	private static JMenuItem menuItem(String command) {
		return menuItem(ui.getAssociatedFrame().getJMenuBar(), command);
	}

	/**
	 * Depth-first over menu elements. A JMenuItem whose action command matches is returned;
	 * otherwise the element's children are searched, and null comes back when nothing matches. A
	 * JMenu is itself a JMenuItem, so a menu whose own command differs is still descended into.
	 */
	private static JMenuItem menuItem(MenuElement parent, String command) {
		for (MenuElement child : parent.getSubElements()) {
			JMenuItem found = child instanceof JMenuItem && command.equals(((JMenuItem) child).getActionCommand())
					? (JMenuItem) child : menuItem(child, command);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
