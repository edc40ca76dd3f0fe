/*
 * Builds the product results table: the header list from createTitleMap and the row lists from
 * createSchematicData go into one ArchiveJTable, together with the ordering, results container and
 * visible-column settings held by the superclass. Each row starts with interactive components
 * (shopping, download, details) and then holds product fields formatted through EpsaUtils, so the
 * 18 headers and each full row must keep the same order and count. The event-taking action methods
 * only forward the product to the superclass, and createRetrievalElement turns the current item's
 * product OID and chosen download type into a retrieval request.
 */
package esac.archive.epsa.cl.ui.view.panel;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.RetrievalBeanFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.cl.widgets.table.ArchiveJTable;
import esac.archive.absi.modules.cl.widgets.table.TableHeaderModel;
import esac.archive.absi.modules.cl.widgets.table.Tabular;
import esac.archive.absi.modules.common.querybean.AttributeItem;
import esac.archive.absi.modules.common.querybean.OrderBy;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.absi.modules.common.retrievalbean.RetrievalElement;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.common.entitymodel.EPSAModel;
import esac.archive.epsa.common.model.transferobjects.ProductTO;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Observer;

import org.apache.log4j.Logger;

/**
 * Class JTableProductsResultsView
 */
public class JTableProductsResultsView extends AbstractResultContentsView {
	private static final long serialVersionUID = -288143442764805456L;
	private static final Logger logger = Utils.getLogger(JTableProductsResultsView.class);
	
	
	/**
	 * @param mainObject
	 * @param results
	 */
	public JTableProductsResultsView(UIEpsa mainObject, ResultBean results,
			Observer resultsViewContainer, List<OrderBy> orderByList, List<Integer> visibleColumnsInArchiveJTable) {
		super(mainObject, results, resultsViewContainer, orderByList, visibleColumnsInArchiveJTable);
	}
	
	@Override
	public Tabular createTable() throws UIArchiveException {
		// The save/send button is attached to the header after the table exists, since it is not
		// tied to any single column.
		ArchiveJTable table = new ArchiveJTable(createTitleMap(), createSchematicData(), getOrderby(), getResultsViewContainer(), getVisibleColumnsInArchiveJTable());
		table.addHeaderComponent(createSaveSendButton());
		return table;
	}
	
	/**
	 * Method createTitleMap.
	 * @return List
	 */
	public List<TableHeaderModel> createTitleMap() {
		List<TableHeaderModel> titleMap = new LinkedList<TableHeaderModel>();
		// The first three headers carry a button or a flag instead of an AttributeItem, matching
		// the component cells that open each row. Every later header is bound to a model
		// attribute.
		titleMap.add(new TableHeaderModel("Shopping", createShoppingAllButton()));
		titleMap.add(new TableHeaderModel("Download", createDownloadTypeButton(Boolean.TRUE)));
		titleMap.add(new TableHeaderModel("Product Details", false));
		titleMap.add(new TableHeaderModel("Product Id", new AttributeItem(EPSAModel.getInstance().PRODUCT.ID)));
		titleMap.add(new TableHeaderModel("Target", new AttributeItem(EPSAModel.getInstance().PRODUCT.TARGET_NAME)));
		titleMap.add(new TableHeaderModel("Dataset Id", new AttributeItem(EPSAModel.getInstance().DATASET.ID)));
		titleMap.add(new TableHeaderModel("Dataset Name", new AttributeItem(EPSAModel.getInstance().DATASET.NAME)));
		titleMap.add(new TableHeaderModel("Target Type", new AttributeItem(EPSAModel.getInstance().PRODUCT.TARGET_TYPE)));
		titleMap.add(new TableHeaderModel("Orbit Number", new AttributeItem(EPSAModel.getInstance().PRODUCT.ORBIT_NUMBER)));
		titleMap.add(new TableHeaderModel("Start Time", new AttributeItem(EPSAModel.getInstance().PRODUCT.START_TIME)));
		titleMap.add(new TableHeaderModel("Stop Time", new AttributeItem(EPSAModel.getInstance().PRODUCT.STOP_TIME)));
		titleMap.add(new TableHeaderModel("Revision", new AttributeItem(EPSAModel.getInstance().PRODUCT.REVISION)));
		titleMap.add(new TableHeaderModel("Subphase", new AttributeItem(EPSAModel.getInstance().PRODUCT.SUBPHASE_NAME)));
		titleMap.add(new TableHeaderModel("Release", new AttributeItem(EPSAModel.getInstance().PRODUCT.RELEASE)));
		titleMap.add(new TableHeaderModel("Spcraft Clock Start", new AttributeItem(EPSAModel.getInstance().PRODUCT.SPACECRAFT_CLOCK_START_COUNT)));
		titleMap.add(new TableHeaderModel("Spcraft Reset Start", new AttributeItem(EPSAModel.getInstance().PRODUCT.SPACECRAFT_CLOCK_RESET_START)));
		titleMap.add(new TableHeaderModel("Spcraft Clock Stop", new AttributeItem(EPSAModel.getInstance().PRODUCT.SPACECRAFT_CLOCK_STOP_COUNT)));
		titleMap.add(new TableHeaderModel("Spcraft Reset Stop", new AttributeItem(EPSAModel.getInstance().PRODUCT.SPACECRAFT_CLOCK_RESET_STOP)));
		return titleMap;
		
	}	
	
	/**
	 * Method createSchematicData.
	 * @return List<List<Object>>
	 */
	public List<List<Object>> createSchematicData() throws UIArchiveException{
		ProductTO castedItem;
		// With no results this returns null rather than an empty list, and createTable passes that
		// null straight into the ArchiveJTable constructor.
		if (getResults() == null || getResults().size() == 0) {
			return null;
		}			
    	List<List<Object>> data = new ArrayList<List<Object>>();
    	for (Object rbItem : getResults().getResultBeanItems()) {
    		// A single foreign item aborts the whole build with an exception, so no partial table
    		// is produced.
    		if (! (rbItem instanceof ResultBeanItem)) {
				logger.error("[TableDatasetsresult] Result contains items other than ResultBeanItem");
				throw new UIArchiveException("result.format.invalid");
			}
    		ResultBeanItem item = (ResultBeanItem)rbItem;
    		// An item that does not yield a ProductTO still gets a row, though an empty one. This
    		// keeps row positions aligned with result positions, but such a row has no cells for
    		// the 18 columns.
    		if ((castedItem = EpsaUtils.getProductTO(item)) == null) {
    			logger.info("Item is not a ProductTO");
    			data.add(new ArrayList<Object>());
    			continue;
    		}
			List<Object> values = new ArrayList<Object>();
			values.add(createShoppingButton(item));
			// Download button and download combo share a single cell, so they count as one column
			// to match the single "Download" header.
			values.add(EpsaViewUtils.createBasicPanel(Arrays.asList(new Component[]{createDownloadButton(item), createDownloadCombo(item)})));
			values.add(createProductDetailsButton(item));	
			values.add(castedItem.getId());
			values.add(castedItem.getTargetName());
			// Without a dataset, both the Dataset Id cell and the Dataset Name cell are null. With
			// a dataset, the Id cell is a panel holding a dataset button next to a label of the
			// id.
			if (castedItem.getDataset() == null) {
				values.add(null);	
			} else {
				values.add(EpsaViewUtils.createBasicPanel(Arrays.asList(new Component[]{createGetProductDatasetButtonWithNoLabel(castedItem), ComponentFactory.createLabel(castedItem.getDataset().getId())})));
			}
			values.add(castedItem.getDataset() == null ? null : castedItem.getDataset().getName());
			values.add(castedItem.getTargetType());
			values.add(castedItem.getOrbitNumber());
			// Dates, revision, release and the clock values are converted for display through
			// EpsaUtils. Target name, target type, orbit number and subphase are added as
			// returned.
			values.add(EpsaUtils.formatDate(castedItem.getStartTime()));
			values.add(EpsaUtils.formatDate(castedItem.getStopTime()));
			values.add(EpsaUtils.formatString(castedItem.getRevision()));
			values.add(castedItem.getSubphaseName());
			values.add(EpsaUtils.formatString(castedItem.getRelease()));
			// Same order as the header columns
			values.add(EpsaUtils.formatString(castedItem.getSpacecraftClockStartCount()));
			values.add(EpsaUtils.formatString(castedItem.getSpacecraftClockResetStart()));
			values.add(EpsaUtils.formatString(castedItem.getSpacecraftClockStopCount()));
			values.add(EpsaUtils.formatString(castedItem.getSpacecraftClockResetStop()));
			data.add(values);
    	}
    	return data;
	}
	
	@Override
	public RetrievalElement createRetrievalElement() {
		// The element is keyed by the complete name of the PRODUCT_OID attribute. Its value is the
		// current item's OID formatted as an integer string, and the download type comes from the
		// superclass's current selection.
		return RetrievalBeanFactory.createRetrievalElement(EPSAModel.getInstance().PRODUCT.PRODUCT_OID.getCompleteName(), EpsaUtils.formatInteger(EpsaUtils.getProductTO(getCurrentResultBeanItem()).getProductOid()), getCurrentDownloadType().getType());
	}	
	
	/**
	 * The three methods below ignore their event argument and pass only the product to the
	 * matching superclass method.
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
	
	@Override
	public void setDownloadType(MouseEvent e, Boolean isProduct) {
		// The download-type choice is forwarded with its event, unlike the product actions above.
		super.setDownloadTypeAction(e, isProduct);
	}
	
}
