/*
 * Tests product details, postcards, direct download, login, registration and notifications through
 * the real Swing client, against an archive server stub started once for the whole class. The
 * start method builds and shows the frame and fetches the full details of product oid 1 through
 * the normal query path, so later tests can build product tables from it. Each test starts an
 * action from a button or a view method, answers the modal message or file chooser it opens with
 * answer, and checks the result with waitFor. Both helpers give up after about 10 seconds. All
 * tests share the static ui and its current user, so each test first sets the user it needs.
 */
package esac.archive.epsa.cl.ui.view.panel;

import static esac.archive.epsa.cl.ui.ClientTestSupport.find;
import static esac.archive.epsa.cl.ui.ClientTestSupport.startServer;
import static esac.archive.epsa.cl.ui.ClientTestSupport.stopServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.UITaskHandler;
import esac.archive.absi.interfaces.cl.uiskeleton.model.LoginModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractUserDetailsView;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.ActionHandler;
import esac.archive.epsa.cl.ui.helper.Constants;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.view.component.PostCardContextualMenu;
import esac.archive.epsa.cl.ui.view.panel.details.GenericProductView;
import esac.archive.epsa.common.model.transferobjects.ProductTO;
import esac.archive.epsa.common.model.transferobjects.controls.EpsaUserTO;
import esac.archive.epsa.stub.ArchiveServerStub;

import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Product details, postcards, direct download, login and notifications against the stand-in. Needs a display. */
public class ProductAndUserTest {

	private static ArchiveServerStub server;
	private static UIEpsa ui;
	/**
	 * The detailed product fetched in start; click builds a one-row products table from it.
	 */
	private static ProductTO product;

	@BeforeClass
	public static void start() throws Exception {
		server = startServer();
		// The frame is built and shown on the event thread, and the lambda assigns the static
		// field, so ui is set once invokeAndWait returns.
		SwingUtilities.invokeAndWait(() -> (ui = new UIEpsa()).getAssociatedFrame().setVisible(true));
		product = new ProductTO();
		product.setProductOid(1);
		product.setMissionName("MARS EXPRESS");
		// The query's first result item replaces the bare key object, so tests see the server's
		// full details; get(0) throws IndexOutOfBoundsException if the stub returns no product.
		product = (ProductTO) ActionHandler.doExecuteQueryWhithNoLog(
				QueryBeanFactory.createQueryBeanToGetProductDetails(product), "test").getResultBeanItems().get(0);
	}

	@AfterClass
	public static void stop() throws Exception {
		// The frame is disposed on the event thread before the stub is stopped.
		SwingUtilities.invokeAndWait(() -> ui.getAssociatedFrame().dispose());
		stopServer(server);
	}

	@Test
	public void registersThenEditsTheDetails() throws Exception {
		// With no current user the first pass registers; the second pass edits the details of the
		// user that the registration logged in.
		ui.setCurrentUser(null);
		for (String email : new String[] { "ann@example.org", "ann@example.net" }) {
			// The choice is fixed before the lambda runs, so it does not depend on when the
			// current user changes.
			boolean register = ui.getCurrentUser() == null;
			SwingUtilities.invokeAndWait(() -> {
				ui.doRegister(null);
				// The form is found by scanning every showing window for a UserDetailsView; get()
				// throws NoSuchElementException if none is showing.
				UserDetailsView view = Arrays.stream(Window.getWindows()).filter(Window::isShowing)
						.map(w -> find(w, UserDetailsView.class)).filter(v -> v != null).findFirst().get();
				// Only registration fills in the user name and password; the edit pass changes
				// only the email.
				if (register) {
					view.getAttributeValue("userName").setValue("ann");
					view.getAttributeValue("password").setValue("pw");
				}
				view.getAttributeValue("email").setValue(email);
				view.getExecuteButton().doClick();
			});
			// answer presses OK on the confirmation and returns its message, which must be the
			// text for this pass.
			assertEquals(register ? "Congratulations! You have been successfully registered in PSA"
					: "Your details has been successfully updated", answer(JOptionPane.OK_OPTION));
			// The next pass starts only once the current user carries this pass's email, so the
			// second pass takes the edit branch.
			waitFor(() -> ui.getCurrentUser() != null && email.equals(ui.getCurrentUser().getEmail()));
		}
	}

	@Test
	public void detailsComeWithThePostcardWhichSavesAndTheLabel() throws Exception {
		ResultDetailsView details = ui.getResultDetailsView();
		click("Product details");
		waitFor(() -> details.getItemToShow() != null);
		// The postcard URL is expected to be the server URL plus /postcard/ and the product oid,
		// which is 1 here.
		String postcard = ActionHandler.getServerUrl() + "/postcard/1";
		assertEquals(Arrays.asList(postcard), details.getPostcards());
		SwingUtilities.invokeAndWait(() -> details.doDetach());
		// windowTitled also disposes the detached dialog once it finds it.
		waitFor(() -> windowTitled("Detached Details for Item 1"));
		SwingUtilities.invokeAndWait(() -> details.doShowWindowPostCard(postcard));
		assertEquals(postcard, ui.getPostCardView().getCurrentPostcard());
		File saved = File.createTempFile("postcard", ".png");
		saved.deleteOnExit();
		// invokeLater is used because the save opens a modal file chooser and then a message;
		// invokeAndWait would block here. The two answer calls then supply the temp file and press
		// OK.
		SwingUtilities.invokeLater(() -> ((JMenuItem) new PostCardContextualMenu(ui, postcard).getComponent(0)).doClick());
		answer(saved);
		answer(JOptionPane.OK_OPTION);
		// A PNG file's bytes 1 to 3 read "PNG", so this checks that a real image was written.
		assertEquals("PNG", new String(Files.readAllBytes(saved.toPath()), 1, 3, "US-ASCII"));
		find(details, GenericProductView.class).showLabel(null);
		// showLabel with a null event opens the product's label in the file viewer, which must
		// then contain the quoted product identifier.
		waitFor(() -> String.valueOf(ui.getFileViewerView().getCurrentFileContent()).contains("\"ASPERA-3_1_0001\""));
	}

	@Test
	public void directDownloadSavesTheTar() throws Exception {
		// A logged-in user is set before the download is clicked.
		ui.setCurrentUser(new EpsaUserTO("jdoe", "secret"));
		File tar = File.createTempFile("download", ".tar");
		tar.deleteOnExit();
		click("Download");
		answer(tar);
		answer(JOptionPane.OK_OPTION);
		// The tar is read as ASCII text and must contain the label file's entry path.
		assertTrue(new String(Files.readAllBytes(tar.toPath()), "US-ASCII").contains("DATA/ASPERA-3_1_0001.LBL"));
	}

	@Test
	public void wrongPasswordIsRefusedAndTheDetailsKeepThePrivilege() throws Exception {
		ui.setCurrentUser(null);
		// The wrong password is tried first and must be refused with its message; the second try
		// must log in.
		for (String password : new String[] { "wrong", "admin123" }) {
			LoginView login = new LoginView(ui);
			((LoginModel) login.getModel()).setUsername("admin");
			((LoginModel) login.getModel()).setPassword(password);
			// The login is called from the test thread; the result message is answered and its
			// text returned by answer.
			login.doLoginUser();
			assertEquals(password.equals("wrong") ? "Wrong user name or password." : Constants.LOGIN_OK_MSG,
					answer(JOptionPane.OK_OPTION));
		}
		waitFor(() -> ui.getCurrentUser() != null);
		// A fresh details view filled from the logged-in user must keep the privileged flag in the
		// object it populates.
		UserDetailsView view = new UserDetailsView(ui);
		view.updateUser(ui.getCurrentUser());
		assertTrue(((EpsaUserTO) view.getPopulatedObject()).isPrivileged());
	}

	@Test
	public void notificationsAddRefuseADuplicateAndRemove() throws Exception {
		ui.setCurrentUser(new EpsaUserTO("jdoe", "secret"));
		NotificationsView view = new NotificationsView(ui);
		view.doRefresh();
		// count is -1 until the first load ends, so waiting for 2 also waits for the refresh to
		// finish.
		waitFor(() -> count(view) == 2);
		// Adding with a null event raises the count from 2 to 3.
		view.addNotification(null);
		waitFor(() -> count(view) == 3);
		// The same notification is added again through invokeLater, because the refusal is shown
		// as a modal message.
		SwingUtilities.invokeLater(() -> view.addNotification(null));
		assertEquals(Constants.DUPLICATED_NOTIFICATION, answer(JOptionPane.OK_OPTION));
		assertEquals(3, count(view));
		// Removing all notifications asks for confirmation; answering YES must leave none.
		SwingUtilities.invokeLater(() -> find(view, TableNotificationsView.class).removeAllNotifications(null));
		answer(JOptionPane.YES_OPTION);
		waitFor(() -> count(view) == 0);
	}

	@Test
	public void notificationsHostsFollowTheMissionChosenWithoutANullHost() throws Exception {
		ui.setCurrentUser(new EpsaUserTO("jdoe", "secret"));
		NotificationsView view = new NotificationsView(ui);
		List<Object> hosts = new ArrayList<Object>();
		// Every instrumentHostId value the model fires is recorded, so the last assertion can
		// check that none was null.
		view.getCastedModel().addPropertyChangeListener("instrumentHostId", e -> hosts.add(e.getNewValue()));
		JList<?> missions = find(view, JList.class);
		List<String> values = Arrays.asList(Constants.MISSIONS);
		// The empty task flushes the event queue, so the view's first reload is queued before the
		// wait for an empty task list.
		SwingUtilities.invokeAndWait(() -> { }); // the view's first reload is started
		waitFor(() -> UITaskHandler.getInstance().getAllTasks().isEmpty());
		// The mission is chosen by its index in Constants.MISSIONS; the list is expected to show
		// the missions in that order.
		SwingUtilities.invokeAndWait(() -> missions.setSelectedIndex(values.indexOf(Constants.VENUS_EXPRESS)));
		waitFor(() -> UITaskHandler.getInstance().getAllTasks().isEmpty());
		assertEquals(Arrays.asList("All", "VEX"), view.getCastedModel().getInstrumentHostIdValues());
		// With VEX selected, switching the mission must replace the host choices without setting
		// the host to null.
		SwingUtilities.invokeAndWait(() -> find(view, JComboBox.class).setSelectedItem("VEX"));
		SwingUtilities.invokeAndWait(() -> missions.setSelectedIndex(values.indexOf(Constants.GIOTTO)));
		waitFor(() -> UITaskHandler.getInstance().getAllTasks().isEmpty());
		assertEquals(Arrays.asList("All", "GIO"), view.getCastedModel().getInstrumentHostIdValues());
		assertFalse(hosts.toString(), hosts.contains(null));
	}

	@Test
	public void editingTheDetailsWithoutAnEmailIsRefused() throws Exception {
		ui.setCurrentUser(new EpsaUserTO("jdoe", "secret"));
		UserDetailsView view = new UserDetailsView(ui);
		view.updateUser(ui.getCurrentUser());
		((AbstractUserDetailsView.UserDetailsModel) view.getModel()).setEmail("");
		view.doExecute();
		assertEquals("The user details are incomplete or invalid.", answer(JOptionPane.OK_OPTION));
	}

	/**
	 * -1 tells "not loaded yet" apart from a loaded but empty list.
	 */
	private static int count(NotificationsView view) {
		return view.getNotifications() == null ? -1 : view.getNotifications().size();
	}

	/** Clicks the button of that tooltip in a products table of the product. */
	private static void click(String tooltip) throws Exception {
		// A fresh one-row table of the product is built on each call, and the button is found by
		// its tooltip.
		TableProductsResultsView table = new TableProductsResultsView(ui, new ResultBean(Arrays.asList(product), null), null, null);
		AbstractButton button = find(table, AbstractButton.class, tooltip);
		SwingUtilities.invokeAndWait(button::doClick);
	}

	/**
	 * The first dialog with exactly this title is disposed and true is returned; windows that are
	 * not dialogs are ignored.
	 */
	private static boolean windowTitled(String title) {
		for (Window window : Window.getWindows()) {
			if (window instanceof Dialog && title.equals(((Dialog) window).getTitle())) {
				window.dispose();
				return true;
			}
		}
		return false;
	}

	/** Answers the next message (with the option; returns its text) or file chooser (with the file). */
	private static Object answer(Object value) throws Exception {
		// The windows are polled up to 100 times, 100 ms apart, for about 10 seconds in all.
		for (int i = 0; i < 100; i++) {
			for (Window window : Window.getWindows()) {
				// Only showing windows are searched, because disposed dialogs stay in
				// Window.getWindows().
				JOptionPane pane = window.isShowing() ? find(window, JOptionPane.class) : null;
				JFileChooser chooser = window.isShowing() ? find(window, JFileChooser.class) : null;
				if (pane != null || chooser != null) {
					SwingUtilities.invokeAndWait(() -> {
						// If both a chooser and a pane are found, the chooser is answered.
						if (chooser != null) {
							chooser.setSelectedFile((File) value);
							chooser.approveSelection();
						} else {
							pane.setValue(value);
						}
					});
					// The message text is returned for a pane, and null for a file chooser.
					return pane == null ? null : pane.getMessage();
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog");
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
		// The condition is checked again, so a condition still false after 100 tries fails the
		// test.
		assertTrue(condition.getAsBoolean());
	}
}
