package esac.archive.absi.interfaces.cl.uiskeleton.view.components;

/**
 * Told when the tab it observes is selected or left.
 */
public interface TabObserver {

	void tabSelected(boolean selected);
}
