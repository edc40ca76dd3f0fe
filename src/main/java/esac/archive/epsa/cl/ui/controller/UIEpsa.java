package esac.archive.epsa.cl.ui.controller;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.UITaskHandler;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.SessionHandler;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.model.QuerySessionTreeNode;
import esac.archive.absi.interfaces.cl.uiskeleton.view.MainObject;
import esac.archive.absi.interfaces.cl.uiskeleton.view.PostCardView;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.AuthenticatedComponent;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.GlobalComponent;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observable;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.TabObservable;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.TabObserver;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.epsa.cl.ui.helper.ActionHandler;
import esac.archive.epsa.cl.ui.helper.Constants;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.cl.ui.view.component.MenuBar;
import esac.archive.epsa.cl.ui.view.component.PostCardContextualMenuFactory;
import esac.archive.epsa.cl.ui.view.component.ToolBar;
import esac.archive.epsa.cl.ui.view.panel.CatalogViewerView;
import esac.archive.epsa.cl.ui.view.panel.ConfigSkinView;
import esac.archive.epsa.cl.ui.view.panel.ConsoleView;
import esac.archive.epsa.cl.ui.view.panel.FileViewerView;
import esac.archive.epsa.cl.ui.view.panel.LoginView;
import esac.archive.epsa.cl.ui.view.panel.MemoryMonitorView;
import esac.archive.epsa.cl.ui.view.panel.NotificationsView;
import esac.archive.epsa.cl.ui.view.panel.ReportView;
import esac.archive.epsa.cl.ui.view.panel.ResultDetailsView;
import esac.archive.epsa.cl.ui.view.panel.ResultsView;
import esac.archive.epsa.cl.ui.view.panel.ShoppingBasketView;
import esac.archive.epsa.cl.ui.view.panel.UserDetailsView;
import esac.archive.epsa.cl.ui.view.panel.search.SearchView;
import esac.archive.epsa.common.model.transferobjects.ProductTO;
import esac.archive.epsa.common.model.transferobjects.controls.EpsaUserTO;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import net.infonode.docking.DockingWindow;
import net.infonode.docking.DockingWindowAdapter;
import net.infonode.docking.RootWindow;
import net.infonode.docking.SplitWindow;
import net.infonode.docking.TabWindow;
import net.infonode.docking.View;
import net.infonode.docking.util.DockingUtil;

import org.apache.log4j.Logger;
import org.astrogrid.samp.Metadata;
import org.astrogrid.samp.client.DefaultClientProfile;
import org.astrogrid.samp.gui.GuiHubConnector;

/**
 * The application: main frame with menu bar, toolbar, docked views and status bar; keeps the
 * current user, the page size, the session pointer and the one SAMP connection.
 */
public class UIEpsa implements MainObject {

	private static final Logger logger = Utils.getLogger(UIEpsa.class);

	/** The main tab window: Search, the result tabs and the Shopping Basket. */
	public final MainTabWindow mainTab = new MainTabWindow();

	private final JFrame frame;
	private final StatusBar statusBar = new StatusBar();
	private final List<GlobalComponent> globalComponents = new ArrayList<GlobalComponent>();
	private final MenuBar menuBar;
	private final ToolBar toolBar;
	private final RootWindow rootWindow = new RootWindow(null);
	private TabWindow sideTab;
	private TabWindow bottomTab;

	private final ConsoleView consoleView;
	private final SearchView searchView;
	private final ShoppingBasketView shoppingBasketView;
	private final ResultDetailsView resultDetailsView;
	private final CatalogViewerView catalogViewerView;
	private final FileViewerView fileViewerView;
	private final ReportView reportView;
	private NotificationsView notificationsView;
	private PostCardView postCardView;
	private MemoryMonitorView memoryMonitor;

	private GuiHubConnector interop;
	private UserTO currentUser;
	private Integer pageSize = Constants.DEFAULT_PAGE_SIZE;
	private int sessionPointer = Constants.INI_SESSION_VALUE;

	/** Builds the frame and its views (on the event thread); {@link #main} shows it. */
	public UIEpsa() {
		frame = new JFrame(Constants.ARCHIVE_NAME);
		ImageIcon icon = EpsaUtils.readImageIcon(Constants.IMG_MIN_APP);
		if (icon != null) {
			frame.setIconImage(icon.getImage());
		}
		consoleView = new ConsoleView(this);
		menuBar = new MenuBar(this);
		try {
			toolBar = new ToolBar(this);
		} catch (Exception e) {
			throw new IllegalStateException("The toolbar descriptor cannot be read", e);
		}
		JButton helpButton = toolBar.createToolbarHelpButton();
		if (helpButton != null) {
			toolBar.add(helpButton);
		}
		globalComponents.add(toolBar.getCancelTasksButton());

		searchView = new SearchView(this);
		searchView.getWindowProperties().setCloseEnabled(false).setDragEnabled(false).setUndockEnabled(false);
		shoppingBasketView = new ShoppingBasketView(this);
		shoppingBasketView.attach(new Observer() {
			public void update(Observable subject) {
				shoppingBasketView.close();
			}
		});
		resultDetailsView = new ResultDetailsView(this);
		catalogViewerView = new CatalogViewerView(this);
		fileViewerView = new FileViewerView(this);
		reportView = new ReportView(this);

		buildDefaultLayout();
		toolBar.setButtonsAsObservers(mainTab);
		mainTab.addListener(new DockingWindowAdapter() {
			@Override
			public void windowShown(DockingWindow window) {
				mainTab.notifyObservers();
			}

			@Override
			public void windowHidden(DockingWindow window) {
				mainTab.notifyObservers();
			}
		});
		rootWindow.addListener(new DockingWindowAdapter() {
			@Override
			public void windowClosed(DockingWindow window) {
				updateCloseAllResultViewsButton(window);
			}
		});

		frame.setJMenuBar(menuBar);
		frame.getContentPane().add(toolBar, BorderLayout.NORTH);
		frame.getContentPane().add(rootWindow, BorderLayout.CENTER);
		frame.getContentPane().add(statusBar, BorderLayout.SOUTH);
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				exit(null);
			}
		});
		setCurrentUser(null);
		updateCloseAllResultViewsButton(null);
		mainTab.notifyObservers();
		setDefaultFrameSize();
		frame.setLocationRelativeTo(null);
		logger.info(Constants.ARCHIVE_NAME + " client started, server " + ActionHandler.getServerUrl());
	}

	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new UIEpsa().getAssociatedFrame().setVisible(true);
			}
		});
	}

	// Frame and layout ----------------------------------------------------------------------------

	public JFrame getAssociatedFrame() {
		return frame;
	}

	/** Main frame at 90% of the screen width, height in the archive's ratio (at most 90% of the screen). */
	public void setDefaultFrameSize() {
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		int width = (int) (screen.width * 0.9);
		frame.setSize(width, Math.min((int) (screen.height * 0.9), (int) (width / Constants.RATIO)));
	}

	/** Puts every view back in its default place: main tabs (with the result tabs) left, viewers right, log and report below. */
	private void buildDefaultLayout() {
		if (searchView.getWindowParent() != mainTab) {
			mainTab.addTab(searchView, 0);
		}
		if (shoppingBasketView.getWindowParent() != mainTab) {
			mainTab.addTab(shoppingBasketView);
		}
		for (ResultsView view : getResultViews(null)) {
			if (view.getWindowParent() != mainTab) {
				mainTab.addTab(view);
			}
		}
		List<View> side = new ArrayList<View>();
		Collections.addAll(side, resultDetailsView, catalogViewerView, fileViewerView);
		if (notificationsView != null) {
			side.add(notificationsView);
		}
		if (postCardView != null) {
			side.add(postCardView);
		}
		sideTab = new TabWindow(side.toArray(new DockingWindow[side.size()]));
		bottomTab = new TabWindow(new DockingWindow[] { consoleView, reportView });
		rootWindow.setWindow(new SplitWindow(false, 0.78f, new SplitWindow(true, 0.72f, mainTab, sideTab), bottomTab));
		sideTab.setSelectedTab(0);
		bottomTab.setSelectedTab(0);
		mainTab.setSelectedTab(0);
	}

	/** Menu View > Default View. */
	public void setDefaultView(ActionEvent e) {
		buildDefaultLayout();
	}

	/**
	 * Rebuilds the default layout; with TRUE (the colours have changed) the components and the result
	 * tables are built again in the new colours first.
	 */
	public void setDefaultView(Boolean rebuild) {
		if (Boolean.TRUE.equals(rebuild)) {
			SwingUtilities.updateComponentTreeUI(frame);
			for (ResultsView view : getResultViews(null)) {
				view.rePaint();
			}
		}
		buildDefaultLayout();
	}

	public void configSkinView(ActionEvent e) {
		showFloating(new ConfigSkinView(this));
	}

	/** Floats the view over the frame in its own window; the window goes when the view closes. */
	private void showFloating(View view) {
		Dimension size = view.getPreferredSize();
		size = new Dimension(Math.max(size.width + 60, 350), Math.max(size.height + 40, 200));
		Point location = frame.isShowing() ? frame.getLocationOnScreen() : new Point();
		location.translate((frame.getWidth() - size.width) / 2, (frame.getHeight() - size.height) / 3);
		rootWindow.createFloatingWindow(location, size, view).getTopLevelAncestor().setVisible(true);
	}

	/** Docks the view again if it was closed (main views in mainTab) and brings it to the front. */
	private void dock(View view, boolean inMainTab) {
		if (view.getRootWindow() == null) {
			if (inMainTab) {
				mainTab.addTab(view);
			} else if (sideTab.getRootWindow() != null) {
				sideTab.addTab(view);
			} else {
				DockingUtil.addWindow(view, rootWindow);
			}
		}
		view.makeVisible();
		view.restoreFocus();
	}

	// Views ---------------------------------------------------------------------------------------

	/** Shows the view of the menu or toolbar name; an empty viewer says so in the status bar. */
	public void showView(String name) {
		String empty = null;
		if (Constants.SEARCH_VIEW.equals(name)) {
			dock(searchView, true);
		} else if (Constants.RESULTS_VIEW.equals(name)) {
			List<ResultsView> results = getResultViews(null);
			if (results.isEmpty()) {
				empty = Constants.NONE_RESULTS_VIEW_MSG;
			} else {
				dock(results.get(results.size() - 1), true);
			}
		} else if (Constants.SHOPPING_BASKET_VIEW.equals(name)) {
			dock(shoppingBasketView, true);
			empty = shoppingBasketView.getAllItems().isEmpty() ? Constants.NONE_ITEMS_IN_SHOPPING_CART_MSG : null;
		} else if (Constants.RESULT_DETAILS_VIEW.equals(name)) {
			dock(resultDetailsView, false);
			empty = resultDetailsView.getItemToShow() == null ? Constants.NONE_RESULTS_VIEW_MSG : null;
		} else if (Constants.CONSOLE_VIEW.equals(name)) {
			dock(consoleView, false);
		} else if (Constants.REPORT_VIEW.equals(name)) {
			dock(reportView, false);
		} else if (Constants.CATALOG_VIEWER_VIEW.equals(name)) {
			dock(catalogViewerView, false);
			empty = catalogViewerView.isEmpty() ? Constants.NONE_CATALOGS_MSG : null;
		} else if (Constants.FILE_VIEWER_VIEW.equals(name)) {
			dock(fileViewerView, false);
			empty = fileViewerView.isEmpty() ? Constants.NONE_FILES_MSG : null;
		} else if (Constants.NOTIFICATIONS_VIEW.equals(name)) {
			if (currentUser == null) {
				performLogin(null);
				return;
			}
			if (notificationsView == null) {
				notificationsView = new NotificationsView(this);
			}
			dock(notificationsView, false);
			notificationsView.doRefresh();
		}
		statusBar.updateErrorMsg(empty);
	}

	/** Focuses the Search view (after a failed first query). */
	public void showDefaultView() {
		showView(Constants.SEARCH_VIEW);
	}

	public SearchView getSearchView() {
		return searchView;
	}

	public ShoppingBasketView getShoppingBasketView() {
		return shoppingBasketView;
	}

	public ResultDetailsView getResultDetailsView() {
		return resultDetailsView;
	}

	public CatalogViewerView getCatalogViewerView() {
		return catalogViewerView;
	}

	public FileViewerView getFileViewerView() {
		return fileViewerView;
	}

	public ReportView getReportView() {
		return reportView;
	}

	public StatusBar getStatusBar() {
		return statusBar;
	}

	public PostCardView getPostCardView() {
		if (postCardView == null) {
			postCardView = new PostCardView(this);
		}
		return postCardView;
	}

	/** Shows the postcard large, with the save/send menu of the product. */
	public void showPostcardView(String postCard, List<String> postcards, ProductTO product) {
		PostCardView view = getPostCardView();
		view.setPopupMenuFactory(new PostCardContextualMenuFactory(this, product));
		UserTO user = currentUser == null || EpsaUtils.isUrlPublic(postcards) ? EpsaUtils.getAnonymousUser() : currentUser;
		view.updatePanel(postCard, postcards, user.getUserName(), user.getPassword());
		dock(view, false);
	}

	// Result tabs ---------------------------------------------------------------------------------

	/** The result tab of that title shown in the window, or null. */
	public ResultsView getResultView(String nameItem) {
		for (ResultsView view : getResultViews(null)) {
			if (view.getViewSignature().getNameItem().equals(nameItem)) {
				return view;
			}
		}
		return null;
	}

	/** The result views in the root window, in tab order, except the one given. */
	private List<ResultsView> getResultViews(DockingWindow except) {
		List<ResultsView> views = new ArrayList<ResultsView>();
		collectResultViews(rootWindow, except, views);
		return views;
	}

	private static void collectResultViews(DockingWindow window, DockingWindow except, List<ResultsView> views) {
		for (int i = 0; i < window.getChildWindowCount(); i++) {
			DockingWindow child = window.getChildWindow(i);
			if (child instanceof ResultsView && child != except) {
				views.add((ResultsView) child);
			}
			collectResultViews(child, except, views);
		}
	}

	/** The open result tabs' cart buttons show whether their item is in the basket. */
	public void updateShoppingButtons() {
		for (ResultsView view : getResultViews(null)) {
			view.updateShoppingButtons();
		}
	}

	public void setResultsToolbarListener(String viewName) {
		toolBar.setResultButtonAsObserver(mainTab, viewName);
	}

	/** Enables "Close All Results" while a result tab (other than the closed one) is shown. */
	public void updateCloseAllResultViewsButton(DockingWindow closed) {
		JButton button = toolBar.getButton(Constants.CLOSE_ALL_RESULTS_BUTTON);
		if (button != null) {
			button.setEnabled(!getResultViews(closed).isEmpty());
		}
	}

	public void closeAllResults() {
		if (ViewUtils.showConfirmDialog(Constants.CLOSE_ALL_RESULT_VIEWS_MSG, "Close All Results", frame) != JOptionPane.YES_OPTION) {
			return;
		}
		for (ResultsView view : getResultViews(null)) {
			view.close();
		}
		updateCloseAllResultViewsButton(null);
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	// Tasks ---------------------------------------------------------------------------------------

	/** The components frozen while a task runs (a copy). */
	public List<GlobalComponent> getGlobalComponents() {
		return new ArrayList<GlobalComponent>(globalComponents);
	}

	// User ----------------------------------------------------------------------------------------

	public UserTO getCurrentUser() {
		return currentUser;
	}

	/** A copy of the current user with the password crypted, for the server; null for nobody. */
	public UserTO getCryptedCurrentUser() {
		if (currentUser == null) {
			return null;
		}
		EpsaUserTO crypted = new EpsaUserTO(currentUser);
		crypted.setPassword(Utils.cryptPassword(currentUser.getPassword()));
		return crypted;
	}

	/** Sets the user (null: logged out), switches the menus and runs the user's views again. */
	public void setCurrentUser(UserTO user) {
		currentUser = user;
		boolean logged = user != null;
		menuBar.setEnabledLogin(!logged);
		menuBar.setEnabledRegister(true);
		menuBar.setEnabledLogout(logged);
		menuBar.setEnabledNotifications(logged);
		for (ResultsView view : getResultViews(null)) {
			// Search-engine tabs have no query bean whose access function could change.
			if (view.getQuery() != null) {
				view.rePaintViewAfterUserChange();
			}
		}
		if (notificationsView != null) {
			// the notifications are the logged user's: a guest has none to edit
			if (logged) {
				notificationsView.doRefresh();
			} else {
				notificationsView.close();
			}
		}
		logger.info(logged ? "User " + user.getUserName() + " logged in" : "Anonymous user");
	}

	/** Opens the login; after a login the caller (if any) is told through postAuthentication. */
	public void performLogin(AuthenticatedComponent caller) {
		LoginView login = new LoginView(this);
		login.setCallerComponent(caller);
		showFloating(login);
	}

	public void doLogin(ActionEvent e) {
		performLogin(null);
	}

	public void showRegisterView() {
		showFloating(new UserDetailsView(this));
	}

	/** Registers a new user, or edits the details of the logged one. */
	public void doRegister(ActionEvent e) {
		UserDetailsView view = new UserDetailsView(this);
		if (currentUser != null) {
			view.updateUser(currentUser);
		}
		showFloating(view);
	}

	public void doLogout(ActionEvent e) {
		if (ViewUtils.showConfirmDialog(Constants.LOGOUT_MSG, "Logout", frame) != JOptionPane.YES_OPTION) {
			return;
		}
		setCurrentUser(null);
		shoppingBasketView.doRemoveAllWithNoConfirmation();
	}

	// Session, cache, tools -----------------------------------------------------------------------

	/** Loads the older (next false) or newer (next true) stored query into the search form. */
	public void loadAdjacentSessionQuery(boolean next) {
		int index = next ? sessionPointer - 1 : sessionPointer + 1;
		List<QuerySessionTreeNode> queries = SessionHandler.loadSessionQueries(Constants.SESSION_FILE);
		if (index < 0 || queries == null || index >= queries.size()) {
			statusBar.updateErrorMsg("No " + (next ? "newer" : "older") + " query in the session");
			return;
		}
		try {
			searchView.getCastedModel().loadQueriesFromSession(index);
			sessionPointer = index;
			showView(Constants.SEARCH_VIEW);
		} catch (Exception e) {
			logger.debug("Error loading the session query " + index, e);
			EpsaViewUtils.showError(e, "Session", frame);
		}
	}

	public void resetSessionPointer() {
		sessionPointer = Constants.INI_SESSION_VALUE;
	}

	public void doClearSession(ActionEvent e) {
		if (ViewUtils.showConfirmDialog(Constants.CLEAR_SESSION_MSG, "Clear Session", frame) != JOptionPane.YES_OPTION) {
			return;
		}
		new File(Constants.SESSION_FILE).delete();
		resetSessionPointer();
		ViewUtils.showInfoMessage(Constants.CLEAR_SESSION_DONE_MSG, "Clear Session", frame);
	}

	/** Empties the client cache and reloads the combos of the search forms from the server. */
	public void doClearCache(ActionEvent e) {
		ActionHandler.doClearCache();
		ViewUtils.showInfoMessage(Constants.CLEAR_CACHE_MSG, "Clear Cache", frame);
		searchView.reloadCombos();
	}

	public void showMemoryMonitor(ActionEvent e) {
		if (memoryMonitor == null) {
			memoryMonitor = new MemoryMonitorView(frame);
		}
		memoryMonitor.setVisible(true);
	}

	/** One SAMP connector for the program; it registers only when the user asks. */
	public synchronized GuiHubConnector getInterop() {
		if (interop == null) {
			interop = new GuiHubConnector(DefaultClientProfile.getProfile());
			Metadata metadata = new Metadata();
			metadata.setName(Constants.ARCHIVE_NAME);
			metadata.setDescriptionText(Constants.ARCHIVE_NAME + " archive client");
			metadata.setIconUrl(System.getProperty(Constants.SAMP_ICON_PROPERTY,
					String.valueOf(UIEpsa.class.getResource(EpsaUtils.getPathImage(Constants.IMG_MIN_APP)))));
			if (System.getProperty(Constants.SAMP_DOC_PROPERTY) != null) {
				metadata.setDocumentationUrl(System.getProperty(Constants.SAMP_DOC_PROPERTY));
			}
			interop.declareMetadata(metadata);
			interop.declareSubscriptions(interop.computeSubscriptions());
			// No automatic registration: the Interoperability menu registers.
			interop.setAutoconnect(0);
		}
		return interop;
	}

	/** Asks, stops the tasks, leaves the SAMP hub and ends the program. */
	public void exit(ActionEvent e) {
		if (ViewUtils.showConfirmDialog(Constants.EXIT_MSG, "Exit", frame) != JOptionPane.YES_OPTION) {
			return;
		}
		UITaskHandler.getInstance().stopCurrentTasks();
		if (interop != null) {
			interop.setActive(false);
		}
		System.exit(0);
	}

	/** The main tab window, telling the toolbar buttons whether their tab is the selected one. */
	public static class MainTabWindow extends TabWindow implements TabObservable {

		private static final long serialVersionUID = 1L;

		private final Map<TabObserver, Set<String>> observers = new LinkedHashMap<TabObserver, Set<String>>();

		public void attach(String tabName, TabObserver observer) {
			Set<String> names = observers.get(observer);
			if (names == null) {
				observers.put(observer, names = new HashSet<String>());
			}
			names.add(tabName);
			notifyObservers();
		}

		void notifyObservers() {
			DockingWindow selected = getSelectedWindow();
			for (Map.Entry<TabObserver, Set<String>> entry : observers.entrySet()) {
				entry.getKey().tabSelected(selected != null && entry.getValue().contains(selected.getTitle()));
			}
		}
	}

	/** The status bar at the bottom of the frame: the first validation message, or a notice. */
	public static class StatusBar extends JLabel {

		private static final long serialVersionUID = 1L;

		public StatusBar() {
			super(" ");
			setForeground(Color.RED.darker());
			setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),
					BorderFactory.createEmptyBorder(2, 6, 2, 6)));
		}

		public void updateErrorMsg(String message) {
			setText(message == null || message.isEmpty() ? " " : message);
		}
	}
}
