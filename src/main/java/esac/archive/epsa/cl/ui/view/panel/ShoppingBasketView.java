/*
 * Holds the shopping basket view, which picks item-specific panels and retrieval requests by
 * visiting basket items and sends checkout as a background task. createItemsPanel and
 * createItemsOverviewPanel pass the result bean's first item to ShoppingBasketVisitor. Its
 * createPanel overloads also store the new dataset or product view in a field of the outer class.
 * At checkout, each item's download type is read back from those stored views, so the items panels
 * have to be built before doShoppingCheckOut runs. A finished request shows the request ID,
 * empties the basket and notifies observers.
 */
package esac.archive.epsa.cl.ui.view.panel;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.AbstractVisitor;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.RetrievalBeanFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractShoppingBasketView;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.absi.modules.common.retrievalbean.RetrievalBean;
import esac.archive.absi.modules.common.retrievalbean.RetrievalElement;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.ActionHandler;
import esac.archive.epsa.cl.ui.helper.Constants;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.common.entitymodel.EPSAModel;
import esac.archive.epsa.common.model.transferobjects.DatasetTO;
import esac.archive.epsa.common.model.transferobjects.ProductTO;

import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

public class ShoppingBasketView extends AbstractShoppingBasketView {

	private static final long serialVersionUID = -6438627648422207835L;

	private static final Logger logger = Utils.getLogger(ShoppingBasketView.class);

	/**
	 * Set by ShoppingBasketVisitor.createPanel(DatasetTO) and read by
	 * createRetrievalElement(DatasetTO) to get each dataset's chosen download type. It stays null
	 * until the datasets panel is created.
	 */
	private ShoppingDatasetsView shoppingDatasetsView;
	/**
	 * Product counterpart of shoppingDatasetsView, set by createPanel(ProductTO) and read by
	 * createRetrievalElement(ProductTO).
	 */
	private ShoppingProductsView shoppingProductsView;
	
	
	public ShoppingBasketView(UIEpsa mainObject) {
		super(mainObject);
	}
	
	/**
	 * EpsaUtils.getItemType classifies the item so the base class files it under the right type.
	 * The showUpdatedPanel flag is passed on unchanged.
	 */
	public void addShoppingItem(ResultBeanItem item, boolean showUpdatedPanel) {
		super.addShoppingItem(item, EpsaUtils.getItemType(item),showUpdatedPanel);
	}
	
	public void removeShoppingItem(ResultBeanItem item, boolean showUpdatedPanel) {
		super.removeShoppingItem(item, EpsaUtils.getItemType(item),showUpdatedPanel);
	}
	
	/**
	 * After the base refresh, the main controller's shopping buttons are updated so they match the
	 * new basket contents.
	 */
	public void updateShoppingPanels(String type) {
		super.updateShoppingPanels(type);
		getCastedMainObject().updateShoppingButtons();
	}
	
	/**
	 * Same button refresh as updateShoppingPanels, repeated because clearing goes through its own
	 * base method.
	 */
	public void clearShoppingBasket() {
		super.clearShoppingBasket();
		getCastedMainObject().updateShoppingButtons();
	}
	
	/**
	 * Only the first item's runtime type chooses between the dataset and product panels, so the
	 * whole bean is shown with that one kind of view. An empty bean makes get(0) throw, which is
	 * logged and gives a blank panel.
	 */
	public JPanel createItemsPanel(ResultBean resultbean) {
		try{
			return (JPanel)new ShoppingBasketVisitor(resultbean).visit(resultbean.getResultBeanItems().get(0), "createPanel");
		}
		catch(Exception e){
			logger.error("Error creating specific shopping basket panel",e);
		}
		
		return new JPanel();
	}
	
	/**
	 * Same dispatch as createItemsPanel, but into createOverviewPanel. Overview views are not
	 * stored in fields, so they play no part in checkout.
	 */
	public JPanel createItemsOverviewPanel(ResultBean resultbean) {
		try{
			return (JPanel)new ShoppingBasketVisitor(resultbean).visit(resultbean.getResultBeanItems().get(0), "createOverviewPanel");
		}
		catch(Exception e){
			logger.error("Error creating specific shopping basket overview panel",e);
		}
		
		return new JPanel();
	}
	

	/**
	 * The cast holds for the object the constructor received, since the constructor only accepts a
	 * UIEpsa.
	 */
	protected UIEpsa getCastedMainObject() {
		return (UIEpsa)getMainObject();
	}
	
	
	/**
	 * Builds one retrieval element per basket item and wraps them, with the current user's name
	 * and the "TAR" string, into a RetrievalBean. The elements go into a HashSet, so elements
	 * equal under equals become one entry. The first item that cannot be converted aborts the
	 * whole bean.
	 */
	private RetrievalBean getPopulatedRetrievalBean() throws UIArchiveException {
		
		HashSet retrievalElementSet = new HashSet();
		for (Iterator it=this.getAllItems().iterator();it.hasNext();){
			retrievalElementSet.add(createRetrievalElement((ResultBeanItem)it.next()));
		}
		
		RetrievalBean retrievalBean = new RetrievalBean(getCastedMainObject().getCurrentUser().getUserName(),"TAR",retrievalElementSet);
		
		return retrievalBean;
	}


	
	/**
	 * Throws after logging a failure, so that no item is left out of the request. This happens
	 * when the matching items panel has not been built yet.
	 */
	private RetrievalElement createRetrievalElement(ResultBeanItem item) throws UIArchiveException {
		try{
			return (RetrievalElement)new ShoppingBasketVisitor().visit(item, "createRetrievalElement");
		}
		catch(Exception e){
			logger.error("Error creating retrieval element", e);
			throw new UIArchiveException(e, "retrieval.element.invalid");
		}
	}

	/**
	 * Each operation has an overload for DatasetTO and one for ProductTO, and the item's type
	 * selects which one runs. The no-argument constructor leaves result null, which only the panel
	 * builders read.
	 */
	public class ShoppingBasketVisitor extends AbstractVisitor{
		
		ResultBean result = null;
		
		public ShoppingBasketVisitor(){}
		
		public ShoppingBasketVisitor(ResultBean result) {
			super();
			this.result = result;
		}
		

		public Object createPanel(DatasetTO item){
		  // Keeping the view in the outer field lets createRetrievalElement ask it for download
		  // types later.
		  return shoppingDatasetsView = new ShoppingDatasetsView(getCastedMainObject(),result);
		}
		
		public Object createPanel(ProductTO item){
		  return shoppingProductsView = new ShoppingProductsView(getCastedMainObject(),result);
		}
		
		public Object createOverviewPanel(DatasetTO item){
		  return new ShoppingOverviewDatasetsView(getCastedMainObject(),result);
		}
		
		public Object createOverviewPanel(ProductTO item){
		  return new ShoppingOverviewProductsView(getCastedMainObject(),result);
		}
		
		
		/**
		 * Pairs the download type chosen in the datasets view with the DATASET_OID column name and
		 * the formatted dataset OID.
		 */
		public Object createRetrievalElement(DatasetTO item){
			String downloadType = shoppingDatasetsView.getDownloadType(item).toString();
			return RetrievalBeanFactory.createRetrievalElement(EPSAModel.getInstance().DATASET.DATASET_OID.getCompleteName(), 
				EpsaUtils.formatInteger(item.getDatasetOid()), downloadType);
		}
		
		/**
		 * Product counterpart, using the products view, PRODUCT_OID and the product OID.
		 */
		public Object createRetrievalElement(ProductTO item){
			String downloadType = shoppingProductsView.getDownloadType(item).toString();
			return RetrievalBeanFactory.createRetrievalElement(EPSAModel.getInstance().PRODUCT.PRODUCT_OID.getCompleteName(), 
					EpsaUtils.formatInteger(item.getProductOid()), downloadType);
		}

	}
	
    /**
     * Closes only after a Yes answer. Any other choice, including dismissing the dialog, leaves
     * the view open. doNotify then informs observers.
     */
    public void doExit() {
    	if (ViewUtils.showConfirmDialog("Please confirm you want to close this view.",
	      "Confirmation Message", getCastedMainObject().getAssociatedFrame()) != JOptionPane.YES_OPTION)
		  return;
    	super.doNotify();
    }
    
	/**
	 * A non-Yes answer keeps every item in the basket.
	 */
	public void doRemoveAll(){
		if (ViewUtils.showConfirmDialog("Please confirm you want to remove all items from the Shopping Cart.",
			      "Confirmation Message", getCastedMainObject().getAssociatedFrame()) != JOptionPane.YES_OPTION){
				return;
		}
		super.doRemoveAll();
	}

	
	/**
	 * Skips the dialog, for callers that already decided the basket must be emptied.
	 */
	public void doRemoveAllWithNoConfirmation(){
		super.doRemoveAll();
	}
	
	public void doShoppingCheckOut(){
		// An empty basket (also the only one a guest can have) has nothing to request.
		if (getAllItems().isEmpty()) {
			ViewUtils.showInfoMessage(Constants.NONE_ITEMS_IN_SHOPPING_CART_MSG, "Shopping Basket", getParentFrame());
			return;
		}
		// The bean is built on the calling thread before the worker is queued, so a conversion
		// failure is shown here and no request is sent.
		final RetrievalBean retrievalBean;
		try {
			retrievalBean = getPopulatedRetrievalBean();
		} catch (UIArchiveException e) {
			EpsaViewUtils.showError(e, "Shopping Basket", getParentFrame());
			return;
		}
		EpsaUtils.assignTaskToThreadPool(createSwingWorkerAssociatedToShoppingBasketCheckout(retrievalBean), getParentFrame(),"Shopping Basket");
	}
	
	private SwingWorker createSwingWorkerAssociatedToShoppingBasketCheckout(final RetrievalBean retrievalBean){
		
		
		// init and finish pass the view's buttons to the worker's default setup and teardown. work
		// sends the request and stores the returned ID. update reports that ID with the user's
		// email. showError reports failures in the basket's frame.
		SwingWorker task = new SwingWorker(getCastedMainObject().getGlobalComponents(), this){
            
			private String requestId = null;

            public void init(){
            	super.defaultInit(null,getButtons());
            }
                        
            public void finish(){
                super.defaultFinish(getButtons(),null);
            }
            
            public void work() throws Exception {
            	// The encrypted form of the user goes to the service call, while update takes the
            	// email from the plain current user.
            	requestId = ActionHandler.doShoppingBasketCheckOut(retrievalBean,getCastedMainObject().getCryptedCurrentUser());
            }

            public void update() {
            	
            	String userEmail = getCastedMainObject().getCurrentUser().getEmail();
   			ViewUtils.showInfoMessage(MessageFormat.format("Your Product Request ID is {0}.\n" + 
   			"Once the requested data is ready for download,\n" +
   			"you will receive an email with follow on intructions at {1}", 
					requestId,userEmail),"Shopping Basket",getParentFrame());
   			   			
   			   // clearShoppingBasket also refreshes the shopping buttons, and doNotify then tells
   			   // observers that checkout finished.
   			   clearShoppingBasket();
			   doNotify();
            }
            
			
            public void showError(Exception e) {
				EpsaViewUtils.showError(e,"Shopping Basket",getParentFrame());
			}
		};
	
		return task;
     
	}
	

}
