package esac.archive.absi.interfaces.cl.uiskeleton.view.components;

/**
 * A tab container that tells its {@link TabObserver}s when the tab of a given name is selected.
 */
public interface TabObservable {

	void attach(String tabName, TabObserver observer);
}
