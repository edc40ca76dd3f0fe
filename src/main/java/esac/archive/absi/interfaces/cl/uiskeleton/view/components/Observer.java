package esac.archive.absi.interfaces.cl.uiskeleton.view.components;

/**
 * Listener of an {@link Observable} view component.
 */
public interface Observer {

	/** Called by the subject when its state has changed. */
	void update(Observable subject);
}
