/*
 * Lets the current user pick a mission, instrument host and instrument, save that choice as a
 * notification, and view or edit the saved list. Choosing a mission reloads the host combo. A
 * change of the model's instrumentHostId reloads the instrument combo. Each reload runs a worker
 * that fetches the values and then sets the selection back to "All". Adding, refreshing and edits
 * made in the table each run a worker that calls ActionHandler and then rebuilds the table through
 * updateNotificationListPanel. The notifications field is the shared state: workers write it, and
 * the duplicate check and the table read it.
 */
package esac.archive.epsa.cl.ui.view.panel;

import com.jgoodies.binding.list.SelectionInList;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.ButtonBarFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractValidatedView;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observable;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.ActionHandler;
import esac.archive.epsa.cl.ui.helper.Constants;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.NotificationsModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.common.entitymodel.EPSAModel;
import esac.archive.epsa.common.model.transferobjects.NotificationTO;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class NotificationsView extends AbstractValidatedView implements Observer {
    private static final long serialVersionUID = -5993993327485619156L;

    // Components
    private JList missionList;
    /**
     * Bound to the model's instrumentHostIdValues list and instrumentHostId selection in
     * createCombos.
     */
    private JComboBox comboInstHostId;
    /**
     * Bound to instrumentIdValues and instrumentId in the same way; it is refilled whenever the
     * host id changes.
     */
    private JComboBox comboInstId;

    private JButton addNotificationButton;
    private JButton refreshButton;
    private JButton clearButton;
    private JPanel mainPanel;
    /**
     * Holds the table panel shown in row 4 of mainPanel, or null when no table is on screen.
     */
    private JPanel notificationListPanel;

    // Notifications of the current user
    private ResultBean notifications;

    /**
     * Shared across all instances; each xy or xywh call resets and returns this same object, so it
     * is only used inline while adding a component.
     */
    private static CellConstraints cc = new CellConstraints();

    public NotificationsView(UIEpsa mainObject) {
        super(mainObject, "New Data Availability Notifications", new NotificationsModel());
    }

    @Override
    public Component initViewComponent() {
        // createMainPanel must run first, because it builds missionList and the combos that
        // configureComponents attaches listeners to.
        Component panel = createMainPanel();
        configureComponents();
        return ViewUtils.getScrollablePanel((JPanel) panel);
    }

    private void configureComponents() {
        missionList.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // A drag over the list fires several adjusting events; skipping them means only
                // the final selection triggers a remote combo reload.
                if (e.getValueIsAdjusting()) {
                    return;
                }

                reloadComboInstHostId();
            }
        });

        // Fires both on user picks in the host combo and when a reload worker resets the host to
        // "All", so the instrument combo follows the host in either case.
        getCastedModel().addPropertyChangeListener("instrumentHostId", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                reloadComboInstId();
            }
        });

        // Fills the host combo once for the mission that is selected when the view is built.
        reloadComboInstHostId();
    }

    public Component createMainPanel() {
        mainPanel = new JPanel();

        mainPanel.setRequestFocusEnabled(false);
        // Three columns and five rows: the filters go in cell (2,2), and row 4 is left empty until
        // updateNotificationListPanel places the table there.
        mainPanel.setLayout(new FormLayout("10dlu, pref:grow, 10dlu", "10dlu, pref, 20dlu, top:pref:grow, 10dlu"));

        createCombos();

        mainPanel.add(createFiltersPanel(), cc.xy(2, 2));

        return mainPanel;
    }

    private Component createFiltersPanel() {
        JPanel filtersPanel = new JPanel();

        filtersPanel.setBorder(ViewUtils.createDefaultPanelBorder("Notification Settings"));

        FormLayout layout = new FormLayout("20dlu, right:pref, 4dlu, pref, max(30dlu;pref):grow,"
                + "right:pref, 4dlu, max(90dlu;pref), 20dlu", "10dlu, pref:grow, 6dlu, pref:grow, " + "6dlu, pref, 10dlu");
        // Rows 2 and 4 hold the two combos, and grouping them gives both combos the same height.
        layout.setRowGroups(new int[][] { { 2, 4 } });
        filtersPanel.setLayout(layout);

        /*LABELS*/
        JLabel labelMission = ComponentFactory.createLabel("Mission Name");
        JLabel labelInstHost = ComponentFactory.createLabel("Instrument Host Id");
        JLabel labelInstrId = ComponentFactory.createLabel("Instrument Id");

        filtersPanel.add(labelMission, cc.xywh(2, 2, 1, 3));
        // Spans rows 2 to 4, so the list sits beside both combos.
        filtersPanel.add(ComponentFactory.createScrollList(missionList, 7), cc.xywh(4, 2, 1, 3, "left, center"));

        filtersPanel.add(labelInstHost, cc.xy(6, 2));
        filtersPanel.add(comboInstHostId, cc.xy(8, 2));

        filtersPanel.add(labelInstrId, cc.xy(6, 4));
        // Spans columns 2 to 8 of row 6, so the right-aligned buttons line up with the right edge
        // of the combos.
        filtersPanel.add(createButtonsPanel(), cc.xywh(2, 6, 7, 1, "right, center"));
        filtersPanel.add(comboInstId, cc.xy(8, 4));

        return filtersPanel;
    }

    private Component createButtonsPanel() {
        // The last argument matches the name of a handler method of this view that takes an
        // ActionEvent: addNotification, refresh or clear.
        addNotificationButton = ComponentFactory.createBorderIconButtonWithKeyAndActionListeners(EpsaUtils.getPathImage("add-xl.png"),
                "Add Notification", "Add Notification", this, "addNotification");
        refreshButton = ComponentFactory.createBorderIconButtonWithKeyAndActionListeners(EpsaUtils.getPathImage("refresh.png"),
                "Refresh", "Refresh", this, "refresh");
        clearButton = ComponentFactory.createBorderIconButtonWithKeyAndActionListeners(EpsaUtils.getPathImage("trash.png"), "Clear",
                "Clear Form", this, "clear");

        PanelBuilder buttonsPanel = new PanelBuilder(new FormLayout("fill:default:grow", "min"));

        buttonsPanel.add(ButtonBarFactory.buildRightAlignedBar(new JButton[] { clearButton, refreshButton,
                addNotificationButton }));

        return buttonsPanel.getPanel();
    }

    private void updateNotificationListPanel() {
        // The previous table is always removed first, so at most one table is in mainPanel.
        if (notificationListPanel != null) {
            mainPanel.remove(notificationListPanel);
        }

        // Null or empty results leave row 4 empty instead of showing an empty table.
        if (getNotifications() != null && !getNotifications().getResultBeanItems().isEmpty()) {
            notificationListPanel = new TableNotificationsView(getCastedMainObject(), getNotifications(), this);
            mainPanel.add(notificationListPanel, cc.xy(2, 4, "fill, top"));
        }
        // The children of a visible panel changed, so repaint and validate are needed to redraw
        // the layout.
        mainPanel.repaint();
        this.validate();
    }

    private void createCombos() {
        // Each component is built from a model attribute value, so selecting in the UI and setting
        // the model stay in step.
        missionList = ComponentFactory.createJList(Constants.MISSIONS, Constants.MISSIONS_TO_SHOW, getAttributeValue("mission"));
        comboInstHostId = ComponentFactory.createComboBox(new SelectionInList(getAttributeValue("instrumentHostIdValues"),
                getAttributeValue("instrumentHostId")));
        comboInstId = ComponentFactory.createComboBox(new SelectionInList(getAttributeValue("instrumentIdValues"),
                getAttributeValue("instrumentId")));
    }

    public void reset() {
        getCastedModel().reset();
    }

    public UIEpsa getCastedMainObject() {
        return (UIEpsa) getMainObject();
    }

    public NotificationsModel getCastedModel() {
        return (NotificationsModel) getModel();
    }

    public ResultBean getNotifications() {
        return notifications;
    }

    public void setNotifications(ResultBean notifications) {
        this.notifications = notifications;
    }

    public void reloadComboInstHostId() {
        // The query and its cache key both come from the currently selected mission, so the host
        // ids match that mission.
        QueryBean query = QueryBeanFactory.createQueryBeanToGetAttrListAssociatedToMission(getCastedModel().getMission(),
                EPSAModel.getInstance().INSTRUMENT_HOST.ID);
        String keyCache = EpsaUtils.getKeyCacheForRetrievingComboDataAssociatedToMission(getCastedModel().getMission(),
                EPSAModel.getInstance().INSTRUMENT_HOST.ID);
        EpsaUtils.assignTaskToThreadPool(
                createSwingWorkerAssociatedToReloadCombos("instrumentHostIdValues", query, keyCache, "instrumentHostId"),
                getParentFrame(), "Reloading Instrument Host Id Combo");
    }

    public void reloadComboInstId() {
        // With "All" as host there is nothing to look up: the instrument list is set to the
        // default combo values and the selection to "All" without a remote call.
        if ("All".equals(getCastedModel().getInstrumentHostId())) {
            getCastedModel().setInstrumentIdValues(Arrays.asList(Constants.DEF_COMBO));
            getCastedModel().setInstrumentId("All");
            return;
        }

        QueryBean query = QueryBeanFactory.createQueryBeanToGetInstrIdListAssociatedToInstrHost(getCastedModel()
                .getInstrumentHostId());
        String keyCache = EpsaUtils.getKeyCacheForRetrievingInstrIdListAssociatedToInstrHost(getCastedModel()
                .getInstrumentHostId());
        EpsaUtils.assignTaskToThreadPool(
                createSwingWorkerAssociatedToReloadCombos("instrumentIdValues", query, keyCache, "instrumentId"),
                getParentFrame(), "Reloading Instrument Id Combo");
    }

    public void addNotification(ActionEvent e) {
        NotificationTO newNotification = getCastedModel().createNotificationTO();
        // Uses NotificationTO equality through contains, so picking the same
        // mission/host/instrument twice is rejected before any request.
        if (getNotifications() != null && getNotifications().getResultBeanItems().contains(newNotification)) {
            ViewUtils.showErrorMessage("Notification duplicated. Please choose a new one.", "Adding new notifications", this);
            return;
        }

        // The whole list is rebuilt as the existing items plus the new one, because the update
        // call sends the full notification list rather than a single addition.
        List<NotificationTO> newNotificationList = new ArrayList<NotificationTO>();
        if (getNotifications() != null && getNotifications().getResultBeanItems() != null) {
            for (Iterator it = getNotifications().getResultBeanItems().iterator(); it.hasNext();) {
                newNotificationList.add((NotificationTO) it.next());
            }
        }
        newNotificationList.add(newNotification);

        EpsaUtils.assignTaskToThreadPool(createSwingWorkerAssociatedToUpdateNotificationList(newNotificationList),
                getParentFrame(), "Updating User Notifications");
    }

    public void refresh(ActionEvent e) {
        doRefresh();
    }

    public void doRefresh() {
        // The old table is dropped at once and the field cleared, so stale notifications are not
        // shown while the request runs.
        if (notificationListPanel != null) {
            mainPanel.remove(notificationListPanel);
            notificationListPanel = null;
        }

        EpsaUtils.assignTaskToThreadPool(createSwingWorkerAssociatedToGetNotificationList(), getParentFrame(),
                "Requesting User Notifications");
    }

    public void clear(ActionEvent e) {
        reset();
    }

    private SwingWorker createSwingWorkerAssociatedToReloadCombos(final String propertyNameComboDataList,
            final QueryBean query, final String keyCache, final String propertyNameComboData) {
        SwingWorker task = new SwingWorker(getCastedMainObject().getGlobalComponents(), this) {
            // Carries the fetched values from work() to update().
            private List<Object> result;

            @Override
            public void init() {
                // init() and finish() pass the same three action buttons, bracketing every worker
                // in this view.
                super.defaultInit(null, new Component[] { addNotificationButton, refreshButton, clearButton });
            }

            @Override
            public void finish() {
                super.defaultFinish(new Component[] { addNotificationButton, refreshButton, clearButton },
                        null);
            }

            @Override
            public void work() throws Exception {
                result = Arrays.asList(ActionHandler.doRetrieveComboData(query, keyCache));
            }

            @Override
            public void update() {
                // The names of the list and selection properties are parameters, so this one
                // worker serves both the host combo and the instrument combo.
                getAttributeValue(propertyNameComboDataList).setValue(result);
                // Setting the selection back to "All" after each reload means a value from the old
                // list never stays selected.
                getAttributeValue(propertyNameComboData).setValue("All");
            }

            @Override
            public void showError(Exception e) {
                EpsaViewUtils.showError(e, "Reloading combos", NotificationsView.this.getParentFrame());
            }
        };
        return task;
    }

    private SwingWorker createSwingWorkerAssociatedToGetNotificationList() {
        SwingWorker task = new SwingWorker(getCastedMainObject().getGlobalComponents(), this) {

            @Override
            public void init() {
                super.defaultInit(null, new Component[] { addNotificationButton, refreshButton, clearButton });
            }

            @Override
            public void finish() {
                super.defaultFinish(new Component[] { addNotificationButton, refreshButton, clearButton },
                        null);
            }

            @Override
            public void work() throws Exception {
                // With nobody logged in, notifications becomes null, and update() then leaves the
                // table area empty.
                if (getCastedMainObject().getCurrentUser() == null) {
                    setNotifications(null);
                    return;
                }

                // The encrypted user supplies the user name for the query and also goes with the
                // query when it is run.
                UserTO cryptedCurrentUser = getCastedMainObject().getCryptedCurrentUser();
                QueryBean queryBean = QueryBeanFactory.createQueryBeanToGetNotificationList(cryptedCurrentUser.getUserName());
                setNotifications(ActionHandler.doExecuteQuery(queryBean, cryptedCurrentUser));
            }

            @Override
            public void update() {
                updateNotificationListPanel();
            }

            @Override
            public void showError(Exception e) {
                EpsaViewUtils.showError(e, "Requesting Notification List", NotificationsView.this.getParentFrame());
            }
        };
        return task;
    }

    private SwingWorker createSwingWorkerAssociatedToUpdateNotificationList(final List<NotificationTO> newNotificationList) {
        SwingWorker task = new SwingWorker(getCastedMainObject().getGlobalComponents(), this) {

            @Override
            public void init() {
                super.defaultInit(null, new Component[] { addNotificationButton, refreshButton, clearButton });
            }

            @Override
            public void finish() {
                super.defaultFinish(new Component[] { addNotificationButton, refreshButton, clearButton },
                        null);
            }

            @Override
            public void work() throws Exception {

                // The server's answer replaces notifications, so the table shows what was stored,
                // not the local list.
                setNotifications(ActionHandler.doUpdateUserNotifications(getCastedMainObject().getCryptedCurrentUser(),
                        newNotificationList));
            }

            @Override
            public void update() {
                updateNotificationListPanel();
            }

            @Override
            public void showError(Exception e) {
                EpsaViewUtils.showError(e, "Updating Notification List", NotificationsView.this.getParentFrame());
            }
        };
        return task;
    }

    public void update(Observable subject) {
        // Only a TableNotificationsView is acted on; the table is created with this view as its
        // observer in updateNotificationListPanel.
        if (!(subject instanceof TableNotificationsView)) {
            return;
        }

        // The table's current results are saved as the full new list, so edits made in the table
        // go through the same update worker as addNotification.
        ResultBean newResultBean = ((TableNotificationsView) subject).getResults();
        EpsaUtils.assignTaskToThreadPool(
                createSwingWorkerAssociatedToUpdateNotificationList(newResultBean.getResultBeanItems()), getParentFrame(),
                "Updating User Notifications");
    }
}
