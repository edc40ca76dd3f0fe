/*
 * Builds the shopping basket's table of data sets. The header has a remove-all button and a
 * download-type button, and each DatasetTO in the results gets one row with its own remove button
 * and download combo. The buttons name this view's removeShoppingItem and removeShoppingItems
 * methods as handlers. Both handlers ask the user to confirm and then leave the actual removal to
 * the main object's ShoppingBasketView.
 */
package esac.archive.epsa.cl.ui.view.panel;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.modules.cl.widgets.table.ArchiveTable;
import esac.archive.absi.modules.cl.widgets.table.TableHeaderModel;
import esac.archive.absi.modules.cl.widgets.table.Tabular;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.Constants;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.common.model.transferobjects.DatasetTO;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * The data sets of the shopping basket, each with its download type and a remove button.
 */
public class ShoppingDatasetsView extends AbstractResultContentsView {

	private static final long serialVersionUID = 1L;

	public ShoppingDatasetsView(UIEpsa mainObject, ResultBean results) {
		super(mainObject, results, null);
	}

	@Override
	public Tabular createTable() throws UIArchiveException {
		// The columns are Remove, Download, Data Set Id, Name and Mission. Each row below adds its
		// cells in the same order, so a change to the headers must be matched in the row.
		List<TableHeaderModel> titles = new LinkedList<TableHeaderModel>();
		// The string names removeShoppingItems as the handler, with no extra arguments. Renaming
		// that method means changing this string as well.
		titles.add(new TableHeaderModel("Remove", ComponentFactory.createIconButton(
				EpsaUtils.getPathImage(Constants.ICON_SHOPPING_REMOVE), "Remove all data sets", this, "removeShoppingItems",
				new Object[] {})));
		// Boolean.FALSE is passed here, whereas the products table passes Boolean.TRUE for the
		// same header button.
		titles.add(new TableHeaderModel("Download", createDownloadTypeButton(Boolean.FALSE)));
		titles.add(new TableHeaderModel("Data Set Id"));
		titles.add(new TableHeaderModel("Name"));
		titles.add(new TableHeaderModel("Mission"));

		List<List<Object>> rows = new ArrayList<List<Object>>();
		for (Object item : getResults().getResultBeanItems()) {
			// Every item is cast to DatasetTO, so the results must hold only data sets. Any other
			// type stops the table with a ClassCastException.
			DatasetTO dataset = (DatasetTO) item;
			List<Object> row = new ArrayList<Object>();
			row.add(ComponentFactory.createIconButton(EpsaUtils.getPathImage(Constants.ICON_SHOPPING_REMOVE_XS),
					"Remove from the shopping basket", this, "removeShoppingItem", new Object[] { dataset }));
			row.add(createDownloadCombo(dataset));
			row.add(dataset.getId());
			row.add(dataset.getName());
			// A data set without a mission gets an empty cell instead of a NullPointerException.
			row.add(dataset.getMission() == null ? null : dataset.getMission().getName());
			rows.add(row);
		}
		return new ArchiveTable(titles, rows, null, null);
	}

	public void removeShoppingItem(ActionEvent e, DatasetTO item) {
		// The data set id fills the {0} placeholder of the confirmation message. Anything other
		// than Yes leaves the basket unchanged.
		if (ViewUtils.showConfirmDialog(MessageFormat.format(Constants.CONFIRM_REMOVE_DATASET_MSG, item.getId()),
				"Shopping Basket", getMainObject().getAssociatedFrame()) == JOptionPane.YES_OPTION) {
			// A single removal passes true. The bulk removal passes false for each item and then
			// calls updateShoppingPanels once.
			getMainObject().getShoppingBasketView().removeShoppingItem(item, true);
		}
	}

	public void removeShoppingItems(ActionEvent e) {
		// The list read here is the one the loop below walks, so the count shown in the dialog
		// matches the number of removals.
		List<?> items = getResults().getResultBeanItems();
		if (ViewUtils.showConfirmDialog(MessageFormat.format(Constants.CONFIRM_REMOVE_ITEMS_MSG, items.size()),
				"Shopping Basket", getMainObject().getAssociatedFrame()) != JOptionPane.YES_OPTION) {
			return;
		}
		ShoppingBasketView basket = getMainObject().getShoppingBasketView();
		for (Object item : items) {
			// Items are removed with false, so the basket is refreshed only once, after the loop.
			basket.removeShoppingItem((DatasetTO) item, false);
		}
		// A single refresh with DATASET follows all the removals.
		basket.updateShoppingPanels(Constants.DATASET);
	}
}
