/*
 * Turns a dataset search result into an ArchiveJTable. createTitleMap defines twelve columns, and
 * createSchematicData builds one row per result item with cell values in the same column order.
 * createTable joins them with the sort order, observer and visible-column list held by
 * AbstractResultContentsView. The public handler methods forward to the inherited actions,
 * dropping the event where the superclass takes only the dataset. createRetrievalElement turns the
 * current result item into a retrieval request keyed by its dataset OID and the chosen download
 * type.
 */
package esac.archive.epsa.cl.ui.view.panel;

import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.RetrievalBeanFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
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
import esac.archive.epsa.common.entitymodel.EPSAModel;
import esac.archive.epsa.common.model.transferobjects.DatasetTO;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Observer;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * Manages the JTable creation and association, for the Datasets View
 * It will create the table and define some of its characteristics.
 */
public class JTableDatasetsResultsView extends AbstractResultContentsView {

  private static final long serialVersionUID = -2184494542539094635L;
  /**
   * Logs result items that are not ResultBeanItems before the table build is aborted.
   */
  private static final Logger logger = Utils.getLogger(JTableDatasetsResultsView.class);

  public JTableDatasetsResultsView(UIEpsa mainObject, ResultBean results,
      Observer resultsViewContainer, List<OrderBy> orderByList, 
      List<Integer> visibleColumnsInArchiveJTable) {
    super(mainObject, results, resultsViewContainer, orderByList, 
        visibleColumnsInArchiveJTable);
  }

  /**
   * @see esac.archive.epsa.cl.ui.view.panel.AbstractResultContentsView#createTable()
   * @return Table
   * @throws UIArchiveException in case of error
   */
  @Override
  public Tabular createTable() throws UIArchiveException {
    // createSchematicData can throw, which aborts table creation, or return null for an empty
    // result, which is passed to ArchiveJTable unchanged.
    ArchiveJTable table = new ArchiveJTable(
        createTitleMap(), 
        createSchematicData(), 
        getOrderby(), 
        getResultsViewContainer(),
        getVisibleColumnsInArchiveJTable());
    // The save/send button is placed in the table header rather than in a column.
    table.addHeaderComponent(createSaveSendButton());
    return table;
  }

  /**
   * Create titles of table
   * 
   * @return titles
   */
  public List<TableHeaderModel> createTitleMap() {
    // The order here fixes the column order that createSchematicData must follow: three action
    // columns, then nine columns each bound to an EPSA model attribute.
    List<TableHeaderModel> titleMap = new LinkedList<TableHeaderModel>();
    titleMap.add(new TableHeaderModel("Shopping", createShoppingAllButton()));
    titleMap.add(new TableHeaderModel("Download", createDownloadTypeButton(Boolean.FALSE)));
    // The products column takes a plain false flag instead of a header button or an attribute.
    titleMap.add(new TableHeaderModel("Products Retrieval", false));
    titleMap.add(new TableHeaderModel("Data Set Id", new AttributeItem(EPSAModel.getInstance().DATASET.ID)));
    titleMap.add(new TableHeaderModel("Products", new AttributeItem(EPSAModel.getInstance().DATASET.NUMBER_OF_PRODUCTS)));
    titleMap.add(new TableHeaderModel("Name", new AttributeItem(EPSAModel.getInstance().DATASET.NAME)));
    titleMap.add(new TableHeaderModel("Start Time", new AttributeItem(EPSAModel.getInstance().DATASET.START_TIME)));
    titleMap.add(new TableHeaderModel("Stop Time", new AttributeItem(EPSAModel.getInstance().DATASET.STOP_TIME)));
    titleMap.add(new TableHeaderModel("Release Date", new AttributeItem(EPSAModel.getInstance().DATASET.RELEASE_DATE)));
    titleMap.add(new TableHeaderModel("Proprietary End", new AttributeItem(EPSAModel.getInstance().DATASET.PROPRIETARY_END)));
    titleMap.add(new TableHeaderModel("Access", new AttributeItem(EPSAModel.getInstance().DATASET.ACCESS)));
    titleMap.add(new TableHeaderModel("Mission", new AttributeItem(EPSAModel.getInstance().MISSION.NAME)));
    return titleMap;
  }

  /**
   * Builds the table rows from the results.
   * 
   * @return Datas to be imported from result to Table
   * @throws UIArchiveException in case of error
   */
  public List<List<Object>> createSchematicData() throws UIArchiveException {
    // Both a missing and an empty result give null rather than an empty list.
    if (getResults() == null || getResults().size() == 0) {
      return null;
    }
    List<List<Object>> data = new ArrayList<List<Object>>();
    for (Iterator<?> iterator = getResults().getResultBeanItems().iterator(); iterator.hasNext();) {
      Object rbItem = iterator.next();
      ResultBeanItem item;

      // A single item of another type aborts the whole build with result.format.invalid, and no
      // partial table is returned.
      if (rbItem instanceof ResultBeanItem) {
        item = (ResultBeanItem) rbItem;
      } else {
        logger.error("[TableDatasetsresult] Result contains items other than ResultBeanItem");
        throw new UIArchiveException("result.format.invalid");
      }

      DatasetTO datasetTOItem = EpsaUtils.getDataSetTO(item);
      // An item that is not a dataset still gets a row, but with no cells, so the row count keeps
      // matching the result count.
      if (datasetTOItem == null) {
        logger.info("Item is not a DataSetTO");
        data.add(new ArrayList<Object>());
        continue;
      }

      List<Object> values = new ArrayList<Object>();
      // Cells must follow the createTitleMap order: 12 values for 12 headers.
      values.add(createShoppingButton(item));
      // Download button and download type combo share one cell
      JPanel downloadCell = new JPanel(new FormLayout("min, pref", "pref"));
      // Column 1 sizes to the button's minimum width and column 2 to the combo's preferred width.
      downloadCell.add(createDownloadButton(item), cc.xy(1, 1));
      downloadCell.add(createDownloadCombo(item), cc.xy(2, 1));
      values.add(downloadCell);
      // The product retrieval button gets the DatasetTO, while the shopping and download widgets
      // get the raw result item.
      values.add(createGetDatasetProductsButton(datasetTOItem));

      values.add(datasetTOItem.getId());
      values.add(datasetTOItem.getNumberOfProducts());
      values.add(datasetTOItem.getName());
      // The date cells hold the strings returned by EpsaUtils.formatDate, not the raw date values.
      values.add(EpsaUtils.formatDate(datasetTOItem.getStartTime()));
      values.add(EpsaUtils.formatDate(datasetTOItem.getStopTime()));
      values.add(EpsaUtils.formatDate(datasetTOItem.getReleaseDate()));
      values.add(EpsaUtils.formatDate(datasetTOItem.getProprietaryEnd()));
      values.add(datasetTOItem.getAccess());
      // A dataset with no mission gets a null mission cell instead of failing.
      values.add(datasetTOItem.getMission() != null ? datasetTOItem.getMission()
          .getName() : null);

      data.add(values);
    }
    return data;
  }

  /*
   * (non-Javadoc)
   * 
   * @see esac.archive.epsa.cl.ui.view.panel.AbstractResultContentsView#createRetrievalElement()
   */
  @Override
  public RetrievalElement createRetrievalElement() {
    // Requires the current item to convert to a DatasetTO. Its dataset OID, formatted by
    // EpsaUtils.formatInteger, keys the request under the OID attribute's complete name, together
    // with the current download type.
    return RetrievalBeanFactory.createRetrievalElement(EPSAModel.getInstance().DATASET.DATASET_OID.getCompleteName(),
        EpsaUtils.formatInteger(EpsaUtils.getDataSetTO(getCurrentResultBeanItem()).getDatasetOid()),
        getCurrentDownloadType().getType());
  }

  /*
   * (non-Javadoc)
   * 
   * @see esac.archive.epsa.cl.ui.view.panel.AbstractResultContentsView#addItemsToShoppingList(java.awt.event.ActionEvent)
   */
  @Override
  public void addItemsToShoppingList(ActionEvent e) {
    // Delegates unchanged to the inherited action.
    super.addItemsToShoppingList(e);
  }

  /*
   * (non-Javadoc)
   * 
   * @see esac.archive.epsa.cl.ui.view.panel.AbstractResultContentsView#doSaveSendSelectedResults(java.awt.event.MouseEvent)
   */
  @Override
  public void doSaveSendSelectedResults(MouseEvent e) {
    super.doSaveSendSelectedResults(e);
  }

  /**
   * Adds the given dataset to the shopping list.
   */
  public void addToShoppingList(ActionEvent e, DatasetTO resultbeanItem) {
    // The event is ignored, and only the dataset reaches the inherited method.
    super.addToShoppingList(resultbeanItem);
  }

  /**
   * Downloads the given dataset directly.
   */
  public void doDirectDownloadData(ActionEvent e, DatasetTO resultbeanItem) {
    // As above, the event is dropped and the dataset is downloaded through the inherited method.
    super.doDirectDownloadData(resultbeanItem);
  }

  @Override
  public void setDownloadType(MouseEvent e, Boolean isProduct) {
    // Forwards both the event and the flag to the inherited setDownloadTypeAction.
    super.setDownloadTypeAction(e, isProduct);
  }
}
