package esac.archive.absi.interfaces.cl.uiskeleton.view.components;

import java.awt.Component;

/**
 * A component that reacts when a background task starts and stops.
 */
public interface GlobalComponent {

	/** The wrapped component itself. */
	Component getComponent();

	void doStart();

	void doStop();

	boolean isActive();
}
