package esac.archive.absi.interfaces.cl.uiskeleton.controller.thread;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;

import javax.swing.SwingUtilities;

import esac.archive.absi.interfaces.cl.uiskeleton.view.components.GlobalComponent;

/**
 * Runs the {@link SwingWorker} tasks on a pool of background threads and keeps the running ones,
 * per owner, so that they can be cancelled.
 */
public final class UITaskHandler {

	private static final UITaskHandler INSTANCE = new UITaskHandler();

	private static final int POOL_SIZE = 4;

	private final ExecutorService pool = Executors.newFixedThreadPool(POOL_SIZE, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable, "ui-task");
			thread.setDaemon(true);
			return thread;
		}
	});

	/** The running tasks (guarded by their own lock). */
	private final List<SwingWorker> tasks = new ArrayList<SwingWorker>();

	private UITaskHandler() {
	}

	public static UITaskHandler getInstance() {
		return INSTANCE;
	}

	/**
	 * Starts a task: on the event thread init() and doStart() of its global components not yet
	 * started by another task, then work() in the pool, then update() or showError(e), finish() and
	 * doStop() of the global components no other running task holds.
	 */
	public void execute(final SwingWorker task) {
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					execute(task);
				}
			});
			return;
		}
		FutureTask<Void> future = new FutureTask<Void>(new Callable<Void>() {
			@Override
			public Void call() throws Exception {
				task.work();
				return null;
			}
		}) {
			@Override
			protected void done() {
				final FutureTask<Void> done = this;
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						complete(task, done);
					}
				});
			}
		};
		task.future = future;
		task.init();
		for (GlobalComponent component : task.globalComponents()) {
			if (!isHeldByRunningTask(component)) {
				component.doStart();
			}
		}
		synchronized (tasks) {
			tasks.add(task);
		}
		pool.execute(future);
	}

	/** Event thread: the end of a task, also when it was cancelled (then neither update nor showError). */
	private void complete(SwingWorker task, FutureTask<Void> future) {
		try {
			if (!future.isCancelled()) {
				try {
					future.get();
					task.update();
				} catch (ExecutionException e) {
					Throwable cause = e.getCause();
					task.showError(cause instanceof Exception ? (Exception) cause : new Exception(cause));
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		} finally {
			synchronized (tasks) {
				tasks.remove(task);
			}
			task.finish();
			for (GlobalComponent component : task.globalComponents()) {
				if (!isHeldByRunningTask(component)) {
					component.doStop();
				}
			}
		}
	}

	private boolean isHeldByRunningTask(GlobalComponent component) {
		synchronized (tasks) {
			for (SwingWorker running : tasks) {
				if (running.globalComponents().contains(component)) {
					return true;
				}
			}
			return false;
		}
	}

	/** @return the running tasks of that owner. */
	public Collection<SwingWorker> getTasks(Object owner) {
		List<SwingWorker> owned = new ArrayList<SwingWorker>();
		synchronized (tasks) {
			for (SwingWorker task : tasks) {
				if (task.owner() == owner) {
					owned.add(task);
				}
			}
		}
		return owned;
	}

	/** @return all running tasks. */
	public Collection<SwingWorker> getAllTasks() {
		synchronized (tasks) {
			return new ArrayList<SwingWorker>(tasks);
		}
	}

	/** Cancels (interrupts) all running tasks. */
	public void stopCurrentTasks() {
		cancel(getAllTasks());
	}

	/** Cancels (interrupts) the running tasks of that owner. */
	public void stopCurrentTasks(Object owner) {
		cancel(getTasks(owner));
	}

	private static void cancel(Collection<SwingWorker> tasks) {
		for (SwingWorker task : tasks) {
			task.future.cancel(true);
		}
	}
}
