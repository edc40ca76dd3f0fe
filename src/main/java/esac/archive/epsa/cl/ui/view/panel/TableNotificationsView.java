/*
 * Shows the user's notification settings as a table with one row per result item and lets the user
 * delete one or all of them. createTable builds the four headers and the rows from the current
 * ResultBean. Each row holds a delete button and three text cells, so it lines up with the
 * headers. The delete buttons call back into removeNotification or removeAllNotifications. Each of
 * these asks for confirmation, changes the results and then calls doNotify for the observer
 * attached in the constructor.
 */
package esac.archive.epsa.cl.ui.view.panel;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.modules.cl.widgets.table.ArchiveTable;
import esac.archive.absi.modules.cl.widgets.table.TableHeaderModel;
import esac.archive.absi.modules.cl.widgets.table.Tabular;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.common.model.transferobjects.NotificationTO;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

public class TableNotificationsView extends AbstractResultContentsView {


	private static final long serialVersionUID = -4406514190547027084L;

	private static final Logger logger = Utils
			.getLogger(TableNotificationsView.class);

	public TableNotificationsView(UIEpsa mainObject, ResultBean results,
			Observer observer) {
		// The superclass gets null here and the observer is attached afterwards, so attach is the
		// only place this view learns of it.
		super(mainObject, results, null);
		attach(observer);
	}


	@Override
	public Tabular createTable() throws UIArchiveException {
		return new ArchiveTable(createTitleMap(), createSchematicData(), null, null);
	}


	private List<TableHeaderModel> createTitleMap() {
		List<TableHeaderModel> titleMap = new LinkedList<TableHeaderModel>();
		// The Remove All header carries a button instead of a width, and the three text columns
		// are 100 wide each; row lists must keep this same order of four cells.
		titleMap.add(new TableHeaderModel("Remove All", createRemoveAllNotificationButton()));
		titleMap.add(new TableHeaderModel("Mission Name", 100));
		titleMap.add(new TableHeaderModel("Instrument Host", 100));
		titleMap.add(new TableHeaderModel("Instrument Id", 100));
		return titleMap;
	}


	private List<List<Object>> createSchematicData() throws UIArchiveException {
		List<List<Object>> data;

		// Null or empty results give the table null data, not an empty list.
		if (getResults() == null || getResults().size() == 0) return null;

		data = new ArrayList<List<Object>>();
		for (Object rbItem : getResults().getResultBeanItems()) {
			if(!(rbItem instanceof ResultBeanItem)) {
				logger.error("[TableProductsRresult] Result contains items other than ResultBeanItem");
				throw new UIArchiveException("result.format.invalid");
			}
			ResultBeanItem item = (ResultBeanItem)rbItem;
			// A ResultBeanItem that is not a NotificationTO still gets a row, left empty, so the
			// row count always equals the item count.
			if(!(item instanceof NotificationTO)) {
				logger.info("Item is not a NotificationTO");
				data.add(new ArrayList<Object>());
			} else {
				NotificationTO castedItem = (NotificationTO) item;
				List<Object> values = new ArrayList<Object>();
				values.add(createRemoveNotificationButton(castedItem));
				// Each setting goes through parseSetting, so an unset mission, host or instrument
				// shows as "All". The mission name is mapped first.
				values.add(parseSetting(EpsaUtils.getMappedMissionName(castedItem.getMissionName())));
				values.add(parseSetting(castedItem.getInstrumentHostId()));
				values.add(parseSetting(castedItem.getInstrumentId()));
				data.add(values);
			}
		}
		return data;
	}


	/**
	 * Any value that Utils.isEmpty accepts becomes the text "All", while any other value, e.g.
	 * "X", is shown unchanged.
	 */
	private String parseSetting(String inputSetting) {
		return Utils.isEmpty(inputSetting) ? "All" : inputSetting;
	}


	private JButton createRemoveAllNotificationButton() {
		// The string names the method on this view that the button calls, with the given
		// arguments. Here it gets none beyond the event, so it must match removeAllNotifications
		// exactly.
		return ComponentFactory.createIconButton(EpsaUtils.getPathImage("delete.gif"), "Remove All Notifications", this, "removeAllNotifications", new Object[]{});
	}


	private JButton createRemoveNotificationButton(NotificationTO item) {
		// The clicked row's NotificationTO is bound into the button as the argument for
		// removeNotification.
		return ComponentFactory.createIconButton(EpsaUtils.getPathImage("delete-xs.png"), "Remove Notification", this, "removeNotification", new Object[]{item});
	}

	
	public void removeAllNotifications(ActionEvent e) {
		if(ViewUtils.showConfirmDialog("Please confirm you want to remove all your notifications.", "Confirmation Message", getMainObject().getAssociatedFrame())
				!= JOptionPane.YES_OPTION) return;

		// The results are replaced by a fresh empty ResultBean rather than cleared in place, and
		// only then are observers notified.
		setResults(new ResultBean());
		doNotify();
	}

	
	public void removeNotification(ActionEvent e, NotificationTO item) {
		if(ViewUtils.showConfirmDialog("Please confirm you want to remove the selected notification.", "Confirmation Message", getMainObject().getAssociatedFrame())
				!= JOptionPane.YES_OPTION) return;

		if(getResults() == null) return;
		
		// The removal uses the list's own equality on the NotificationTO bound to the button.
		getResults().getResultBeanItems().remove(item);
		doNotify();
	}


}
