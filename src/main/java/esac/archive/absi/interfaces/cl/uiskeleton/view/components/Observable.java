package esac.archive.absi.interfaces.cl.uiskeleton.view.components;

/**
 * A view component that notifies its {@link Observer}s of a change.
 */
public interface Observable {

	void attach(Observer observer);

	/** Calls update(this) on every attached observer. */
	void doNotify();
}
