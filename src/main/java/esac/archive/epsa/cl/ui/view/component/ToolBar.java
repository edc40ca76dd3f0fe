/*
 * Supplies the application-specific parts of a shared toolbar base: the classpath folder for
 * button images, the XML descriptor parsed from the classpath, and the handler methods that take
 * an ActionEvent. Most handlers ignore the event and forward to the UIEpsa main object, except
 * showView, which passes on its action command. The observer wiring picks buttons by their
 * position among the top-level children of the button tree and attaches them to tab subjects under
 * fixed or given view names. cancelTasks asks for confirmation and then stops every current task,
 * not only those of one view.
 */
package esac.archive.epsa.cl.ui.view.component;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.UITaskHandler;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.model.ButtonTreeNode;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.AbstractToolBar;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.GlobalComponent;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.TabObservable;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.TabObserver;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;

import java.awt.event.ActionEvent;
import java.io.InputStream;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;

/**
 * 
 * Search Tool Bar
 */

public class ToolBar extends AbstractToolBar {

	/** Serial version UID */
	private static final long serialVersionUID = 1162122935292744774L;
	/** Logger */
	private static final Logger            logger = Utils.getLogger(ToolBar.class);

	/**
	 * Constructor
	 * @param mainObject UIEpsa
	 * @throws Exception
	 */
	public ToolBar(UIEpsa mainObject) throws Exception {
		super(mainObject);
		
	}
	
	
	/**
	 * Returns null when the help factory cannot be obtained, so callers must cope with a missing
	 * help button.
	 */
	public JButton createToolbarHelpButton() {
		JButton helpButton;
		try {
			helpButton = EpsaUtils.getHelpFactory().createHelpButton();
			helpButton.setName("helpToolbarButton");
			return helpButton;
		}
		catch (UIArchiveException e) {
			// The error line carries only the message text; the full stack trace is logged at
			// debug level on the next line.
			logger.error("Error getting helpFactory in tool bar creation" + EpsaUtils.getErrorMesssage(e));
			logger.debug("Error getting helpFactory in tool bar creation: ", e);
		}
		return null;
	}


	@Override
	public String getPathImages() {
		// Absolute classpath folder for toolbar images; the trailing slash lets a bare file name
		// complete the path.
		return "/esac/archive/epsa/cl/ui/resource/image/";
	}


	@Override
	public Document loadToolBarDescriptor() throws Exception {
		String file = "/esac/archive/epsa/cl/ui/resource/toolBarDescriptor.xml";
		// getResourceAsStream returns null when the resource is missing, and parse then throws
		// instead of returning a document.
		InputStream is = getClass().getResourceAsStream(file);
		
		try {
			Document doc = DocumentBuilderFactory.newInstance()
				.newDocumentBuilder()
				.parse(is);
	
			return doc;
		} finally {
			// Closing in finally releases the stream whether parsing succeeds or throws; the null
			// check covers a missing resource.
			if (is != null) is.close();
		}
	}
	
	
	/**
	 * Buttons are picked by position: child 0 observes the "Search" tab and child 3 the "Shopping
	 * Basket" tab, so both must implement TabObserver. Nothing is attached when there are no
	 * buttons.
	 */
	public void setButtonsAsObservers(TabObservable subject) {
		ButtonTreeNode buttons = getButtons();
		if (!buttons.hasChildren()) {
			return;
		}
		subject.attach("Search", (TabObserver) buttons.getChildren().get(0));
		subject.attach("Shopping Basket", (TabObserver) buttons.getChildren().get(3));
	}


	/**
	 * Child 1 is attached under the given view name; with fewer than two top-level buttons the
	 * call does nothing.
	 */
	public void setResultButtonAsObserver(TabObservable subject, String viewName) {
		ButtonTreeNode buttons = getButtons();
		if (!buttons.hasChildren() || buttons.getChildren().size() < 2) {
			return;
		}
		subject.attach(viewName, (TabObserver) buttons.getChildren().get(1));
	}
	
		
	public void closeAllResults(ActionEvent e) {
		((UIEpsa)getMainObject()).closeAllResults();
				
	}

    /**
     * Passes false, while loadNextSessionQuery passes true; the flag picks which neighbouring
     * session query is loaded.
     */
    public void loadLastSessionQuery(ActionEvent e) {
        ((UIEpsa)getMainObject()).loadAdjacentSessionQuery(false);                
    }
    
    public void loadNextSessionQuery(ActionEvent e) {
        ((UIEpsa)getMainObject()).loadAdjacentSessionQuery(true);                
    }
	
    
    /**
     * The action command of the event names the view that the main object shows.
     */
    public void showView(ActionEvent e) {
        ((UIEpsa)getMainObject()).showView(e.getActionCommand());
    }
    
    /**
     * The task count in the dialog text is read once for the message and once more for the log
     * line after confirmation.
     */
    public void cancelTasks(ActionEvent e) {
    	UITaskHandler swHandler = UITaskHandler.getInstance();
    	// Any answer but Yes means the user did not confirm, and nothing is cancelled.
    	if (ViewUtils.showConfirmDialog(MessageFormat.format("There are {0} active tasks. Confirm you want to cancel them.", swHandler.getAllTasks().size()), 
    			"Canceling active tasks", this) != JOptionPane.YES_OPTION) {
    		return;
        }
    	logger.info ("About to cancel " + swHandler.getAllTasks().size() + " tasks.");
    	// Stops all current tasks, unlike AbstractFileViewer.doCancel, which passes its own view
    	// to the handler.
    	swHandler.stopCurrentTasks();
    }
    
        
    /**
     * Looks the button up by its label, disables it and wraps it as a global component, so it
     * starts inactive until other code enables it.
     */
    public GlobalComponent getCancelTasksButton() {
    	JButton button = getButton("Cancel Tasks");
 		button.setEnabled(false);
 		return ViewUtils.createButtonAsGlobalComponent(button);
    }
    
	}
