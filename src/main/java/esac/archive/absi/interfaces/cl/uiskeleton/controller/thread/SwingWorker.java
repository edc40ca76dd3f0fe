package esac.archive.absi.interfaces.cl.uiskeleton.controller.thread;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import esac.archive.absi.interfaces.cl.uiskeleton.view.components.GlobalComponent;

/**
 * A background task of the views, run by {@link UITaskHandler#execute(SwingWorker)}: init() on the
 * event thread, work() in the task pool, then update() (or showError(e) when work threw) and
 * finish() on the event thread. The global components are started/stopped around it.
 */
public abstract class SwingWorker {

	private final List<GlobalComponent> globalComponents;
	private final Object owner;
	/** Set by the handler when the task is submitted. */
	Future<?> future;

	/** A task of no particular view. */
	public SwingWorker(List<GlobalComponent> globalComponents) {
		this(globalComponents, null);
	}

	/**
	 * @param globalComponents the components to start while the task runs (copied; may be null)
	 * @param owner the view the task belongs to, for {@link UITaskHandler#stopCurrentTasks(Object)}
	 */
	public SwingWorker(List<GlobalComponent> globalComponents, Object owner) {
		this.globalComponents = globalComponents == null ? new ArrayList<GlobalComponent>()
				: new ArrayList<GlobalComponent>(globalComponents);
		this.owner = owner;
	}

	/** Event thread, before the work. */
	public void init() {
	}

	/** Task pool: the background work. */
	public abstract void work() throws Exception;

	/** Event thread, after work() succeeded. */
	public abstract void update();

	/** Event thread, after work() threw. */
	public abstract void showError(Exception e);

	/** Event thread, always last (also after a cancel). */
	public void finish() {
	}

	/** Enables the first components and disables the second ones (either may be null). */
	protected void defaultInit(Component[] enable, Component[] disable) {
		setEnabled(enable, true);
		setEnabled(disable, false);
	}

	/** Enables the first components and disables the second ones (either may be null). */
	protected void defaultFinish(Component[] enable, Component[] disable) {
		setEnabled(enable, true);
		setEnabled(disable, false);
	}

	private static void setEnabled(Component[] components, boolean enabled) {
		if (components != null) {
			for (Component component : components) {
				component.setEnabled(enabled);
			}
		}
	}

	List<GlobalComponent> globalComponents() {
		return globalComponents;
	}

	Object owner() {
		return owner;
	}
}
