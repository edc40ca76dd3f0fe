/*
 * Shows product search results as a table whose rows carry shopping, download and detail buttons
 * plus product id, target and start time. Each row is paired with a hidden overview panel of
 * further product and dataset fields. createTable gathers the headers, rows, results container,
 * ordering list and panels. Rows and panels are built from the same results in the same order, one
 * of each per item. The button callbacks and createRetrievalElement pass the chosen ProductTO, or
 * the current item, on to superclass methods.
 */
package esac.archive.epsa.cl.ui.view.panel;

import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.RetrievalBeanFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.modules.cl.widgets.table.ArchiveTable;
import esac.archive.absi.modules.cl.widgets.table.TableHeaderModel;
import esac.archive.absi.modules.cl.widgets.table.Tabular;
import esac.archive.absi.modules.common.querybean.AttributeItem;
import esac.archive.absi.modules.common.querybean.OrderBy;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.absi.modules.common.retrievalbean.RetrievalElement;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.common.entitymodel.EPSAModel;
import esac.archive.epsa.common.model.transferobjects.DatasetTO;
import esac.archive.epsa.common.model.transferobjects.ProductTO;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Observer;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

public class TableProductsResultsView extends AbstractResultContentsView {

	private static final long serialVersionUID = -473271431764214285L;

	private static final Logger logger = Utils.getLogger(TableProductsResultsView.class);

	public TableProductsResultsView(UIEpsa mainObject, ResultBean results, Observer resultsViewContainer, List<OrderBy> orderByList) {
		super(mainObject, results, resultsViewContainer, orderByList);
	}

	@Override
	public Tabular createTable() throws UIArchiveException {
		// Unlike the notifications table, this one also receives the ordering list and one
		// overview panel per result item.
		return new ArchiveTable(createTitleMap(), createSchematicData(), getResultsViewContainer(), getOrderby(), createOverviewDataPanels());
	}

	private List<TableHeaderModel> createTitleMap() {
		List<TableHeaderModel> titleMap = new LinkedList<TableHeaderModel>();
		// Seven headers are defined here, and each row built in createSchematicData holds seven
		// values in the same order.
		titleMap.add(new TableHeaderModel("Shopping", createShoppingAllButton()));
		titleMap.add(new TableHeaderModel(
				"Download",
				createDownloadTypeButton(Boolean.TRUE)
				));
		// This blank-titled column holds each row's product details button.
		titleMap.add(new TableHeaderModel(""));
		// The data columns are tied to product model attributes through AttributeItem, with widths
		// 125, 42 and 69 for id, target and start time.
		titleMap.add(new TableHeaderModel(
				"Product Id",
				new AttributeItem(EPSAModel.getInstance().PRODUCT.ID),
				125));
		titleMap.add(new TableHeaderModel(
				"Target", 
				new AttributeItem(EPSAModel.getInstance().PRODUCT.TARGET_NAME), 
				42));
		titleMap.add(new TableHeaderModel(
				"Start Time",
				new AttributeItem(EPSAModel.getInstance().PRODUCT.START_TIME), 
				69));
		titleMap.add(new TableHeaderModel("Save/Send", createSaveSendButton()));
		return titleMap;
	}

	private List<List<Object>> createSchematicData() throws UIArchiveException {
		List<List<Object>> data;

		// With null or empty results the table gets null data, while createOverviewDataPanels
		// still returns a list.
		if(getResults() == null || getResults().size() == 0) return null;
		data = new ArrayList<List<Object>>();
		for (Object rbItem : getResults().getResultBeanItems()) {
			if(!(rbItem instanceof ResultBeanItem)) {
				logger.error("[TableProductsRresult] Result contains items other than ResultBeanItem");
				throw new UIArchiveException("result.format.invalid");
			}
			ResultBeanItem item = (ResultBeanItem)rbItem;
			ProductTO castedItem = null;
			// EpsaUtils.getProductTO returns null for items it cannot treat as a product. Such
			// items get an empty row so the rows stay aligned with the overview panels.
			if((castedItem = EpsaUtils.getProductTO(item)) == null) {
				logger.info("Item is not a ProductTO");
				data.add(new ArrayList<Object>());
			} else {
				List<Object> values = new ArrayList<Object>();
				values.add(createShoppingButton(item));
				values.add(createDownloadButton(item));
				values.add(createProductDetailsButton(item));
				values.add(castedItem.getId());
				values.add(castedItem.getTargetName());
				values.add(EpsaUtils.formatDate(castedItem.getStartTime()));
				// The Save/Send column gets null in every row; its only control is the button in
				// the header.
				values.add(null);
				data.add(values);
			}
		}
		return data;
	}

	private List<Component> createOverviewDataPanels() {
		List<Component> dataPanels = new ArrayList<Component>();
		// No results give no panels, as createSchematicData gives no rows.
		if (getResults() == null) return dataPanels;
		int count = 0;
		for (Object item : getResults().getResultBeanItems()) {
			// Every item gets a panel, even a non-product one, which gets an empty panel. The
			// running index sets the panel's background.
			dataPanels.add(createOverviewDataPanel((ResultBeanItem)item, count++));
		}
		return dataPanels;
	}

	private Component createOverviewDataPanel(ResultBeanItem inputItem, int index) {
		ProductTO product;
		DatasetTO parentDataset;
		// There are eleven columns. Labels sit in columns 2 and 8, values in 4 and 10, and 6 holds
		// the download button. The side columns 1 and 11 take spare width. The seventeen rows put
		// content on the even rows 2 to 16, with 4dlu gaps between them.
		FormLayout layout = new FormLayout(
				"max(pref;3dlu):grow(0.2)," + //1
				" right:min(60dlu;pref),4dlu," + //2 3
				"pref,2dlu," + //4 5
				"10dlu, max(pref;3dlu):grow," + //6 7
				"right:pref,4dlu,pref," + //8 9 10
				"max(pref;3dlu):grow(0.2)", //11
				"4dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu");
		// Columns 1, 5 and 9 are grouped, so they are laid out with one shared width.
		layout.setColumnGroups(new int[][] {{1, 5, 9}});
		JPanel overviewPanel = new JPanel(layout);
		// The panel is built with its layout before this check, so a non-product item returns an
		// empty panel that is visible and has no background or border set.
		if ((product = EpsaUtils.getProductTO(inputItem)) == null) {
			logger.info("Item is not a ProductTO");
			return overviewPanel;
		}
		parentDataset = product.getDataset();

		overviewPanel.add(createGetProductDatasetButton(product), cc.xy(2, 2));
		// The dataset id spans columns 4 to 10, i.e. width 7 starting at column 4, and the dataset
		// name below it does the same.
		overviewPanel.add(ComponentFactory.createLabel(parentDataset.getId()), cc.xywh(4, 2, 7, 1));
		overviewPanel.add(ComponentFactory.createBoldItalicLabel("Dataset Name:"), cc.xy(2, 4));
		overviewPanel.add(ComponentFactory.createLabel(parentDataset.getName()), cc.xywh(4, 4, 7, 1));
		overviewPanel.add(ComponentFactory.createBoldItalicLabel("Target Type:"), cc.xy(2, 6));
		overviewPanel.add(ComponentFactory.createLabel(product.getTargetType()), cc.xy(4, 6));
		
		overviewPanel.add(ComponentFactory.createBoldItalicLabel("Orbit Number:"), cc.xy(8, 6));
		overviewPanel.add(ComponentFactory.createLabel(EpsaUtils.formatString(product.getOrbitNumber())), cc.xy(10, 6));
		overviewPanel.add(ComponentFactory.createBoldItalicLabel("Stop Time:"), cc.xy(2, 8));
		overviewPanel.add(ComponentFactory.createLabel(EpsaUtils.formatDate(product.getStopTime())), cc.xy(4, 8));
		overviewPanel.add(ComponentFactory.createBoldItalicLabel("Revision:"), cc.xy(8, 8));
		overviewPanel.add(ComponentFactory.createLabel(EpsaUtils.formatString(product.getRevision())), cc.xy(10, 8));
		overviewPanel.add(ComponentFactory.createBoldItalicLabel("Subphase:"), cc.xy(2, 10));
		overviewPanel.add(ComponentFactory.createLabel(product.getSubphaseName()), cc.xy(4, 10));
		overviewPanel.add(ComponentFactory.createBoldItalicLabel("Release:"), cc.xy(8, 10));
		overviewPanel.add(ComponentFactory.createLabel(EpsaUtils.formatString(product.getRelease())), cc.xy(10, 10));
		overviewPanel.add(ComponentFactory.createBoldItalicLabel("Spcraft Clock Start:"), cc.xy(2, 12));
		overviewPanel.add(ComponentFactory.createLabel(EpsaUtils.formatNumber(product.getSpacecraftClockStartCount())), cc.xy(4, 12));
		overviewPanel.add(ComponentFactory.createBoldItalicLabel("Spcraft Reset Start:"), cc.xy(8, 12));
		overviewPanel.add(ComponentFactory.createLabel(EpsaUtils.formatString(product.getSpacecraftClockResetStart())), cc.xy(10, 12));
		overviewPanel.add(ComponentFactory.createBoldItalicLabel("Spcraft Clock Stop:"), cc.xy(2, 14));
		overviewPanel.add(ComponentFactory.createLabel(EpsaUtils.formatNumber(product.getSpacecraftClockStopCount())), cc.xy(4, 14));
		overviewPanel.add(ComponentFactory.createBoldItalicLabel("Spcraft Reset Stop:"), cc.xy(8, 14));
		overviewPanel.add(ComponentFactory.createLabel(EpsaUtils.formatString(product.getSpacecraftClockResetStop())), cc.xy(10, 14));
		
		overviewPanel.add(ComponentFactory.createBoldItalicLabel("Download:"), cc.xy(2, 16));
		overviewPanel.add(createDownloadCombo(inputItem), cc.xy(4, 16));
		overviewPanel.add(createDownloadButton(inputItem), cc.xy(6, 16, "left, center"));
		
		// Panels start hidden; the background colour depends on the row index passed in.
		overviewPanel.setVisible(false);
		overviewPanel.setBackground(ViewUtils.getRevertColorBackgroundItemPanel(index));
		overviewPanel.setBorder(ViewUtils.createDefaultBorder());
		return overviewPanel;
	}

	@Override
	public RetrievalElement createRetrievalElement() {
		// The current item must resolve to a ProductTO, since its product OID is read without a
		// null check. The element pairs that OID with the currently chosen download type.
		return RetrievalBeanFactory.createRetrievalElement(
				EPSAModel.getInstance().PRODUCT.PRODUCT_OID.getCompleteName(), 
				EpsaUtils.formatInteger(EpsaUtils.getProductTO(getCurrentResultBeanItem()).getProductOid()), 
				getCurrentDownloadType().getType());
	}


	/**
	 * The ActionEvent parameter gives these methods the shape the row buttons call; the event
	 * itself is ignored.
	 */
	public void addToShoppingList(ActionEvent e, ProductTO resultbeanItem) {
		super.addToShoppingList(resultbeanItem);
	}

	
	public void doDirectDownloadData(ActionEvent e, ProductTO resultbeanItem) {
		super.doDirectDownloadData(resultbeanItem);
	}

	
	public void getProductDetails(ActionEvent e, ProductTO resultbeanItem) {
		super.getProductDetails(resultbeanItem);
	}
	

	
	/**
	 * This overload handles the same details request from mouse events rather than button actions.
	 */
	public void getProductDetails(MouseEvent e, ProductTO resultbeanItem) {
		// only react to mouse presses
		if(MouseEvent.MOUSE_PRESSED != e.getID()) return;
		super.getProductDetails(resultbeanItem);
	}

}
