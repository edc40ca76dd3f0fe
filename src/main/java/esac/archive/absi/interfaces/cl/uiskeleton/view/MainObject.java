package esac.archive.absi.interfaces.cl.uiskeleton.view;

import javax.swing.JFrame;

/**
 * The application object every view belongs to: it owns the main frame.
 */
public interface MainObject {

	/** The main frame, parent of the application's dialogs. */
	JFrame getAssociatedFrame();
}
