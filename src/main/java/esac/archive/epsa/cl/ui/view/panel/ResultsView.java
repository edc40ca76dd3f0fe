/*
 * Shows one tab of archive query results as a table of datasets or products, framed by pagination
 * bars and task-cancel buttons above and below. A view holds either a QueryBean or, for
 * search-engine results, a SearchEngineQuery with no QueryBean. doExecuteAssociatedQuery runs
 * whichever query the view holds on a SwingWorker, whose update stores the ResultBean and calls
 * doPostQuery. doPostQuery adds the view as a tab the first time results arrive, rebuilds the
 * contents panel through createResultListPanel and restores any saved table state. Paging,
 * ordering and column changes reach the view as observer notifications, which VisitorToListenTo
 * turns into changes of the held query, followed by a new run where new rows are needed.
 */
package esac.archive.epsa.cl.ui.view.panel;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.UITaskHandler;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.ActionException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.BuildingException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.AbstractVisitor;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.ProxyListener;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractView;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.GlobalComponent;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observable;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.PaginationItem;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;
import esac.archive.absi.modules.cl.widgets.table.ArchiveJTable;
import esac.archive.absi.modules.cl.widgets.table.ArchiveTable;
import esac.archive.absi.modules.common.querybean.AliasItem;
import esac.archive.absi.modules.common.querybean.EntityItem;
import esac.archive.absi.modules.common.querybean.FunctionItem;
import esac.archive.absi.modules.common.querybean.LiteralItem;
import esac.archive.absi.modules.common.querybean.OrderBy;
import esac.archive.absi.modules.common.querybean.PaginationQB;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.querybean.ScalarItem;
import esac.archive.absi.modules.common.querybean.SelectionItem;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.absi.modules.common.resultbean.PaginationRB;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.ActionHandler;
import esac.archive.epsa.cl.ui.helper.Constants;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.ResultViewSignature;
import esac.archive.epsa.cl.ui.model.SearchEngineQuery;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.cl.ui.view.component.ContextualMenuFactory;
import esac.archive.epsa.cl.ui.view.component.ResultsViewContextualMenuItem;
import esac.archive.epsa.common.entitymodel.EDataset;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import org.apache.log4j.Logger;

/**
 * Listens through both the skeleton's Observer and java.util.Observer; both update methods hand
 * the subject to the same visitor.
 */
public class ResultsView extends AbstractView implements Observer, java.util.Observer {

    private static final long serialVersionUID = 307570033495048371L;
    private static final Logger logger = Utils.getLogger(ResultsView.class);
    /**
     * The results currently shown. doPostQuery builds the panel from them, and the worker's finish
     * uses their pagination to undo a page change that produced no results.
     */
    private ResultBean results;
    /**
     * Null for search-engine results; isSearchEngineQuery tests exactly this field.
     */
    private QueryBean query;
    private SearchEngineQuery searchEngineQuery;
    private ResultViewSignature viewSignature;
    private GlobalComponent topPaginationItem;
    private GlobalComponent bottomPaginationItem;
    private AbstractResultContentsView resultsPanel;
    private JPanel resultsWithPaginationPanel;
    private GlobalComponent topStopTasksButton;
    private GlobalComponent bottomStopTasksButton;
    private GlobalComponent topTableTypeButton;
    private GlobalComponent bottomTableTypeButton;
    /**
     * The main object's global components plus this view's two bars and two stop buttons, handed
     * to each SwingWorker this view creates.
     */
    private List<GlobalComponent> resultViewGlobalComponents;
    /**
     * Stays null until an ArchiveJTable reports a column change. It is then passed to every JTable
     * panel built afterwards, so the choice survives reruns and page changes.
     */
    private List<Integer> visibleColumnsInArchiveJTable;
    /**
     * Filled by the worker from the current panel before a query runs, then applied by doPostQuery
     * to the rebuilt panel and cleared, so each saved state is used at most once.
     */
    private Map<String, ?> tableState;
    /**
     * Starts as TABLE; setTabularFormat and changeTabularFormat switch it and redraw.
     */
    private Constants.TabularFormat tabularFormat = Constants.TabularFormat.TABLE;

    /**
     * Shared by every instance: xy and xywh overwrite this object and return it, so each add call
     * must use it right away.
     */
    private static CellConstraints cc = new CellConstraints();

    public ResultsView(UIEpsa mainObject, ResultViewSignature viewSignature) {

        super(mainObject, viewSignature.getNameItem());
        setViewSignature(viewSignature);

        // The toolbar listener gets the same signature name that getResultView later uses to look
        // up open tabs.
        getCastedMainObject().setResultsToolbarListener(viewSignature.getNameItem());

        this.setPopupMenuFactory(new ContextualMenuFactory(new ResultsViewContextualMenuItem(this)));
    }

    public Component initViewComponent() {
        // Outer frame: a 10dlu margin around one growing cell at column 2, row 2.
        FormLayout layout = new FormLayout("10dlu, pref:grow, 10dlu", "10dlu, top:pref:grow, 10dlu");
        JPanel mainPanel = new JPanel(layout);

        // Columns are margin, growing results area, stop button, pagination bar and margin. Rows
        // hold the top bar at 2, the results at 4 and the bottom bar at 6, separated by 6dlu gaps.
        // createResultListPanel adds into this panel, so it must exist before doPostQuery draws
        // any results.
        resultsWithPaginationPanel = new JPanel(new FormLayout("6dlu, min:grow, min, pref, 6dlu", "6dlu, pref, 6dlu, pref:grow, 6dlu, pref, 6dlu"));
        // Must come before the adds below, because their getters return null until the header
        // items exist.
        createHeaderItems();

        // Calling getComponent on a pagination item creates its PaginationItem here, and doStart
        // and doStop rely on that.
        resultsWithPaginationPanel.add(getTopStopTasksButton().getComponent(), cc.xy(3, 2, "right, center"));
        resultsWithPaginationPanel.add(getTopPaginationItem().getComponent(), cc.xy(4, 2, "right, center"));
        resultsWithPaginationPanel.add(getBottomStopTasksButton().getComponent(), cc.xy(3, 6, "right, center"));
        resultsWithPaginationPanel.add(getBottomPaginationItem().getComponent(), cc.xy(4, 6, "right, center"));

        mainPanel.add(resultsWithPaginationPanel, cc.xy(2, 2));

        return ViewUtils.getScrollablePanel(mainPanel);
    }

    /**
     * Rebuilds only the middle table. The results' content picks datasets or products, and the
     * tabular format picks the panel class. A result with neither data unit throws
     * BuildingException, which doPostQuery reports.
     */
    private void createResultListPanel() throws BuildingException {

        //removing previous (if any) table or product list (not the pagination and other items)
        if (resultsPanel != null) {
            // Without this removal, the old panel would stay in the layout next to the new one.
            resultsWithPaginationPanel.remove(resultsPanel);
        }

        String title = null;
        // Search-engine results have no query, hence no order.
        List<OrderBy> orderBy = getQuery() == null ? null : getQuery().getOrderByList();

        //if the search result contains datasets, create a datasets results view
        if (EpsaUtils.resultContainDatasets(getResults())) {
            // JTABLE panels also receive the remembered visible columns; TABLE panels do not.
            resultsPanel = getTabularFormat().equals(Constants.TabularFormat.JTABLE) ?
                    new JTableDatasetsResultsView(getCastedMainObject(), getResults(), this, orderBy, getVisibleColumnsInArchiveJTable()) :
                    new TableDatasetsResultsView(getCastedMainObject(), getResults(), this, orderBy);
            title = "Datasets";
        }
        //if containing products, create a products results view
        else if (EpsaUtils.resultContainProducts(getResults())) {
            resultsPanel = getTabularFormat().equals(Constants.TabularFormat.JTABLE) ?
                    new JTableProductsResultsView(getCastedMainObject(), getResults(), this, orderBy, getVisibleColumnsInArchiveJTable()) :
                    new TableProductsResultsView(getCastedMainObject(), getResults(), this, orderBy);
            title = "Products";
        } else {
            throw new BuildingException("unknown.dataunit");
        }

        //when the view of the result is not the default one, the title is the name of the view
        if (!getViewSignature().isDefaultResultView()) {
            // A non-default view replaces the 'Datasets' or 'Products' title with its signature's
            // name.
            title = getViewSignature().getNameItem();
        }

        resultsWithPaginationPanel.setBorder(ViewUtils.createDefaultPanelBorder(title));

        // Spans columns 2 to 4 at row 4, under both the stop-button column and the pagination
        // column.
        resultsWithPaginationPanel.add(resultsPanel, cc.xywh(2, 4, 3, 1));

        // The bars are refreshed from the same results on every rebuild, including a rebuild
        // caused by a format switch.
        updatePaginationItems();
        this.validate();
    }

    /**
     * Each bar and each cancel button is a separate GlobalComponent. The list is a fresh copy, so
     * adding them leaves the main object's own list unchanged.
     */
    private void createHeaderItems() {
        setTopPaginationItem(createPaginationItem());
        setBottomPaginationItem(createPaginationItem());
        setTopStopTasksButton(createStopTasksButton());
        setBottomStopTasksButton(createStopTasksButton());

        List<GlobalComponent> globalComponents = new ArrayList<GlobalComponent>();
        globalComponents.addAll(getCastedMainObject().getGlobalComponents());
        globalComponents.add(topPaginationItem);
        globalComponents.add(bottomPaginationItem);
        globalComponents.add(topStopTasksButton);
        globalComponents.add(bottomStopTasksButton);

        // createSwingWorkerAssociatedToExecuteSubQuery reads this list for every task this view
        // starts.
        setResultViewGlobalComponents(globalComponents);
    }

    private GlobalComponent createPaginationItem() {
        // The active flag follows doStart and doStop. The PaginationItem is created on the first
        // getComponent, with this view and a save/send button passed in.
        GlobalComponent pagItem = new GlobalComponent() {
            private boolean active = false;
            private PaginationItem item;

            public Component getComponent() {
                if (item == null) {
                    item = new PaginationItem(null, ResultsView.this, Arrays.asList(new JComponent[]{createSaveSendButton()}));
                }
                return item;
            }

            public void doStart() {
                active = true;
                // doStart and doStop use item directly, so getComponent must already have run;
                // initViewComponent calls it when it adds the bar.
                item.freeze();

            }


            public void doStop() {
                item.unFreeze();
                active = false;
            }

            public boolean isActive() {
                return active;
            }

        };
        return pagItem;
    }

    /** A button enabled while a task of this view runs, cancelling them (doCancelTasks). */
    private GlobalComponent createStopTasksButton() {
        JButton button = ComponentFactory.createIconButton(EpsaUtils.getPathImage(Constants.ICON_CANCEL_XS),
                "Cancel the tasks of this view", this, "doCancelTasks", new Object[]{});
        // Starts disabled, since no task of this view is running yet.
        button.setEnabled(false);
        return ViewUtils.createButtonAsGlobalComponent(button);
    }

    private void updatePaginationItems() {
        // With null results, both bars receive a null pagination, which is the state before the
        // first query completes.
        PaginationRB pagination = getResults() != null ? getResults().getPaginationRB() : null;

        ((PaginationItem) getTopPaginationItem().getComponent()).updatePagination(pagination);
        ((PaginationItem) getBottomPaginationItem().getComponent()).updatePagination(pagination);
    }

    public ResultBean getResults() {
        return results;
    }

    public void setResults(ResultBean results) {
        this.results = results;
    }


    public QueryBean getQuery() {
        return query;
    }

    public void setQuery(QueryBean query) {
        this.query = query;
    }

    public ResultViewSignature getViewSignature() {
        return viewSignature;
    }

    public void setViewSignature(ResultViewSignature viewSignature) {
        this.viewSignature = viewSignature;
    }

    public GlobalComponent getTopPaginationItem() {
        return topPaginationItem;
    }

    public void setTopPaginationItem(GlobalComponent topPaginationItem) {
        this.topPaginationItem = topPaginationItem;
    }

    public GlobalComponent getBottomPaginationItem() {
        return bottomPaginationItem;
    }

    public void setBottomPaginationItem(GlobalComponent bottomPaginationItem) {
        this.bottomPaginationItem = bottomPaginationItem;
    }

    public SearchEngineQuery getSearchEngineQuery() {
        return searchEngineQuery;
    }

    public void setSearchEngineQuery(SearchEngineQuery searchEngineQuery) {
        this.searchEngineQuery = searchEngineQuery;
    }

    public GlobalComponent getTopStopTasksButton() {
        return topStopTasksButton;
    }

    public void setTopStopTasksButton(GlobalComponent topStopTasksButton) {
        this.topStopTasksButton = topStopTasksButton;
    }

    public GlobalComponent getBottomStopTasksButton() {
        return bottomStopTasksButton;
    }

    public void setBottomStopTasksButton(GlobalComponent bottomStopTasksButton) {
        this.bottomStopTasksButton = bottomStopTasksButton;
    }

    public List<GlobalComponent> getResultViewGlobalComponents() {
        return resultViewGlobalComponents;
    }

    public void setResultViewGlobalComponents(List<GlobalComponent> resultViewGlobalComponents) {
        this.resultViewGlobalComponents = resultViewGlobalComponents;
    }

    public GlobalComponent getTopTableTypeButton() {
        return topTableTypeButton;
    }

    public void setTopTableTypeButton(GlobalComponent topTableTypeButton) {
        this.topTableTypeButton = topTableTypeButton;
    }

    public GlobalComponent getBottomTableTypeButton() {
        return bottomTableTypeButton;
    }

    public void setBottomTableTypeButton(GlobalComponent bottomTableTypeButton) {
        this.bottomTableTypeButton = bottomTableTypeButton;
    }

    public Constants.TabularFormat getTabularFormat() {
        return tabularFormat;
    }

    /**
     * Redraws at once from the results already held; no new query is run.
     */
    public void setTabularFormat(Constants.TabularFormat tabularFormat) {
        this.tabularFormat = tabularFormat;
        doPostQuery();
    }

    public List<Integer> getVisibleColumnsInArchiveJTable() {
        return visibleColumnsInArchiveJTable;
    }

    public void setVisibleColumnsInArchiveJTable(List<Integer> visibleColumnsInArchiveJTable) {
        this.visibleColumnsInArchiveJTable = visibleColumnsInArchiveJTable;
    }

    public UIEpsa getCastedMainObject() {
        return (UIEpsa) getMainObject();
    }

    protected AbstractResultContentsView getResultsPanel() {
        return resultsPanel;
    }

    protected void setResultsPanel(AbstractResultContentsView resultsPanel) {
        this.resultsPanel = resultsPanel;
    }

    /**
     * Search-engine results are recognised only by the missing QueryBean; the searchEngineQuery
     * field is not checked here.
     */
    private boolean isSearchEngineQuery() {
        return this.getQuery() == null;
    }

    protected JButton createSaveSendButton() {
        JButton button = ComponentFactory.createIconButton(EpsaUtils.getPathImage("send.png"), "Send or save all results");

        // The proxy routes this button's mouse events to doSaveSendAllResults, which then filters
        // for a first-button press.
        MouseListener listener = (MouseListener) ProxyListener.makeProxy(this, "doSaveSendAllResults", MouseListener.class, new Object[]{});

        button.addMouseListener(listener);
        return button;
    }

    /**
     * If a tab with the signature's name is already open, it is only refocused, so repeating a
     * sub-query does not run it twice. Otherwise a new view gets a query built with the main
     * object's page size and current user, and runs it. The new view becomes a tab only when
     * doPostQuery sees non-empty results.
     */
    public void doExecuteSubQuery(ActionEvent e, ResultViewSignature viewSignature) {
        ResultsView resultView = getCastedMainObject().getResultView(viewSignature.getNameItem());

        if (resultView != null) {
            resultView.restoreFocus();
            return;
        } else {
            resultView = new ResultsView(getCastedMainObject(), viewSignature);
            Exception actionException = null;
            try {
                //Creating the view (including the query)
                QueryBean query = QueryBeanFactory.createSubQuery(viewSignature, getCastedMainObject().getPageSize(), getCastedMainObject().getCurrentUser());
                resultView.setQuery(query);
                doExecuteAssociatedQuery(resultView);
            } catch (ActionException ae) {
                actionException = ae;
            } catch (UIArchiveException ae) {
                actionException = ae;
            } catch (InvalidLiteralItemException ie) {
                // The literal exception is turned into a message key, so all three failures share
                // one error dialog.
                actionException = new UIArchiveException("invalid.literal.type");
            }
            if (actionException != null) {
                EpsaViewUtils.showError(actionException, "Performing Subquery", getParentFrame());
            }
        }

    }

    /**
     * Cancels only the tasks the handler holds for this view, and only after a Yes in a dialog
     * that states their count, for example 'There are 2 active tasks associated to this view.'
     */
    public void doCancelTasks(ActionEvent e) {


        UITaskHandler swHandler = UITaskHandler.getInstance();

        // Any answer but Yes leaves the tasks running.
        if (ViewUtils.showConfirmDialog(MessageFormat.format("There are {0} active tasks associated to this view. Confirm you want to cancel them.", swHandler.getTasks(this).size()), "Canceling active tasks", this) != JOptionPane.YES_OPTION)
            return;

        logger.info("About to cancel " + swHandler.getTasks(this).size() + " current tasks through SwingWorkerHandler");
        swHandler.stopCurrentTasks(this);
    }

    /**
     * Turns notifications from pagination bars and tables into changes on this view's query, and
     * reruns the query where the change needs new rows.
     */
    public class VisitorToListenTo extends AbstractVisitor {

        public void visit(PaginationItem p) {
            //Configuring new pagination bean
            logger.info("Pagination has changed");
            // If the page size changes, for example from 50 to 100 rows, the main object's page
            // size is set too, and doExecuteSubQuery uses it for new sub-queries; a page change
            // alone leaves it untouched.
            PaginationRB newPagination = p.getPagination();
            // Reads the previous page from whichever kind of query the view holds.
            PaginationQB oldPage = isSearchEngineQuery() ? getSearchEngineQuery().getPaginationBean() : getQuery().getPaginationQB();

            //if page size has changed, store it in the main object as well
            if (newPagination.getPageSize().compareTo(oldPage.getPageSize()) != 0)
                getCastedMainObject().setPageSize(newPagination.getPageSize());

            //storing the new pagination in the associated query
            setQueryPagination(newPagination);

            // The query runs as a worker task. If it yields no update, finish resets the bars and
            // the query page to the results still shown.
            executeQuery();
        }


        /**
         * Order and selection are checked separately, so one notification can both rerun the query
         * and refresh the catalog viewer list.
         */
        public void visit(ArchiveTable t) {
            // A search-engine tab has no query to order, so its clicks are passed over.
            if (t.hasOrderByChanged() && getQuery() != null) {
                logger.debug("Order By has changed in the ArchiveTable component");
                getQuery().setOrderByList(Arrays.asList(t.getOrderby()));
                executeQuery();
            }

            if (t.hasSelectedRowsChanged()) {
                logger.debug("Selected rows have changed in ArchiveTable:" + t.getSelectedRows());
                // A selection change only refreshes the panel's list and does not query again.
                getResultsPanel().updateCatalogViewerList();

            }

        }

        /**
         * A column change is only remembered for the next JTable build. Because of the else, an
         * order change that arrives in the same notification as a column change is not acted on.
         */
        public void visit(ArchiveJTable t) {
            if (t.hasVisibleColumnsChanged()) {
                logger.info("Visible columns have changed in ArchiveJTable");
                setVisibleColumnsInArchiveJTable(t.getVisibleColumns());
            } else if (t.hasOrderByChanged() && getQuery() != null) {
                logger.info("Order By has changed in the ArchiveJTable");
                getQuery().setOrderByList(Arrays.asList(t.getOrderby()));
                executeQuery();
            }

        }

        /**
         * Shows failures to start the query as dialogs, since these visit methods declare no
         * checked exceptions.
         */
        private void executeQuery() {
            try {
                doExecuteAssociatedQuery(ResultsView.this);
            } catch (ActionException e) {
                EpsaViewUtils.showError(e, "Search Query", getParentFrame());
            }
        }

    }

    /**
     * Exceptions from a visit are logged and dropped, so a failing rerun never reaches the
     * component that sent the notification.
     */
    public void update(Observable subject) {
        try {
            new VisitorToListenTo().voidVisit(subject);
        } catch (Exception e) {
            logger.error("Error in listening to the ResultsView subjects", e);
        }
    }

    /**
     * Handles java.util.Observable subjects in the same way.
     */
    @Override
    public void update(java.util.Observable subject, Object arg) {
        try {
            new VisitorToListenTo().voidVisit(subject);
        } catch (Exception e) {
            logger.error("Error in listening to the ResultsView subjects", e);
        }

    }

    /**
     * Either kind of query is enough; with neither, ActionException is thrown before any task
     * starts. The worker is built by this view, with this view's global components, even when
     * resultsView is a new sub-query view.
     */
    public void doExecuteAssociatedQuery(ResultsView resultsView) throws ActionException {
        if (resultsView.getQuery() == null && resultsView.getSearchEngineQuery() == null)
            throw new ActionException("missing.associated.query");

        EpsaUtils.assignTaskToThreadPool(createSwingWorkerAssociatedToExecuteSubQuery(resultsView), getParentFrame(), "Perform Subquery");
    }


    /**
     * work fetches the results, update stores and draws them, and finish resets pagination when no
     * update happened.
     */
    private SwingWorker createSwingWorkerAssociatedToExecuteSubQuery(final ResultsView resultView) {
        SwingWorker doSubQueryTask = new SwingWorker(getResultViewGlobalComponents(), this) {

            private ResultBean result = null;
            // Set only by update, which lets finish tell a delivered result from a cancelled or
            // failed task.
            private boolean updated;

            @Override
            public void work() throws Exception {

                //copy current table state
                tableState = resultsPanel.getTableState();

                // Search-engine queries go through the file search, while QueryBean queries run in
                // two steps with the entities behind their selection items; both pass the
                // encrypted current user. The table state above is read from and stored on this
                // view, and only this view's doPostQuery uses it.
                result = resultView.isSearchEngineQuery() ?
                        ActionHandler.doSearchFiles(resultView.getSearchEngineQuery(), getCastedMainObject().getCryptedCurrentUser()) :
                        ActionHandler.doExecuteInTwoStepsQuery(resultView.getQuery(), EpsaUtils.getEntityAssociatedTOSelectionItems(resultView.getQuery()), getCastedMainObject().getCryptedCurrentUser());

            }

            public void update() {
                updated = true;
                // Stored before doPostQuery, because doPostQuery builds from getResults.
                resultView.setResults(result);
                resultView.doPostQuery();
            }

            @Override
            public void showError(Exception e) {
                EpsaViewUtils.showError(e, "Search Query", getParentFrame());
            }

            /** Cancelled or failed: the bars and the query's page go back to the results shown. */
            @Override
            public void finish() {
                // Skips when new results arrived or when no results were ever shown. For example,
                // while page 2 is shown the user picks page 3 and the query fails: the query's
                // page goes back to 2 and both bars show page 2 again.
                if (updated || resultView.getResults() == null) {
                    return;
                }
                resultView.setQueryPagination(resultView.getResults().getPaginationRB());
                resultView.updatePaginationItems();
            }

        };

        return doSubQueryTask;
    }

    /**
     * flagIsTab is read before anything changes. A view that is not yet a tab is added on its
     * first non-empty results, and on failure it is closed and the default view is shown. An
     * existing tab keeps its previous contents and only reports the error.
     */
    public void doPostQuery() {
        boolean flagIsTab = getCastedMainObject().getResultView(getViewSignature().getNameItem()) != null;
        try {

            // Null and zero-size results both count as the 'empty.result' failure.
            if (getResults() == null || getResults().size() == 0) {

                throw new BuildingException("empty.result");

            } else {

                if (!flagIsTab) {
                    logger.info("Adding new result tab: " + this.getViewSignature().getNameItem());
                    getCastedMainObject().mainTab.addTab(this);
                }
                createResultListPanel();

                // Applied after createResultListPanel so that it reaches the new panel, then
                // cleared so that later rebuilds, such as a format switch, start from defaults.
                if (tableState != null && !tableState.isEmpty()) {
                    resultsPanel.updateTableState(tableState);
                    tableState = null;
                }

                this.restoreFocus();

                getCastedMainObject().updateCloseAllResultViewsButton(null);
            }

        } catch (BuildingException e) {
            String errorMsg = EpsaUtils.getErrorMesssage(e);
            logger.error("Error building the resultsView" + errorMsg);
            logger.debug("Error building the resultsView: ", e);

            if (!flagIsTab) {
                getCastedMainObject().showDefaultView();
                this.close();
            }

            EpsaViewUtils.showError(e, "Search Query", getParentFrame());

        }

    }

    /**
     * Refreshes the access function for the current user first, so the rerun reflects the new
     * login.
     */
    public void rePaintViewAfterUserChange() {
        updateQueryBeanFunctions();
        try {
            doExecuteAssociatedQuery(this);
        } catch (UIArchiveException e) {
            EpsaViewUtils.showError(e, "Search Query", getParentFrame());
        }
    }

    /**
     * Returns unless the modifiers include BUTTON1_MASK and the event id contains every bit of
     * MOUSE_PRESSED. Otherwise the menu opens at the event's point on the button.
     */
    public void doSaveSendAllResults(MouseEvent e) {
        //checking if this has been associated to a first mouse button press
        if ((e.getModifiers() & MouseEvent.BUTTON1_MASK) != MouseEvent.BUTTON1_MASK || (e.getID() & MouseEvent.MOUSE_PRESSED) != MouseEvent.MOUSE_PRESSED)
            return;

        // The menu works on the whole held query and results, not on a selection.
        JPopupMenu saveSendPopupMenu = EpsaViewUtils.createSaveSendAllResultsMenu(getCastedMainObject(), getQuery(), getResults(), this);
        saveSendPopupMenu.show(e.getComponent(), e.getX(), e.getY());

    }

    /**
     * Switches between TABLE and JTABLE after a Yes; any other answer keeps the current format.
     */
    public void changeTabularFormat(ActionEvent e) {
        if (ViewUtils.showConfirmDialog("Please confirm you want to change the tabular format.", "Changing tabular format", this) != JOptionPane.YES_OPTION)
            return;

        this.setTabularFormat(getTabularFormat().equals(Constants.TabularFormat.TABLE) ?
                Constants.TabularFormat.JTABLE :
                Constants.TabularFormat.TABLE);
    }

    /**
     * Rebuilds from the results already held, without a new query.
     */
    public void rePaint() {
        doPostQuery();
    }

    /** Stores the page and page size in whichever kind of query this view holds. */
    private void setQueryPagination(PaginationRB pagination) {
        // For example, page 3 with 50 rows per page becomes PaginationQB(3, 50), set on the
        // QueryBean, or on the SearchEngineQuery when there is no QueryBean.
        PaginationQB page = new PaginationQB(pagination.getPage(), pagination.getPageSize());
        if (isSearchEngineQuery()) {
            getSearchEngineQuery().setPaginationBean(page);
        } else {
            getQuery().setPaginationQB(page);
        }
    }

    /**
     * Does nothing before the first panel has been built.
     */
    public void updateShoppingButtons() {
        if (resultsPanel != null) {
            resultsPanel.updateShoppingButtons();
        }
    }


    /**
     * Replaces the HAS_ACCESS function among the selection items of the query with one
     * for the current user, or for 'guest' when no user is logged in.
     */
    public void updateQueryBeanFunctions() {
        QueryBean queryBean = this.getQuery();
        if (queryBean == null) // search-engine results: the server applies the user's access
            return;

        // The function takes one string operand: the current user's name, or 'guest'.
        ArrayList<ScalarItem> operands = new ArrayList<ScalarItem>(1);
        FunctionItem function = null;

        try {
            if (getCastedMainObject().getCurrentUser() != null){
                operands.add(new LiteralItem(getCastedMainObject().getCurrentUser().getUserName(), LiteralType.STRING));
            }
            else {
                operands.add(new LiteralItem("guest", LiteralType.STRING));
            }
        }
        catch (InvalidLiteralItemException e) {
            // Checked literal failures are rethrown unchecked, so callers such as
            // rePaintViewAfterUserChange need no handler.
            throw new IllegalArgumentException(
                    "Data and data type passed do not match", e);
        } catch (ParseException e) {
            throw new IllegalArgumentException("ResultsView.updateQueyBeanFunctions()", e);
        }
        
        //Create a hasAccess function within a FunctionItem
        //specifying if the associated entity is DATASET or PRODUCT
        EntityItem entity = (EntityItem)queryBean.getSelectionItems().get(0);
        // The first selection item is cast to EntityItem, so the query must start with its entity.
        // The entity name picks the DATASET or PRODUCT access function.
        if(entity.getEntityName().equals("DATASET")){
            function =
                new FunctionItem(EPSAModel.getInstance().DATASET.getFunction(EDataset.getInstance().HAS_ACCESS.getFunctionName()), operands);
        }
        else if(entity.getEntityName().equals("PRODUCT")){
            function =
                new FunctionItem(EPSAModel.getInstance().PRODUCT.getFunction(EDataset.getInstance().HAS_ACCESS.getFunctionName()), operands);
        }
        // Each new function is aliased hasAccess.
        function.setAlias(new AliasItem("hasAccess"));

        List<SelectionItem> selectionItemList = queryBean.getSelectionItems();
        List<SelectionItem> fixedSelectionItemList = new ArrayList<SelectionItem>();
        Iterator<SelectionItem> selectionItemIterator = selectionItemList.iterator();
        // Rebuilds the list in its original order. Each function item whose text contains
        // HAS_ACCESS is swapped for the new function, and every other item is kept. For example,
        // the items entity, old access function, title become entity, new access function, title.
        while(selectionItemIterator.hasNext()){
            SelectionItem selItem = selectionItemIterator.next();
            if(selItem instanceof FunctionItem && selItem.toString().contains("HAS_ACCESS")){
                fixedSelectionItemList.add(function);
            }
            else{
                fixedSelectionItemList.add(selItem);
            }
        }

        // The QueryBean is changed in place; the next run of doExecuteAssociatedQuery sends it.
        queryBean.setSelectionItems(fixedSelectionItemList);
    }
}
