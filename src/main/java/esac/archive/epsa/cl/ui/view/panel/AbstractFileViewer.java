/*
 * Base view that shows the text of one repository file in a read-only area, lets the user save
 * that text to a local file and cancel its loading. initViewComponent builds a fixed layout whose
 * top and bottom parts come from subclasses, then calls the configureComponents hook.
 * updateFileContent stores the file, clears the text and hands a worker to the thread pool. The
 * worker's work fetches the content into currentFileContent, and its update shows that text and
 * the name from getFileName. Saving reads the same currentFileContent, so it only has something to
 * write once a fetch has succeeded.
 */
package esac.archive.epsa.cl.ui.view.panel;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.ButtonBarFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.UITaskHandler;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractView;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.AuthenticatedComponent;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.ActionHandler;
import esac.archive.epsa.cl.ui.helper.Constants;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.common.model.transferobjects.RepositoryFileTO;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

import org.apache.log4j.Logger;

public abstract class AbstractFileViewer extends AbstractView  implements AuthenticatedComponent {


	private static final long serialVersionUID = 5817595773236973677L;

	private static final Logger logger = Utils.getLogger(AbstractFileViewer.class);
	
	/**
	 * Layout and constraints
	 */
	protected static CellConstraints cc   = new CellConstraints();
	/**
	 * Text from the last successful fetch; doSaveFile refuses to save when it is empty.
	 */
	private String                   currentFileContent;

	private   RepositoryFileTO repositoryFile;
						
	private JPanel         mainPanel;
	private JTextArea      fileContentArea;

	/**
	 * Created on the first save and kept, so later saves reuse the same chooser instance.
	 */
	private JFileChooser    fileChooser;
	private JLabel          fileNameLabel;

	
	/**
	 * Constructor
	 * 
	 * @param mainObject
	 *            UIEpsa
	 * @param titleView
	 *            View titling
	 */
	public AbstractFileViewer(UIEpsa mainObject, String titleView) {
		super(mainObject, titleView);
	}
	
	
		/**
	 * Create View 
	 * 
	 */
	@Override
	public Component initViewComponent() {
		// The panel is built before configureComponents runs, so subclass hooks can use the
		// components that createTopPanel and createBottomPanel made.
		Component panel = createMainPanel();
		configureComponents();
		// The cast holds because createMainPanel always returns a JPanel.
		return ViewUtils.getScrollablePanel((JPanel) panel);
	}

	/**
	 * Child classes register the events & observers
	 */
	protected void configureComponents() {
	}
	
	
	/**
	 * Create the main panel
	 * 
	 * @return Component
	 */
	private Component createMainPanel() {
		// A 10dlu margin on every side around a single growing cell that holds mainPanel.
		JPanel containerPanel = new JPanel(new FormLayout("10dlu, pref:grow, 10dlu", "10dlu, fill:pref:grow, 10dlu"));
		mainPanel = new JPanel();

		containerPanel.add(mainPanel, cc.xy(2, 2)); 

		// Nine rows: margin, top panel (2), growing spacer, file name label (4), 1dlu gap, text
		// area (6), growing spacer, bottom panel (8), margin; the adds below use rows 2, 4, 6 and
		// 8.
		mainPanel.setLayout(new FormLayout("10dlu, pref:grow, 10dlu", "10dlu, pref, max(pref;4dlu):grow, pref, 1dlu, pref:grow,"
				+ " max(pref;4dlu):grow, pref, 10dlu"));
		mainPanel.add(createTopPanel(), cc.xy(2, 2));
		mainPanel.add(createBottomPanel(), cc.xy(2, 8));

		fileNameLabel = ComponentFactory.createColouredBoldLabelL("", null);
		mainPanel.add(fileNameLabel, cc.xy(2, 4));
		fileContentArea = new JTextArea();
		fileContentArea.setEditable(false);
		JScrollPane scrollPane = new JScrollPane(fileContentArea, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// The preferred size of the scroll pane, not of the text, sets how much file content is
		// visible before scrolling.
		scrollPane.setPreferredSize(Constants.CATALOG_VIEWER_SIZE);

		mainPanel.add(scrollPane, cc.xy(2, 6));

		return containerPanel;
	}
	
	protected Component createButtonsPanel(JButton[] buttons) {
		// A single growing column lets the bar span the full width, so buttonsBar's right
		// alignment pushes the buttons to the right edge.
		PanelBuilder builder = new PanelBuilder(new FormLayout("fill:default:grow", "min"));
		builder.add(ButtonBarFactory.buildRightAlignedBar(buttons));

		return builder.getPanel();
	}

	/**
	 * Create the upper panel
	 * 
	 * @return Component
	 */
	protected abstract Component createTopPanel();


	protected abstract Component createBottomPanel();


	protected abstract JButton[] getCancelButtons();
	protected abstract JButton[] getNoCancelButtons();
	
	
	public RepositoryFileTO getRepositoryFile() {
		return repositoryFile;
	}


	public void setRepositoryFile(RepositoryFileTO repositoryFile) {
		this.repositoryFile = repositoryFile;
	}

	@Override
	public boolean isEmpty() {
		// The view counts as empty until a repository file is set; subclasses may use another
		// rule.
		return (getRepositoryFile() == null);
	}

	protected UIEpsa getCastedMainObject() {
		return (UIEpsa)getMainObject();
	}
	
	public String getCurrentFileContent() {
		return currentFileContent;
	}


	public void setCurrentFileContent(String currentFileContent) {
		this.currentFileContent = currentFileContent;
	}
		
	protected void updateFileContent(RepositoryFileTO repositoryFile) {
		// The file is stored before the worker starts, because the worker's work reads it through
		// getRepositoryFile.
		setRepositoryFile(repositoryFile);
		// Clearing first keeps the previous file's text from showing while the new one loads.
		fileContentArea.setText(null); 
		// Runs asynchronously: the method returns before the content arrives, and the text area is
		// filled later by the worker's update.
		EpsaUtils.assignTaskToThreadPool(createSwingWorkerAssociatedToGetFile(), getParentFrame(), "Reloading File Content");
	}
	
	
	protected void updateTitleView(String title) {
		mainPanel.setBorder(ViewUtils.createDefaultPanelBorder(title));
	}

	
	protected JButton createSaveButton() {
		return ComponentFactory.createBorderIconButtonWithKeyAndActionListeners(EpsaUtils.getPathImage("save.png"),
                "Save", "Save to a File", this, "saveFile");  
	}
	
	protected JButton createCancelButton() {
		return ComponentFactory.createBorderIconButtonWithKeyAndActionListeners(EpsaUtils.getPathImage("cancel-xs.png"),
                "Cancel", "Cancel Task", this, "cancel");  
	}
	
	
    /**
     * The default null makes the save dialog propose "file.txt" and leaves the name label empty;
     * subclasses return a real name.
     */
    protected String getFileName() {
    	return null;
    }
    
    protected abstract void doRefreshView();

    
    public void saveFile(ActionEvent e) {
    	doSaveFile();
    }


    public void saveFile(KeyEvent e) {
    	doSaveFile();
    }



	public void doSaveFile() {
		
		if (Utils.isEmpty(getCurrentFileContent())) {
			ViewUtils.showErrorMessage("No file to save.", "Saving File", this);
			return;
		}

		try {
			if (fileChooser == null) {
				fileChooser = new JFileChooser();
			}

			// With no file name from getFileName, "file.txt" is proposed.
			fileChooser.setSelectedFile(new File((Utils.isEmpty(getFileName()) ? "file.txt" : getFileName())));
			// Cancel ends the save here.
			if (fileChooser.showSaveDialog(this) == JFileChooser.CANCEL_OPTION) {
				return;
			}
			// FileWriter replaces an existing file with the chosen name; this code asks no
			// overwrite question.
			BufferedWriter out = new BufferedWriter(new FileWriter(fileChooser.getSelectedFile()));
			try {
				out.write(getCurrentFileContent());
			} finally {
				// Closing in finally flushes the buffer and frees the file even if write throws.
				out.close();
			}
			ViewUtils.showInfoMessage("File sucessfully saved!", "Saving File", this);
		}
		catch (IOException ioe) {
			// IO failures are wrapped with the "saving.file.error" key and reported against this
			// view.
			EpsaViewUtils.showError(new UIArchiveException(ioe, "saving.file.error"), "Saving File", this);
		}
	}
	
    
    public void cancel(ActionEvent e) {
    	doCancel();
    }
    
    public void cancel(KeyEvent e) {
    	doCancel();
    }

    
    /**
	 * Cancel the actual thread
	 */
	public synchronized void doCancel() {
		// Any answer but Yes, or closing the dialog, keeps the task running.
		if (JOptionPane.showConfirmDialog(this, "Please confirm you want to cancel the current task.", "Cancel Task",
				JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
			return;
		}
		UITaskHandler handler = UITaskHandler.getInstance();
		// Passes this view, whereas ToolBar.cancelTasks calls the no-argument form.
		handler.stopCurrentTasks(this);
		logger.info("Requesting file task canceled!");
	}
	
	private SwingWorker createSwingWorkerAssociatedToGetFile() {

		// The worker gets the main object's global components and this view.
		SwingWorker task = new SwingWorker(getCastedMainObject().getGlobalComponents(), this) {

			@Override
			public void init() {
				// init and finish pass the same two button arrays in swapped order.
				super.defaultInit(getCancelButtons(), getNoCancelButtons());
			}

			@Override
			public void finish() {
				super.defaultFinish(getNoCancelButtons(), getCancelButtons());
			}

			@Override
			public void work() throws Exception {
				// Uses the main object's getCryptedCurrentUser, falling back to
				// EpsaUtils.getAnonymousUser() when it returns null.
				setCurrentFileContent(ActionHandler.doGetRepositoryFile(getRepositoryFile(),
						(getCastedMainObject().getCryptedCurrentUser() == null ? EpsaUtils.getAnonymousUser() :
							getCastedMainObject().getCryptedCurrentUser())));
			}

			@Override
			public void update() {
				fileContentArea.setText(getCurrentFileContent());
				// Moving the caret to 0 scrolls the area back to the start of the new text.
				fileContentArea.setCaretPosition(0);
				fileNameLabel.setText(getFileName());
			}

			@Override
			public void showError(Exception e) {
				EpsaViewUtils.showError(e, "Get Content File", getParentFrame());
			}

	};
	return task;
}
	
	
}
