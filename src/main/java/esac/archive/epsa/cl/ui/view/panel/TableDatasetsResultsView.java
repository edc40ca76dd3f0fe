/*
 * Shows dataset search results as a table with one row per result, each paired with an overview
 * panel that starts hidden. createTable feeds ArchiveTable three lists built from the same results
 * in the same order: column headers, row values and overview panels. The first More... click in an
 * overview fetches extended dataset details on a background worker and inserts a details panel.
 * After that, the button only toggles that panel's visibility. Components inside an overview are
 * found by name, so the two name constants link creation to toggling.
 */
package esac.archive.epsa.cl.ui.view.panel;

import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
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
import esac.archive.epsa.cl.ui.helper.ActionHandler;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.common.entitymodel.EPSAModel;
import esac.archive.epsa.common.model.transferobjects.DatasetTO;
import esac.archive.epsa.common.model.transferobjects.ExtendedDatasetTO;
import esac.archive.epsa.common.model.transferobjects.MissionTO;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.apache.log4j.Logger;

public class TableDatasetsResultsView extends AbstractResultContentsView {
	
	private static final long serialVersionUID = 6119106758297637471L;

	private static final Logger logger = Utils.getLogger(TableDatasetsResultsView.class);
	
	//This is the name of panel containing the data set information (if details are visible).
	private static final String MORE_INFO_PANEL_NAME="moreInfoPanel";
	
	//This is the name of the button that shows/hides the data set information panel
	private static final String MORE_INFO_BUTTON_NAME="moreInfoButton";
	
	public TableDatasetsResultsView(UIEpsa mainObject, ResultBean results,Observer resultsViewContainer,List<OrderBy> orderByList) {
		super(mainObject,results,resultsViewContainer,orderByList);
	}
	
    /**
     * Java evaluates these arguments left to right, so createSchematicData rejects
     * non-ResultBeanItem entries before createOverviewDataPanels casts them. Rows and panels stay
     * index-aligned because a non-dataset item still gets an empty row and an empty panel.
     */
    public Tabular createTable() throws UIArchiveException  {
   	    return new ArchiveTable(createTitleMap(),
    		createSchematicData(),this.getResultsViewContainer(),getOrderby(),createOverviewDataPanels());
    }

	/**
	 * The column order here must match the value order in createSchematicData: shopping, download,
	 * id, product count, start time, save/send.
	 */
	private List<TableHeaderModel> createTitleMap()  {
		List<TableHeaderModel> titleMap = new LinkedList<TableHeaderModel>();
	   	titleMap.add(new TableHeaderModel("Shopping",createShoppingAllButton()));
   		titleMap.add(new TableHeaderModel("Download",createDownloadTypeButton(Boolean.FALSE)));
   		titleMap.add(new TableHeaderModel("Data Set Id",new AttributeItem(EPSAModel.getInstance().DATASET.ID),145));
		titleMap.add(new TableHeaderModel("Products",new AttributeItem(EPSAModel.getInstance().DATASET.NUMBER_OF_PRODUCTS),38));
		titleMap.add(new TableHeaderModel("Start Time",new AttributeItem(EPSAModel.getInstance().DATASET.START_TIME),69));
   		titleMap.add(new TableHeaderModel("Save/Send",createSaveSendButton()));
   		
        return titleMap;
	}
	
    /**
     * Returns null, not an empty list, when there are no results. A single non-ResultBeanItem
     * entry aborts the whole table with UIArchiveException.
     */
    private List<List<Object>> createSchematicData() throws UIArchiveException {
	 	  if(getResults() == null || getResults().size()==0) 
	 		  return null;

	 	  List<List<Object>> data = new ArrayList<List<Object>>();
	 	  for(Iterator it =getResults().getResultBeanItems().iterator();
    		it.hasNext();)
	 	  {
	 		  	Object rbItem = it.next();
	 		  	if(!(rbItem instanceof ResultBeanItem)){
	 		  		logger.error("[TableDatasetsresult] Result contains items other than ResultBeanItem");
	 		  		throw new UIArchiveException("result.format.invalid");
	 		  	}
	 		  
	 		  	ResultBeanItem item = (ResultBeanItem)rbItem;
	 		    DatasetTO castedItem = null;
	 		    // A non-dataset item still adds an empty row, keeping row positions aligned with
	 		    // the overview panels.
	 		    if( (castedItem = EpsaUtils.getDataSetTO(item) ) == null)
	 		    {
	 			  logger.info("Item is not a DataSetTO");
		  	      data.add(new ArrayList<Object>());
	 			  continue;
	 		    }
			  
			    List<Object> values = new ArrayList<Object>();
	 		    values.add(createShoppingButton(item));
	 		    values.add(createDownloadButton(item));
	            values.add(castedItem.getId());
	            values.add(castedItem.getNumberOfProducts());
	            values.add(EpsaUtils.formatDate(castedItem.getStartTime()));
	            // No value is given for the Save/Send column.
	            values.add(null);
	            data.add(values);
	 	  }
	 	  
	 	  return data;
	 }
    

	/**
	 * Unlike createSchematicData, this returns an empty list rather than null when there are no
	 * results.
	 */
	private List<Component> createOverviewDataPanels(){
		List<Component> dataPanels = new ArrayList<Component>();
		// No results give no panels, as createSchematicData gives no rows.
		if (getResults() == null) return dataPanels;
		
		int count=0;
		for(Object item : getResults().getResultBeanItems()){
				// count passes each panel its position in the results, and the row background is
				// chosen from that position.
				dataPanels.add(createOverviewDataPanel((ResultBeanItem)item, count++));
		}
		return dataPanels;
	}
	
	private Component createOverviewDataPanel(ResultBeanItem inputItem, int index){
		
		DatasetTO item = null;

		//when changing layout structure, be sure to reflect changes on updateMoreDatasetInfoPanel(...)
		FormLayout layout = new FormLayout("max(pref;3dlu):grow(0.2), right:45dlu, 4dlu, pref, 2dlu, 10dlu, max(pref;3dlu):grow,right:pref, 4dlu, pref, max(pref;3dlu):grow(0.2)", 
				"4dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu,pref:grow, pref, 4dlu"); 

		// Columns 1, 5 and 9 are grouped, so FormLayout gives them equal width.
		layout.setColumnGroups(new int[][] {{1,5,9}});

		JPanel overviewPanel = new JPanel(layout);
		
		// A non-dataset item gets the empty panel, which still fills its slot in the list.
		if( (item = EpsaUtils.getDataSetTO(inputItem) ) == null)
		  {
			  logger.info("Item is not a DataSetTO");
			  return overviewPanel;
		  }

		MissionTO parentMission = item.getMission();
		


	    overviewPanel.add(ComponentFactory.createBoldItalicLabel("Name:"), cc.xy(2, 2));
        // xywh(4, 2, 7, 1) spans columns 4 to 10, so the name can use the full width of the value
        // area.
        overviewPanel.add(ComponentFactory.createLabel(item.getName()), cc.xywh(4, 2, 7, 1));

        overviewPanel.add(ComponentFactory.createBoldItalicLabel("Mission:"), cc.xy(2, 4));
        overviewPanel.add(ComponentFactory.createLabel(parentMission.getName()), cc.xywh(4, 4, 7, 1));
     
        overviewPanel.add(ComponentFactory.createBoldItalicLabel("Rel Date:"), cc.xy(2, 6));
        overviewPanel.add(ComponentFactory.createLabel(EpsaUtils.formatDate(item.getReleaseDate())), cc.xy(4, 6));

        overviewPanel.add(ComponentFactory.createBoldItalicLabel("Access:"), cc.xy(8, 6));
        overviewPanel.add(ComponentFactory.createLabel(item.getAccess()), cc.xy(10, 6));

        overviewPanel.add(ComponentFactory.createBoldItalicLabel("Propr End:"), cc.xy(2, 8));
        overviewPanel.add(ComponentFactory.createLabel(EpsaUtils.formatDate(item.getProprietaryEnd())), cc.xy(4, 8));
        
        overviewPanel.add(ComponentFactory.createBoldItalicLabel("Stop Time:"), cc.xy(8, 8));
        overviewPanel.add(ComponentFactory.createLabel(EpsaUtils.formatDate(item.getStopTime())), cc.xy(10, 8));
        
        
        overviewPanel.add(ComponentFactory.createBoldItalicLabel("Download:"), cc.xy(2, 10));
        overviewPanel.add(createDownloadCombo(inputItem), cc.xy(4, 10));
	    overviewPanel.add(createDownloadButton(inputItem), cc.xy(6, 10,"left, center"));
        
	    
	    // The action names createMoreInfoPanel and passes the dataset and this panel, which match
	    // that method's parameters after the ActionEvent, so the first click starts a server
	    // fetch.
	    JButton moreInfoButton = ComponentFactory.createIconButtonWithBoldItalicLabel(EpsaUtils.getPathImage("arrow_down.png"),
				"More...", "Click here to see more info", this, "createMoreInfoPanel", new Object[]{item,overviewPanel});
	    // The name lets doShowMoreInfoPanel find and replace this button.
	    moreInfoButton.setName(MORE_INFO_BUTTON_NAME);
	    overviewPanel.add(moreInfoButton, cc.xy(10,10,"right, center"));
	    overviewPanel.add(createGetDatasetProductsButton(item),cc.xy(10,13,"right, center"));
        
	    //don't show the overview panel yet.
	    overviewPanel.setVisible(false);
	    
        //add custom color and default border to panel.
        overviewPanel.setBackground(ViewUtils.getRevertColorBackgroundItemPanel(index));
        overviewPanel.setBorder(ViewUtils.createDefaultBorder());

        
		return overviewPanel;
	}
	
	

	
	/**
	 * Places the details in row 12, spanning columns 2 to 10, then calls doShowMoreInfoPanel to
	 * show them and swap the button to Hide.... The details panel copies the overview's background
	 * to match its row.
	 */
	private void updateMoreDatasetInfoPanel(ExtendedDatasetTO extDataset, JPanel overviewPanel){
		
		//when changing layout structure, be sure to reflect changes on createOverviewDataPanel(...)
		JPanel extendedDatasetPanel = new JPanel(new FormLayout("right:45dlu, 4dlu, pref:grow", "pref:grow, 6dlu, pref, 4dlu"));
		// doShowMoreInfoPanel finds this panel by this name to show or hide it.
		extendedDatasetPanel.setName(MORE_INFO_PANEL_NAME);
		
		extendedDatasetPanel.add(ComponentFactory.createBoldItalicLabel("Conf. Note:"), cc.xy(1, 1,"right, top"));
		
		//Creating textarea property to allow copy info.
		final JTextArea area = EpsaViewUtils.createScrollabledTextArea(extDataset.getConfLevelNote(), 5);
		extendedDatasetPanel.add(new JScrollPane(area),cc.xy(3,1));
		
		extendedDatasetPanel.add(ComponentFactory.createBoldItalicLabel("Description:"), cc.xy(1, 3,"right, top"));

		//Creating textarea property to allow copy info.
		final JTextArea descArea = EpsaViewUtils.createScrollabledTextArea(extDataset.getDescription(), 5);
		extendedDatasetPanel.add(new JScrollPane(descArea),cc.xy(3,3));
		

		extendedDatasetPanel.setBackground(overviewPanel.getBackground());
		
		overviewPanel.add(extendedDatasetPanel, cc.xywh(2, 12, 9, 1, "fill, center"));
		//show info
		doShowMoreInfoPanel(overviewPanel,Boolean.TRUE);
	}

    /**
     * Builds the element from the item and download type the base view holds as current.
     */
    public RetrievalElement createRetrievalElement() {
		return RetrievalBeanFactory.createRetrievalElement(EPSAModel.getInstance().DATASET.DATASET_OID.getCompleteName(), 
			EpsaUtils.formatInteger(EpsaUtils.getDataSetTO(getCurrentResultBeanItem()).getDatasetOid()), getCurrentDownloadType().getType());
	}
    
    /**
     * The ActionEvent is taken only to fit the button action signature, and the dataset is
     * forwarded to the base class.
     */
    public void addToShoppingList(ActionEvent e, DatasetTO resultbeanItem){
		super.addToShoppingList(resultbeanItem);
    }
	
	/**
	 * Same forwarding as addToShoppingList, for a direct download.
	 */
	public void doDirectDownloadData(ActionEvent e,DatasetTO resultbeanItem){
		super.doDirectDownloadData(resultbeanItem);
	}
    
	
	

	/**
	 * Only the first More... button targets this method, because doShowMoreInfoPanel rebinds the
	 * button to showMoreInfoPanel. As a result, details are fetched once per overview panel.
	 */
	public void createMoreInfoPanel(ActionEvent e, DatasetTO resultbeanItem, JPanel overviewPanel){
		EpsaUtils.assignTaskToThreadPool(createSwingWorkerAssociatedToGetMoreDatasetInfo(resultbeanItem,overviewPanel),getMainObject().getAssociatedFrame(),"Getting More Dataset Details" );
	}
	

	public void showMoreInfoPanel(ActionEvent e, JPanel overviewPanel, Boolean showPanel){
		doShowMoreInfoPanel(overviewPanel, showPanel);
	}
	
	/**
	 * Shows or hides the details panel if one exists, then replaces the button with one that
	 * passes the opposite flag. For example, showPanel TRUE gives a Hide... button that calls
	 * showMoreInfoPanel with FALSE.
	 */
	public void doShowMoreInfoPanel(JPanel overviewPanel, Boolean showPanel){
		Component panel = null;
		
		if((panel = ViewUtils.getComponentByName(overviewPanel, MORE_INFO_PANEL_NAME))!=null){  
			panel.setVisible(showPanel);
		}
		
		// The old button is removed by name before the replacement goes into the same cell (10,
		// 10), so only one button sits there.
		overviewPanel.remove(ViewUtils.getComponentByName(overviewPanel, MORE_INFO_BUTTON_NAME)); 
		JButton moreInfoButton = null;
		if(showPanel){
			moreInfoButton = ComponentFactory.createIconButtonWithBoldItalicLabel(EpsaUtils.getPathImage("arrow_up.png"),
				"Hide...", "Click here to hide more info", this, "showMoreInfoPanel",  new Object[]{overviewPanel, Boolean.FALSE} );
		}
		else{
			moreInfoButton = ComponentFactory.createIconButtonWithBoldItalicLabel(EpsaUtils.getPathImage("arrow_down.png"),
					"More...", "Click here to see more info", this, "showMoreInfoPanel",  new Object[]{overviewPanel, Boolean.TRUE} );
		}
		moreInfoButton.setName(MORE_INFO_BUTTON_NAME);
		overviewPanel.add(moreInfoButton, cc.xy(10,10,"right, center"));
		
		overviewPanel.repaint();
		// Repainting and revalidating make the swapped button and the changed visibility take
		// effect.
		revalidate();
	}

	
    private SwingWorker createSwingWorkerAssociatedToGetMoreDatasetInfo(final DatasetTO resultbeanItem,final JPanel overviewPanel){
   	
    	// The cast requires the results container to be a ResultsView. Its global components and
    	// the container itself are handed to the worker.
    	ResultsView resultViewContainer = (ResultsView)getResultsViewContainer();
    	SwingWorker task = new SwingWorker(resultViewContainer.getResultViewGlobalComponents(),resultViewContainer){
    		
			private ExtendedDatasetTO result;

			public void work() throws Exception {
   			
				result = ActionHandler.doGetExtendedDataset(resultbeanItem,
						       getMainObject().getCryptedCurrentUser());
				
				// A null answer is turned into an exception so it is not passed on to
				// updateMoreDatasetInfoPanel.
				if(result==null){
			  		throw new UIArchiveException(null,"empty.result");
			  	}	
			}
			
			public void update(){
				// Builds the details panel inside the overview panel that the clicked button
				// belongs to.
				updateMoreDatasetInfoPanel(result, overviewPanel);
			}

			public void showError(Exception e) {
				EpsaViewUtils.showError(e,"Getting More Dataset Details",getMainObject().getAssociatedFrame());
			}
			
    	};
    	
        return task;
	}

}
