package esac.archive.epsa.cl.ui.view.panel;

import com.jgoodies.forms.layout.CellConstraints;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.ProxyListener;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.AuthenticatedComponent;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.GlobalComponent;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observable;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.modules.cl.widgets.table.ArchiveTable;
import esac.archive.absi.modules.cl.widgets.table.Tabular;
import esac.archive.absi.modules.common.querybean.OrderBy;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.absi.modules.common.retrievalbean.RetrievalBean;
import esac.archive.absi.modules.common.retrievalbean.RetrievalElement;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.ActionHandler;
import esac.archive.epsa.cl.ui.helper.Constants;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.ResultViewSignature;
import esac.archive.epsa.cl.ui.model.ResultViewSignatureType;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.common.model.DownloadType;
import esac.archive.epsa.common.model.transferobjects.DatasetTO;
import esac.archive.epsa.common.model.transferobjects.ProductTO;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import org.apache.log4j.Logger;

/**
 * A table of result items (datasets, products, notifications) with the row and header widgets
 * that download them, put them in the shopping basket and open their details.
 */
public abstract class AbstractResultContentsView extends JPanel implements Observable, AuthenticatedComponent {

	private static final long serialVersionUID = 1L;

	private static final Logger logger = Utils.getLogger(AbstractResultContentsView.class);

	protected static CellConstraints cc = new CellConstraints();

	/** The download type last chosen for an item, in any table, so a rebuilt table keeps it. */
	private static final Map<ResultBeanItem, DownloadType> CHOSEN_DOWNLOAD_TYPES = Collections
			.synchronizedMap(new WeakHashMap<ResultBeanItem, DownloadType>());

	private final UIEpsa mainObject;
	private ResultBean results;
	private final java.util.Observer resultsViewContainer;
	private final List<OrderBy> orderby;
	private final List<Integer> visibleColumnsInArchiveJTable;
	private final List<Observer> observers = new ArrayList<Observer>();
	private final Map<ResultBeanItem, JComboBox> downloadCombos = new HashMap<ResultBeanItem, JComboBox>();
	private final Map<ResultBeanItem, List<JButton>> shoppingButtons = new HashMap<ResultBeanItem, List<JButton>>();
	private Tabular table;

	private ResultBeanItem currentResultBeanItem;
	private DownloadType currentDownloadType;

	/** The action waiting for a login, and its item. */
	private Constants.ResultsViewStatus pendingAction;
	private ResultBeanItem pendingItem;

	public AbstractResultContentsView(UIEpsa mainObject, ResultBean results, java.util.Observer resultsViewContainer,
			List<OrderBy> orderby) {
		this(mainObject, results, resultsViewContainer, orderby, null);
	}

	public AbstractResultContentsView(UIEpsa mainObject, ResultBean results, java.util.Observer resultsViewContainer) {
		this(mainObject, results, resultsViewContainer, null, null);
	}

	/** Builds the table at once (createTable); a table that cannot be built shows its error instead. */
	public AbstractResultContentsView(UIEpsa mainObject, ResultBean results, java.util.Observer resultsViewContainer,
			List<OrderBy> orderby, List<Integer> visibleColumnsInArchiveJTable) {
		super(new BorderLayout());
		this.mainObject = mainObject;
		this.results = results;
		this.resultsViewContainer = resultsViewContainer;
		this.orderby = orderby;
		this.visibleColumnsInArchiveJTable = visibleColumnsInArchiveJTable;
		try {
			table = createTable();
			add(table.getComponent(), BorderLayout.CENTER);
		} catch (UIArchiveException e) {
			logger.error("Error building the result table", e);
			add(new JLabel(EpsaUtils.getErrorMesssage(e)), BorderLayout.CENTER);
		}
	}

	public abstract Tabular createTable() throws UIArchiveException;

	/** The retrieval element of the current item with the current download type; null when rows cannot be downloaded. */
	public RetrievalElement createRetrievalElement() {
		return null;
	}

	// Accessors ----------------------------------------------------------------------------------

	public UIEpsa getMainObject() {
		return mainObject;
	}

	public ResultBean getResults() {
		return results;
	}

	public void setResults(ResultBean results) {
		this.results = results;
	}

	/** The ResultsView holding this table (null for tables outside a results view). */
	public java.util.Observer getResultsViewContainer() {
		return resultsViewContainer;
	}

	public List<OrderBy> getOrderby() {
		return orderby;
	}

	public List<Integer> getVisibleColumnsInArchiveJTable() {
		return visibleColumnsInArchiveJTable;
	}

	/** The item createRetrievalElement works on. */
	public ResultBeanItem getCurrentResultBeanItem() {
		return currentResultBeanItem;
	}

	public DownloadType getCurrentDownloadType() {
		return currentDownloadType;
	}

	public Map<String, Object> getTableState() {
		return table == null ? new HashMap<String, Object>() : table.getTableState();
	}

	public void updateTableState(Map<String, ?> state) {
		if (table != null) {
			table.updateTableState(state);
		}
	}

	public boolean isEmpty() {
		return results == null || results.size() == 0;
	}

	public void attach(Observer observer) {
		observers.add(observer);
	}

	public void doNotify() {
		for (Observer observer : new ArrayList<Observer>(observers)) {
			observer.update(this);
		}
	}

	// Header and row widgets ---------------------------------------------------------------------

	/** Header button: every item to the shopping basket. */
	public JButton createShoppingAllButton() {
		return ComponentFactory.createIconButton(EpsaUtils.getPathImage(Constants.ICON_SHOPPING_XS),
				"Add all items to the shopping basket", this, "addItemsToShoppingList", new Object[] {});
	}

	/** Header button: a popup choosing the download type of every row. */
	public JButton createDownloadTypeButton(Boolean isProduct) {
		JButton button = ComponentFactory.createIconButton(EpsaUtils.getPathImage(Constants.ICON_DOWNLOAD_XS),
				Constants.DOWNLOAD_TYPE_VIEW);
		button.addMouseListener((MouseListener) ProxyListener.makeProxy(this, "setDownloadType", MouseListener.class,
				new Object[] { isProduct }));
		return button;
	}

	/** Header button: the save popup of the results. */
	public JButton createSaveSendButton() {
		JButton button = ComponentFactory.createIconButton(EpsaUtils.getPathImage(Constants.ICON_SEND_XS),
				"Save the results");
		button.addMouseListener((MouseListener) ProxyListener.makeProxy(this, "doSaveSendSelectedResults",
				MouseListener.class, new Object[] {}));
		return button;
	}

	/** Row button: the item to the shopping basket (addToShoppingList(ActionEvent, item) of the subclass). */
	public JButton createShoppingButton(ResultBeanItem item) {
		boolean inBasket = isInShoppingBasket(item);
		JButton button = ComponentFactory.createIconButton(EpsaUtils.getPathImage(inBasket
				? Constants.ICON_SHOPPING_PRESSED_XS : Constants.ICON_SHOPPING_XS), "Add to the shopping basket", this,
				"addToShoppingList", new Object[] { item });
		button.setEnabled(!Boolean.FALSE.equals(hasAccess(item)));
		List<JButton> buttons = shoppingButtons.get(item);
		if (buttons == null) {
			shoppingButtons.put(item, buttons = new ArrayList<JButton>());
		}
		buttons.add(button);
		return button;
	}

	/** Row button: downloads the item now (doDirectDownloadData(ActionEvent, item) of the subclass). */
	public JButton createDownloadButton(ResultBeanItem item) {
		JButton button = ComponentFactory.createIconButton(EpsaUtils.getPathImage(Constants.ICON_DOWNLOAD_XS),
				"Download", this, "doDirectDownloadData", new Object[] { item });
		if (Boolean.FALSE.equals(hasAccess(item))) {
			button.setEnabled(false);
			button.setToolTipText("You have no access to these data");
		}
		return button;
	}

	/** Row combo: the download type of the item (Dataset or Product, Documentation, Software, All). */
	public JComboBox createDownloadCombo(final ResultBeanItem item) {
		final JComboBox combo = new JComboBox(downloadTypesOf(item).toArray());
		combo.setSelectedItem(getDownloadType(item).getType());
		combo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				CHOSEN_DOWNLOAD_TYPES.put(item, toDownloadType((String) combo.getSelectedItem()));
			}
		});
		downloadCombos.put(item, combo);
		return combo;
	}

	/** The download type chosen for the item here, else its default (the first of its types). */
	protected DownloadType getDownloadType(ResultBeanItem item) {
		JComboBox combo = downloadCombos.get(item);
		if (combo != null) {
			return toDownloadType((String) combo.getSelectedItem());
		}
		DownloadType chosen = CHOSEN_DOWNLOAD_TYPES.get(item);
		return chosen != null ? chosen : toDownloadType(downloadTypesOf(item).get(0));
	}

	/** Row button: the details view of the product (getProductDetails(ActionEvent, item) of the subclass). */
	public JButton createProductDetailsButton(ResultBeanItem item) {
		return ComponentFactory.createIconButton(EpsaUtils.getPathImage(Constants.ICON_DETAILS), "Product details",
				this, "getProductDetails", new Object[] { item });
	}

	/** A results tab with the products of the dataset. */
	public JButton createGetDatasetProductsButton(DatasetTO dataset) {
		return ComponentFactory.createIconButtonWithBoldItalicLabel(EpsaUtils.getPathImage(Constants.ICON_CHILD),
				"Products", "Show the products of this data set", getResultsViewContainer(), "doExecuteSubQuery",
				new Object[] { new ResultViewSignature(ResultViewSignatureType.DATASET_PRODUCTS, dataset.getId()) });
	}

	/** "Dataset Id:" button opening a results tab with the product's dataset. */
	public JButton createGetProductDatasetButton(ProductTO product) {
		return ComponentFactory.createIconButtonWithBoldItalicLabel(EpsaUtils.getPathImage(Constants.ICON_PARENT),
				"Dataset Id:", "Show the data set of this product", getResultsViewContainer(), "doExecuteSubQuery",
				productDatasetSignature(product));
	}

	public JButton createGetProductDatasetButtonWithNoLabel(ProductTO product) {
		return ComponentFactory.createIconButton(EpsaUtils.getPathImage(Constants.ICON_PARENT),
				"Show the data set of this product", getResultsViewContainer(), "doExecuteSubQuery",
				productDatasetSignature(product));
	}

	private static Object[] productDatasetSignature(ProductTO product) {
		return new Object[] { new ResultViewSignature(ResultViewSignatureType.DATASET, product.getDataset().getId()) };
	}

	// Actions ------------------------------------------------------------------------------------

	/** Puts the item in the shopping basket, once; asks for a login first. */
	public void addToShoppingList(ResultBeanItem item) {
		if (needsLogin(Constants.ResultsViewStatus.ADD_ITEM_TO_SHOPPING_LIST, item)) {
			return;
		}
		if (!isInShoppingBasket(item)) {
			getMainObject().getShoppingBasketView().addShoppingItem(item, true);
		}
		updateShoppingButtons();
	}

	/** Puts every dataset or product of the results in the shopping basket; asks for a login first. */
	public void addItemsToShoppingList(ActionEvent e) {
		if (isEmpty() || needsLogin(Constants.ResultsViewStatus.ADD_ALL_ITEMS_TO_SHOPPING_LIST, null)) {
			return;
		}
		ShoppingBasketView basket = getMainObject().getShoppingBasketView();
		HashSet<String> types = new HashSet<String>();
		for (Object object : results.getResultBeanItems()) {
			ResultBeanItem item = (ResultBeanItem) object;
			String type = EpsaUtils.getItemType(item);
			if (type != null && !Boolean.FALSE.equals(hasAccess(item))) {
				if (!isInShoppingBasket(item)) {
					basket.addShoppingItem(item, false);
				}
				types.add(type);
			}
		}
		updateShoppingButtons();
		for (String type : types) {
			basket.updateShoppingPanels(type);
		}
	}

	/**
	 * Downloads the item with its chosen type as a TAR file the user names; when it is larger than
	 * Constants.QUERY_SIZE_LIMIT the shopping basket is offered instead. Asks for a login first.
	 */
	public void doDirectDownloadData(final ResultBeanItem item) {
		if (needsLogin(Constants.ResultsViewStatus.DIRECT_DOWNLOAD, item)) {
			return;
		}
		currentResultBeanItem = item;
		currentDownloadType = getDownloadType(item);
		HashSet<RetrievalElement> elements = new HashSet<RetrievalElement>();
		elements.add(createRetrievalElement());
		final RetrievalBean retrieval = new RetrievalBean(getMainObject().getCurrentUser().getUserName(),
				Constants.TAR_COMPRESSION_TYPE, elements);
		final String fileName = itemId(item) + ".tar";

		EpsaUtils.assignTaskToThreadPool(new SwingWorker(getTaskComponents(), getTaskOwner()) {
			private byte[] data;

			@Override
			public void work() throws Exception {
				data = ActionHandler.doDirectDownload(retrieval, getMainObject().getCryptedCurrentUser());
			}

			@Override
			public void update() {
				if (data.length > Constants.QUERY_SIZE_LIMIT && ViewUtils.showConfirmDialog(
						Constants.QUERY_LIMIT_EXCEEDED_MSG, "Download", getMainObject().getAssociatedFrame()) == JOptionPane.YES_OPTION) {
					addToShoppingList(item);
					return;
				}
				saveFile(data, fileName);
			}

			@Override
			public void showError(Exception e) {
				EpsaViewUtils.showError(e, "Download", getMainObject().getAssociatedFrame());
			}
		}, getMainObject().getAssociatedFrame(), "Download");
	}

	/** Opens the product's mission details in the "Product Details" view. */
	public void getProductDetails(final ProductTO product) {
		EpsaUtils.assignTaskToThreadPool(new SwingWorker(getTaskComponents(), getTaskOwner()) {
			private ResultBean details;

			@Override
			public void work() throws Exception {
				details = ActionHandler.doExecuteQueryWhithNoLog(QueryBeanFactory.createQueryBeanToGetProductDetails(product),
						Constants.CACHE_PRODUCT_DETAILS + product.getProductOid());
				if (details == null || details.size() == 0) {
					throw new UIArchiveException("empty.result");
				}
			}

			@Override
			public void update() {
				UserTO user = getMainObject().getCurrentUser();
				if (user == null) {
					user = EpsaUtils.getAnonymousUser();
				}
				try {
					// The server draws one postcard per product at <server>/postcard/<productOid>.
					getMainObject().getResultDetailsView().updatePanel((ResultBeanItem) details.getResultBeanItems().get(0),
							Collections.singletonList(ActionHandler.getServerUrl() + "/postcard/" + product.getProductOid()),
							user.getUserName(), user.getPassword());
					getMainObject().showView(Constants.RESULT_DETAILS_VIEW);
				} catch (UIArchiveException e) {
					showError(e);
				}
			}

			@Override
			public void showError(Exception e) {
				EpsaViewUtils.showError(e, "Product Details", getMainObject().getAssociatedFrame());
			}
		}, getMainObject().getAssociatedFrame(), "Product Details");
	}

	public void setDownloadType(MouseEvent e, Boolean isProduct) {
		setDownloadTypeAction(e, isProduct);
	}

	/** On a left press: a popup of the download types; the one chosen is set on every row. */
	public void setDownloadTypeAction(MouseEvent e, Boolean isProduct) {
		if (!isLeftPress(e)) {
			return;
		}
		JPopupMenu menu = new JPopupMenu(Constants.DOWNLOAD_TYPE_VIEW);
		for (final String type : isProduct ? Constants.PRODUCT_DOWNLOAD_DEF_COMBO : Constants.DATASET_DOWNLOAD_DEF_COMBO) {
			JMenuItem menuItem = new JMenuItem(type);
			menuItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent event) {
					for (JComboBox combo : downloadCombos.values()) {
						combo.setSelectedItem(type);
					}
				}
			});
			menu.add(menuItem);
		}
		menu.show(e.getComponent(), e.getX(), e.getY());
	}

	/** On a left press: the save popup of the results shown. */
	public void doSaveSendSelectedResults(MouseEvent e) {
		if (!isLeftPress(e)) {
			return;
		}
		ResultsView view = getResultsViewContainer() instanceof ResultsView ? (ResultsView) getResultsViewContainer() : null;
		EpsaViewUtils.createSaveSendAllResultsMenu(getMainObject(), view == null ? null : view.getQuery(), getResults(),
				view).show(e.getComponent(), e.getX(), e.getY());
	}

	/** Shows the catalogues of the last selected dataset row in the catalogue viewer (none: it closes). */
	public void updateCatalogViewerList() {
		if (!(table instanceof ArchiveTable) || !EpsaUtils.resultContainDatasets(results)) {
			return;
		}
		List<Integer> rows = ((ArchiveTable) table).getSelectedRows();
		DatasetTO dataset = rows.isEmpty() ? null
				: EpsaUtils.getDataSetTO((ResultBeanItem) results.getResultBeanItems().get(rows.get(rows.size() - 1)));
		getMainObject().getCatalogViewerView().update(dataset);
	}

	/** Runs the action that waited for the login. */
	public void postAuthentication() {
		Constants.ResultsViewStatus action = pendingAction;
		ResultBeanItem item = pendingItem;
		pendingAction = null;
		pendingItem = null;
		if (action == Constants.ResultsViewStatus.DIRECT_DOWNLOAD) {
			doDirectDownloadData(item);
		} else if (action == Constants.ResultsViewStatus.ADD_ITEM_TO_SHOPPING_LIST) {
			addToShoppingList(item);
		} else if (action == Constants.ResultsViewStatus.ADD_ALL_ITEMS_TO_SHOPPING_LIST) {
			addItemsToShoppingList(null);
		}
	}

	// Helpers ------------------------------------------------------------------------------------

	/** True (and the login asked for, the action kept for postAuthentication) when nobody is logged in. */
	private boolean needsLogin(Constants.ResultsViewStatus action, ResultBeanItem item) {
		if (getMainObject().getCurrentUser() != null) {
			return false;
		}
		pendingAction = action;
		pendingItem = item;
		getMainObject().performLogin(this);
		return true;
	}

	/** Whether the basket holds this item or another copy of the same dataset or product. */
	private boolean isInShoppingBasket(ResultBeanItem item) {
		ShoppingBasketView basket = getMainObject().getShoppingBasketView();
		if (basket == null) {
			return false;
		}
		for (ResultBeanItem other : basket.getAllItems()) {
			if (other == item || sameKey(EpsaUtils.getDataSetTO(other), EpsaUtils.getDataSetTO(item))
					|| sameKey(EpsaUtils.getProductTO(other), EpsaUtils.getProductTO(item))) {
				return true;
			}
		}
		return false;
	}

	private static boolean sameKey(DatasetTO a, DatasetTO b) {
		return a != null && b != null && a.getDatasetOid() != null && a.getDatasetOid().equals(b.getDatasetOid());
	}

	private static boolean sameKey(ProductTO a, ProductTO b) {
		return a != null && b != null && a.getProductOid() != null && a.getProductOid().equals(b.getProductOid());
	}

	/** Each shopping button shows the pressed cart while its item is in the basket. */
	public void updateShoppingButtons() {
		for (Map.Entry<ResultBeanItem, List<JButton>> entry : shoppingButtons.entrySet()) {
			String icon = isInShoppingBasket(entry.getKey()) ? Constants.ICON_SHOPPING_PRESSED_XS : Constants.ICON_SHOPPING_XS;
			for (JButton button : entry.getValue()) {
				button.setIcon(ViewUtils.loadIcon(EpsaUtils.getPathImage(icon)));
			}
		}
		repaint();
	}

	private static Boolean hasAccess(ResultBeanItem item) {
		return item instanceof DatasetTO ? ((DatasetTO) item).getHasAccess()
				: item instanceof ProductTO ? ((ProductTO) item).getHasAccess() : null;
	}

	private static List<String> downloadTypesOf(ResultBeanItem item) {
		return item instanceof ProductTO ? Constants.PRODUCT_DOWNLOAD_DEF_COMBO : Constants.DATASET_DOWNLOAD_DEF_COMBO;
	}

	private static DownloadType toDownloadType(String type) {
		for (DownloadType downloadType : DownloadType.values()) {
			if (downloadType.getType().equals(type)) {
				return downloadType;
			}
		}
		return null;
	}

	private static String itemId(ResultBeanItem item) {
		String id = item instanceof DatasetTO ? ((DatasetTO) item).getId()
				: item instanceof ProductTO ? ((ProductTO) item).getId() : null;
		return Utils.isEmpty(id) ? "data" : id.replaceAll("[^A-Za-z0-9._-]", "_");
	}

	private static boolean isLeftPress(MouseEvent e) {
		return e.getID() == MouseEvent.MOUSE_PRESSED && e.getButton() == MouseEvent.BUTTON1;
	}

	/** The results view's components (pagination bars included) freeze during a task. */
	private List<GlobalComponent> getTaskComponents() {
		return getResultsViewContainer() instanceof ResultsView
				? ((ResultsView) getResultsViewContainer()).getResultViewGlobalComponents()
				: getMainObject().getGlobalComponents();
	}

	private Object getTaskOwner() {
		return getResultsViewContainer() != null ? getResultsViewContainer() : this;
	}

	/** Asks where to save the data (default name given) and writes them there. */
	private void saveFile(byte[] data, String fileName) {
		JFileChooser chooser = new JFileChooser();
		chooser.setSelectedFile(new File(fileName));
		if (chooser.showSaveDialog(getMainObject().getAssociatedFrame()) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		try (OutputStream out = new FileOutputStream(chooser.getSelectedFile())) {
			out.write(data);
			ViewUtils.showInfoMessage(Constants.FILE_SAVED_MSG, "Download", getMainObject().getAssociatedFrame());
		} catch (IOException e) {
			EpsaViewUtils.showError(new UIArchiveException(e, "saving.file.error"), "Download",
					getMainObject().getAssociatedFrame());
		}
	}
}
