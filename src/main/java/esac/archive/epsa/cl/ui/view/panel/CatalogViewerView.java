/*
 * Lists the catalogue files of one dataset and shows the chosen one through the base file viewer.
 * update(dataset) starts a worker that queries the catalogue list. The worker's update fills the
 * JList with file names and a map from each name to its RepositoryFileTO, then selects the first
 * entry. The selection listener calls doRefreshView, which looks up the selected name in the map
 * and passes that file to updateFileContent. The loadingCatalogue flag blocks a second list reload
 * while one is running, and the view closes when the dataset is null or the list comes back empty
 * or missing.
 */
package esac.archive.epsa.cl.ui.view.panel;

import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.ActionHandler;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.common.model.transferobjects.DatasetTO;
import esac.archive.epsa.common.model.transferobjects.RepositoryFileTO;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.log4j.Logger;

/**
 * This class show the display of a catalog resources
 */
public class CatalogViewerView extends AbstractFileViewer {

	private static final long serialVersionUID = -870901326487629011L;
	
	private static final Logger logger = Utils.getLogger(CatalogViewerView.class);
	
	
	private   DatasetTO    dataset;
	/**
	 * Keys are file names, so two files with the same name keep only the last one put; the map is
	 * rebuilt on each reload.
	 */
	private Map<String, RepositoryFileTO>       repositoryFileMap;
	
	private String                  		currentCatalogName;
		
	private JButton                         topSaveButton;


	/**
	 * Holds file name strings only; doRefreshView casts the selection to String.
	 */
	private JList               catalogList;


	/**
	 * Set in the reload worker's init and cleared at the end of finish; while it is true, update
	 * does not start another reload.
	 */
	private boolean				loadingCatalogue;
	
	
	/**
	 * Constructor
	 * @param mainObject UIEpsa
	 */
	public CatalogViewerView(UIEpsa mainObject) {
		super(mainObject, "Dataset Catalogues Viewer");
	}

	@Override
	public void configureComponents() {

		catalogList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Intermediate events during a selection drag are skipped, so one refresh runs per
				// settled selection; a cleared selection gives null and is also skipped.
				if (e.getValueIsAdjusting()) {
					return;
				}
				Object newValue = ((JList) e.getSource()).getSelectedValue();
				if (newValue != null) {
					doRefreshView();
				}
			}
		});
	}
	
	@Override
	protected Component createTopPanel() {

		// Columns: the label, a 4dlu gap, the list at 120dlu, a growing gap, and the save button
		// bar at the right.
		JPanel topPanel = new JPanel(new FormLayout("right:pref, 4dlu, left:120dlu, 2dlu:grow, right:pref", "pref"));
		topSaveButton = createSaveButton();

		topPanel.add(ComponentFactory.createLabel("Catalogue Name"), cc.xy(1, 1));
		catalogList = new JList();
		catalogList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		topPanel.add(ComponentFactory.createScrollList(catalogList, 6), cc.xy(3, 1));
		topPanel.add(createButtonsPanel(new JButton[] { topSaveButton }), cc.xy(5, 1, "right, center"));
		return topPanel;
	}


	
	
	@Override
	protected Component createBottomPanel() {
		return createButtonsPanel(new JButton[] {});
	}


	public void userLoggedInCheck() {

		// With no logged-in user the login is started and the method returns; otherwise it does
		// nothing.
		if (getCastedMainObject().getCurrentUser() == null) {
			getCastedMainObject().performLogin(this);
			return;
		}
	}
	

	public DatasetTO getDataset() {
		return dataset;
	}

	public void setDataset(DatasetTO dataset) {
		this.dataset = dataset;
	}

	
	public String getCurrentCatalogName() {
		return currentCatalogName;
	}


	public void setCurrentCatalogName(String currentCatalogName) {
		this.currentCatalogName = currentCatalogName;
	}


	@Override
	protected String getFileName() {
		return getCurrentCatalogName();
	}


	private void reloadCatalogList() {
		EpsaUtils.assignTaskToThreadPool(createSwingWorkerAssociatedToReloadCatalogList(), getParentFrame(), "Reloading Catalog List");
	}
	
	
	
	public void update(DatasetTO dataset) {
		setDataset(dataset);
		// isEmpty is overridden here, so a null dataset closes the view rather than loading
		// anything.
		if (isEmpty()) {
			close();
			return;
		}
		
		if (!loadingCatalogue) {
			reloadCatalogList();
		}
	}
	
	@Override
	public boolean isEmpty() {

		return (getDataset() == null);
	}
	
	

	@Override
	protected JButton[] getCancelButtons() {
		// The empty cancel array means only the save button is passed to the worker's init and
		// finish.
		return new JButton[] { };
	}
	
   @Override
	protected JButton[] getNoCancelButtons() {
		return new JButton[] {topSaveButton }; 
	}
	

	private RepositoryFileTO getRepositoryFile(Object o) {
		// Returns null for a name that is not in the map built by the last reload.
		return repositoryFileMap.get(o);
	}

    public void refreshView(ActionEvent e) {
    	doRefreshView();
    }

    
    public void refreshView(KeyEvent e) {
    	doRefreshView();
    }

   
	/**
	 * Do the refresh
	 * 
	 */
   @Override
   protected void doRefreshView() {
		// The name is stored before updateFileContent, because the worker's update shows it
		// through getFileName.
		setCurrentCatalogName((String) catalogList.getSelectedValue());
		logger.debug("Selected Catalogue item: " + catalogList.getSelectedValue());
		updateFileContent(getRepositoryFile(catalogList.getSelectedValue()));	   
	}

	@Override
	public void postAuthentication() {
		//nothing
	}

	
	private SwingWorker createSwingWorkerAssociatedToReloadCatalogList() {

		SwingWorker task = new SwingWorker(getCastedMainObject().getGlobalComponents(), this) {

			private ResultBean result;
			
			@Override
			public void init() {
				loadingCatalogue = true;
				super.defaultInit(getCancelButtons(), getNoCancelButtons());
			}

			@Override
			public void finish() {
				super.defaultFinish(getNoCancelButtons(), getCancelButtons());
				// Closes the view when work failed before assigning result, or when it returned no
				// items; an empty catalogue makes work throw after result is set with size 0, so
				// finish closes it. The flag is cleared last, so a later update can reload.
				if (result == null || result.getResultBeanItems().size() == 0) {
					close();
				}
				loadingCatalogue = false;
			}

			@Override
			public void work() throws Exception {
				// The catalogue query is cached under a key built from the dataset OID's string
				// form.
				result = ActionHandler.doExecuteQueryWhithNoLog(QueryBeanFactory
						.createQueryBeanToGetCatalogList(getDataset().getDatasetOid()), 
						 		EpsaUtils.getKeyCacheForRetrievingCatalogList(getDataset().getDatasetOid().toString()));  
				
				if (result.getResultBeanItems().size() == 0) {
					throw new UIArchiveException("empty.catalog");
				}

			}

			@Override
			public void update() {
				logger.debug("In CatalogViewerView.createSwingWorkerAssociatedToReloadCatalogList.update()");

				List<String> values = new ArrayList<String>();
				repositoryFileMap = new HashMap<String, RepositoryFileTO>();
				for (int i = 0 ; i < result.getResultBeanItems().size(); i++) {
					RepositoryFileTO file = (RepositoryFileTO)result.getResultBeanItems().get(i);
					values.add(file.getFileName());
					repositoryFileMap.put(file.getFileName(), file);
				}
				catalogList.setListData(values.toArray());
				// Selecting index 0 fires the selection listener, which loads the first
				// catalogue's content through doRefreshView.
				catalogList.setSelectedIndex(0);
				setCurrentCatalogName(values.get(0));
				// The title uses the dataset id, while the cache key uses the dataset OID.
				updateTitleView(MessageFormat.format("Dataset Catalogue Viewer for {0}", dataset.getId()));
			}

			@Override
			public void showError(Exception e) {
				EpsaViewUtils.showError(e, "Reloading Catalog List", getParentFrame());
			}

	};
	return task;
}



}
