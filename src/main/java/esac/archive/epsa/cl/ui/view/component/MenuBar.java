/*
 * Builds the application's main menu bar and routes its commands to the main controller, which is
 * cast to UIEpsa wherever it is used. Menu items carry string action commands and share this
 * object as their listener, so actionPerformed dispatches by comparing those strings; changing a
 * command in one place needs the same change in the other. A search box at the right end runs a
 * file search through a worker task and opens, or refocuses, a results view for the query. The
 * setEnabled methods let other code toggle the login, register, logout, notifications and session
 * entries kept in fields.
 */
package esac.archive.epsa.cl.ui.view.component;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.cl.samp.InteropMenuBlock;
import esac.archive.absi.modules.cl.samp.InteropMenuBuilder;
import esac.archive.absi.modules.cl.samp.InteropStatusMenu;
import esac.archive.absi.modules.cl.samp.RegistrationMenu;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.ActionHandler;
import esac.archive.epsa.cl.ui.helper.Constants;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.model.ResultViewSignature;
import esac.archive.epsa.cl.ui.model.ResultViewSignatureType;
import esac.archive.epsa.cl.ui.model.SearchEngineQuery;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.cl.ui.view.panel.ResultsView;
import esac.archive.epsa.common.model.FilesType;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import org.apache.log4j.Logger;

public class MenuBar extends JMenuBar implements ActionListener {

	private static final long serialVersionUID = -9067710409176833820L;

	private static final Logger logger = Utils.getLogger(MenuBar.class);

	/**
	 * Shared static constraints object used to place each top-level entry in a column of the
	 * single-row form layout.
	 */
	private static CellConstraints cc = new CellConstraints();

	/**
	 * Expected to be the UIEpsa controller: buildMenuBar and every action handler cast it, so any
	 * other type fails with a ClassCastException.
	 */
	private Object mainObject;

	private JTextField searchTextField;

	private JComboBox filesTypeCombo;

	/**
	 * Maps each combo label to the FilesType sent with a search; the insertion-ordered map fixes
	 * the combo order, catalogues first.
	 */
	private Map<String, FilesType> filesTypeMap;

	// Actions
	private JMenuItem loginItem;

	private JMenuItem registerItem;

	private JMenuItem logoutItem;

	private JMenuItem notificationsItem;

	// Session
	private JMenu session;

	// ---------------------------------------------------------------------------------

	public MenuBar(Object mainObject) {

		// Must be set before buildMenuBar, which reads the controller's interop object and frame
		// to build the Interoperability menu.
		this.setMainObject(mainObject);

		buildMenuBar();
	}

	// ---------------------------------------------------------------------------------

	/**
	 * @return the mainObject
	 */
	public Object getMainObject() {
		return mainObject;
	}

	// ---------------------------------------------------------------------------------

	/**
	 * @param mainObject
	 *            the mainObject to set
	 */
	public void setMainObject(Object mainObject) {
		this.mainObject = mainObject;
	}

	// ---------------------------------------------------------------------------------

	private void buildMenuBar() {
		// using form layout
		this.setLayout(new FormLayout("pref, 2dlu, pref, 2dlu, pref, 2dlu, "
				+ "pref, 2dlu, pref, 2dlu, pref, 2dlu:grow, 1dlu, pref",
				"pref"));

		// File
		JMenu file = new JMenu("File");
		file.setMnemonic(KeyEvent.VK_F);
		JMenuItem exitItem = new JMenuItem("Exit");
		exitItem.setMnemonic(KeyEvent.VK_E);
		exitItem.setActionCommand("Exit");
		exitItem.addActionListener(this);
		file.add(exitItem);
		// Column 1 of the layout: top-level menus take the odd pref columns 1 to 11, column 12
		// grows to absorb spare width and so pushes the search box in column 14 to the right edge,
		// with a 1dlu gap in column 13.
		this.add(file, cc.xy(1, 1));

		// View
		JMenu view = new JMenu("View");
		view.setMnemonic(KeyEvent.VK_V);
		JMenuItem defaultItem = new JMenuItem("Default View");
		defaultItem.setMnemonic(KeyEvent.VK_O);
		// Accelerators Ctrl+D and Ctrl+C trigger these items without opening the menu.
		defaultItem.setAccelerator(KeyStroke.getKeyStroke("control D"));
		defaultItem.setActionCommand("Default View");
		defaultItem.addActionListener(this);
		JMenuItem configItem = new JMenuItem("Config UI");
		configItem.setMnemonic(KeyEvent.VK_1);
		configItem.setAccelerator(KeyStroke.getKeyStroke("control C"));
		configItem.setActionCommand("Config UI");
		configItem.addActionListener(this);
		view.add(defaultItem);
		view.add(configItem);
		this.add(view, cc.xy(3, 1));

		// Windows
		JMenu windows = new JMenu("Windows");
		windows.setMnemonic(KeyEvent.VK_W);
		JMenuItem searchItem = new JMenuItem("Search");
		searchItem.setMnemonic(KeyEvent.VK_S);
		searchItem.setActionCommand("Search");
		searchItem.addActionListener(this);
		JMenuItem resultsItem = new JMenuItem("Results");
		resultsItem.setMnemonic(KeyEvent.VK_R);
		resultsItem.setActionCommand("Results");
		resultsItem.addActionListener(this);
		JMenuItem shoppingItem = new JMenuItem("Shopping Basket");
		shoppingItem.setMnemonic(KeyEvent.VK_B);
		shoppingItem.setActionCommand("Shopping Basket");
		shoppingItem.addActionListener(this);
		JMenuItem catViewerItem = new JMenuItem("Catalogue Files Viewer");
		catViewerItem.setMnemonic(KeyEvent.VK_C);
		// The command differs from the label, so actionPerformed and showView receive Dataset
		// Catalogues Viewer; File Viewer below likewise sends Content File Viewer.
		catViewerItem.setActionCommand("Dataset Catalogues Viewer");
		catViewerItem.addActionListener(this);
		JMenuItem fileViewerItem = new JMenuItem("File Viewer");
		fileViewerItem.setMnemonic(KeyEvent.VK_F);
		fileViewerItem.setActionCommand("Content File Viewer");
		fileViewerItem.addActionListener(this);
		JMenuItem logItem = new JMenuItem("Log Console");
		logItem.setMnemonic(KeyEvent.VK_L);
		logItem.setActionCommand("Log Console");
		logItem.addActionListener(this);
		windows.add(searchItem);
		windows.add(resultsItem);
		windows.add(shoppingItem);
		windows.add(catViewerItem);
		windows.add(fileViewerItem);
		windows.add(logItem);
		add(windows, cc.xy(5, 1));

		// Actions
		// ---------------------------------------------------------------------------------
		JMenu actions = new JMenu("Actions");
		actions.setMnemonic(KeyEvent.VK_A);
		this.loginItem = new JMenuItem("Login");
		this.loginItem.setMnemonic(KeyEvent.VK_L);
		this.loginItem.setActionCommand("Login");
		this.loginItem.addActionListener(this);
		this.registerItem = new JMenuItem("Register/Edit User Details");
		this.registerItem.setMnemonic(KeyEvent.VK_R);
		this.registerItem.setActionCommand("Register/Edit User Details");
		this.registerItem.addActionListener(this);
		this.logoutItem = new JMenuItem("Logout");
		// L is already taken by Login in this menu, so Logout is reached with O.
		this.logoutItem.setMnemonic('o');
		this.logoutItem.setActionCommand("Logout");
		this.logoutItem.addActionListener(this);
		this.notificationsItem = new JMenuItem("Notifications");
		this.notificationsItem.setMnemonic(KeyEvent.VK_N);
		// This command is one of those actionPerformed passes to showView, so the item opens a
		// view rather than acting directly.
		this.notificationsItem.setActionCommand("New Data Availability Notifications");
		this.notificationsItem.addActionListener(this);
		JMenuItem clearCacheItem = new JMenuItem("Clear Cache");
		clearCacheItem.setActionCommand("Clear Cache");
		clearCacheItem.addActionListener(this);

		// Kept in a field so setEnabledSession can disable the whole submenu, both its items
		// included, in one call.
		this.session = new JMenu("Session");
		JMenuItem clearSessionItem = new JMenuItem("Clear Session");
		clearSessionItem.setActionCommand("Clear Session");
		clearSessionItem.addActionListener(this);
		this.session.add(clearSessionItem);

		JMenuItem goFirstSessionItem = new JMenuItem("Load first query session");
		goFirstSessionItem.setActionCommand("Load first query session");
		goFirstSessionItem.addActionListener(this);
		this.session.add(goFirstSessionItem);
		
		actions.add(loginItem);
		actions.add(registerItem);
		actions.add(logoutItem);
		actions.add(notificationsItem);
		actions.addSeparator();
		actions.add(clearCacheItem);
		actions.add(this.session);
		add(actions, cc.xy(7, 1));

		// Tools
		JMenu tools = new JMenu("Tools");
		tools.setMnemonic(KeyEvent.VK_T);
		
		JMenuItem memoryItem = new JMenuItem("Memory Monitor");
		memoryItem.setMnemonic(KeyEvent.VK_M);
		memoryItem.setActionCommand("Memory Monitor");
		memoryItem.addActionListener(this);
		
		// The Interoperability submenu is assembled from two blocks, registration then status, all
		// sharing the controller's interop object.
		List<InteropMenuBlock> menuBlocks = new LinkedList<InteropMenuBlock>();
		RegistrationMenu registrationMenu = new RegistrationMenu(((UIEpsa) this.mainObject).getInterop(), ((UIEpsa) this.mainObject).getAssociatedFrame());
		InteropStatusMenu statusMenu = new InteropStatusMenu(((UIEpsa) this.mainObject).getInterop(), "jsamp", EpsaViewUtils.getDefaultFrameIcon());
		menuBlocks.add(registrationMenu);
		menuBlocks.add(statusMenu);
		InteropMenuBuilder interopMenu = new InteropMenuBuilder("Interoperability", ((UIEpsa) this.mainObject).getInterop(), menuBlocks);
		
		tools.add(interopMenu);
		
		tools.add(memoryItem);
		
		this.add(tools, cc.xy(9, 1));

		// Help depends on the help factory; if obtaining it throws, the error is logged and the
		// bar is built without Help, leaving column 11 empty.
		try {
			JMenuItem contentsItem = EpsaUtils.getHelpFactory().createHelpMenuItem();
			JMenu help = new JMenu("Help");
			help.setMnemonic(KeyEvent.VK_H);
			help.add(contentsItem);
			add(help, cc.xy(11, 1));
		} catch (Exception e) {
			logger.error("Error getting helpFactory in menu bar creation"
					+ EpsaUtils.getErrorMesssage(e));
			logger.debug("Error getting helpFactory in menu bar creation", e);
		}

		// Search-engine box in the last column: text, kind of files and search button.
		this.searchTextField = new JTextField(15);
		this.filesTypeMap = new LinkedHashMap<String, FilesType>();
		this.filesTypeMap.put(Constants.TYPE_DATASET_CATALOGS, FilesType.CATALOG);
		this.filesTypeMap.put(Constants.TYPE_PRODUCT_LABEL_FILES, FilesType.LABEL);
		// The combo holds the map's label strings, so the selected item can be looked up directly
		// in filesTypeMap.
		this.filesTypeCombo = new JComboBox(this.filesTypeMap.keySet().toArray());
		// The lens button is created with this object, the method name executeQuery as a string
		// and an empty argument array, so renaming that method needs a matching change here.
		add(EpsaViewUtils.createBasicPanel(Arrays.asList(new Component[] { this.searchTextField, this.filesTypeCombo,
				ComponentFactory.createIconButton(EpsaUtils.getPathImage(Constants.ICON_LENS), Constants.SEARCH_ENGINE_TOOLTIP,
						this, "executeQuery", new Object[] {}) })), cc.xy(14, 1));
	}

	// ---------------------------------------------------------------------------------

	public void actionPerformed(ActionEvent e) {

		// Every branch goes through this cast; a command that matches no branch is ignored.
		final UIEpsa uiEpsa = (UIEpsa) this.mainObject;
		// ------------------------------------------------------------------------------------
		if (e.getActionCommand().equals("Exit")) {
			uiEpsa.exit(e);
			// ------------------------------------------------------------------------------------
		} else if (e.getActionCommand().equals("Default View")) {
			uiEpsa.setDefaultView(e);
			// ------------------------------------------------------------------------------------
		} else if (e.getActionCommand().equals("Config UI")) {
			uiEpsa.configSkinView(e);
			// ------------------------------------------------------------------------------------
		} else if (e.getActionCommand().equals("Search")
				|| e.getActionCommand().equals("Results")
				|| e.getActionCommand().equals("Shopping Basket")
				|| e.getActionCommand().equals("Product Details")
				|| e.getActionCommand().equals("Log Console")
				|| e.getActionCommand().equals("Dataset Catalogues Viewer")
				|| e.getActionCommand().equals("Content File Viewer")
				|| e.getActionCommand().equals("New Data Availability Notifications")) {
			// These commands name views, so the command string itself is passed to showView to
			// choose the view.
			uiEpsa.showView(e.getActionCommand());
			// ------------------------------------------------------------------------------------
		} else if (e.getActionCommand().equals("Login")) {
			uiEpsa.doLogin(e);
			// ------------------------------------------------------------------------------------
		} else if (e.getActionCommand().equals("Register/Edit User Details")) {
			uiEpsa.doRegister(e);
			// ------------------------------------------------------------------------------------
		} else if (e.getActionCommand().equals("Logout")) {
			uiEpsa.doLogout(e);
			// ------------------------------------------------------------------------------------
		} else if (e.getActionCommand().equals("Clear Cache")) {
			uiEpsa.doClearCache(e);
			// ------------------------------------------------------------------------------------
		} else if (e.getActionCommand().equals("Clear Session")) {
			uiEpsa.doClearSession(e);
			// ------------------------------------------------------------------------------------
		} else if (e.getActionCommand().equals("Load first query session")) {
			// The pointer is reset before loadAdjacentSessionQuery(false) runs, so the load starts
			// from the reset position, which the item's label calls the first query session.
			uiEpsa.resetSessionPointer();
			uiEpsa.loadAdjacentSessionQuery(false);
			// ------------------------------------------------------------------------------------
		} else if (e.getActionCommand().equals("Memory Monitor")) {
			uiEpsa.showMemoryMonitor(e);
			// ------------------------------------------------------------------------------------
		}
	}

	// ---------------------------------------------------------------------------------

	public void setEnabledLogin(boolean enable) {
		// Each setter toggles one stored item; disabled items stay visible in the menu.
		this.loginItem.setEnabled(enable);
	}

	public void setEnabledRegister(boolean enable) {
		this.registerItem.setEnabled(enable);
	}

	public void setEnabledLogout(boolean enable) {
		this.logoutItem.setEnabled(enable);
	}

	public void setEnabledNotifications(boolean enable) {
		this.notificationsItem.setEnabled(enable);
	}

	public void setEnabledSession(boolean enable) {
		// Disabling the Session submenu also blocks Clear Session and Load first query session,
		// since they are reachable only through it.
		this.session.setEnabled(enable);
	}

	// ---------------------------------------------------------------------------------

	private void createResultViewAssociatedToQueryWithSearchEngine(SearchEngineQuery query, ResultBean resultBean) {

		// Catalogue searches get a CATALOG signature and any other files type gets DATA_LABEL; the
		// query text is also passed wrapped in double quotes, so a search for mars passes both
		// mars and "mars".
		ResultViewSignature signature = new ResultViewSignature(FilesType.CATALOG.equals(query.getFilesType()) ? ResultViewSignatureType.CATALOG : ResultViewSignatureType.DATA_LABEL, query.getQuery(),
				"\"" + query.getQuery() + "\"");

		// If a ResultsView for this signature already exists, just bring it to front.
		ResultsView resultView = null;
		// A results view already registered under this signature's name item is only refocused and
		// the freshly fetched resultBean is dropped, so repeating a search never opens a duplicate
		// view.
		if ((resultView = this.getCastedMainObject().getResultView(signature.getNameItem())) != null) {
			resultView.restoreFocus();
			return;
		}

		// Query and results are set on the new view before doPostQuery is called.
		ResultsView newResultsView = new ResultsView(getCastedMainObject(), signature);
		newResultsView.setSearchEngineQuery(query);
		newResultsView.setResults(resultBean);

		newResultsView.doPostQuery();
	}

	// ---------------------------------------------------------------------------------

	public void executeQuery(ActionEvent e) {
		doExecuteQuery();
	}

	// ---------------------------------------------------------------------------------

	public UIEpsa getCastedMainObject() {
		return (UIEpsa) this.getMainObject();
	}

	// ---------------------------------------------------------------------------------

	private void doExecuteQuery() {
		// Hands a new worker to the shared thread pool with the main frame and the task name
		// Perform Query; each click creates a fresh worker, so query state is never shared between
		// searches.
		EpsaUtils.assignTaskToThreadPool(createSwingWorkerAssociatedToExecuteQuery(), getCastedMainObject().getAssociatedFrame(), "Perform Query");
	}

	// ---------------------------------------------------------------------------------

	private SwingWorker createSwingWorkerAssociatedToExecuteQuery() {
		SwingWorker task = new SwingWorker(getCastedMainObject().getGlobalComponents()) {

			// Written by work and read by update; stays null when the text box is empty, which
			// makes update do nothing.
			SearchEngineQuery query;
			ResultBean searchEngineResult;

			public void work() throws Exception {
				// Blank input, as Utils.isEmpty judges it, ends the task before any search call is
				// made.
				if (Utils.isEmpty(searchTextField.getText())) {
					logger.info("Nothing to search. Nothing is done.");
					return;
				}

				// Field values are read when work runs, not when the button was pressed, and the
				// combo label is mapped back to its FilesType.
				query = new SearchEngineQuery(searchTextField.getText(),
						Constants.DEF_PAGINATION,
						filesTypeMap.get(filesTypeCombo.getSelectedItem()));

				searchEngineResult = ActionHandler.doSearchFiles(query, getCastedMainObject().getCryptedCurrentUser());

				// A result with no entries is reported as an exception with key empty.result
				// instead of returning normally.
				if (searchEngineResult.size() == 0) {
					throw new UIArchiveException(null, "empty.result");
				}
			}

			public void update() {
				// Guards the empty-input case, where work returned before creating a query.
				if (query != null)
					createResultViewAssociatedToQueryWithSearchEngine(query, searchEngineResult);
			}

			public void showError(Exception e) {
				// Passes the exception to EpsaViewUtils.showError with the title Search Query and
				// the main frame.
				EpsaViewUtils.showError(e, "Search Query", getCastedMainObject().getAssociatedFrame());
			}
		};
		return task;
	}

}
