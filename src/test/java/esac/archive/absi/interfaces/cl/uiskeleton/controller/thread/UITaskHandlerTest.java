/*
 * Checks the order of lifecycle callbacks when UITaskHandler runs a SwingWorker, and the thread
 * each one runs on. Each test builds a worker that logs init, work, update, error and finish into
 * a shared list. One global component logs start and stop into the same list. The test then
 * compares the list with the expected order.
 */
package esac.archive.absi.interfaces.cl.uiskeleton.controller.thread;

import static org.junit.Assert.*;

import java.awt.Component;
import java.util.*;
import java.util.concurrent.*;

import javax.swing.SwingUtilities;

import org.junit.Test;

import esac.archive.absi.interfaces.cl.uiskeleton.view.components.GlobalComponent;

public class UITaskHandlerTest {

	/**
	 * Copy-on-write, since entries are added from both the worker thread and the event thread.
	 */
	final List<String> calls = new CopyOnWriteArrayList<String>();
	/**
	 * Counted down in finish(); JUnit makes a new instance for each test, so each test gets a
	 * fresh latch and list.
	 */
	final CountDownLatch finished = new CountDownLatch(1);

	/** Records the lifecycle; work() throws the failure, if any. */
	SwingWorker task(final Exception failure) {
		GlobalComponent global = new GlobalComponent() {
			public Component getComponent() { return null; }
			public void doStart() { calls.add("start"); }
			public void doStop() { calls.add("stop"); }
			public boolean isActive() { return false; }
		};
		return new SwingWorker(Arrays.asList(global), null) {
			public void init() { calls.add("init"); }
			public void work() throws Exception {
				// The label records the thread: the expected lists say work runs off the event
				// thread and update runs on it.
				calls.add(SwingUtilities.isEventDispatchThread() ? "work-edt" : "work");
				if (failure != null) {
					throw failure;
				}
			}
			public void update() { calls.add(SwingUtilities.isEventDispatchThread() ? "update" : "update-off-edt"); }
			public void showError(Exception e) { calls.add("error:" + e.getMessage()); }
			public void finish() { calls.add("finish"); finished.countDown(); }
		};
	}

	private List<String> runToEnd(SwingWorker task) throws Exception {
		UITaskHandler.getInstance().execute(task);
		assertTrue(finished.await(5, TimeUnit.SECONDS));
		// The expected order puts stop after finish, which releases the latch; this empty
		// invokeAndWait waits for work already queued on the event thread before the list is read.
		SwingUtilities.invokeAndWait(() -> { });
		return calls;
	}

	@Test
	public void runsUpdateOnTheEventThreadAfterWork() throws Exception {
		assertEquals(Arrays.asList("init", "start", "work", "update", "finish", "stop"), runToEnd(task(null)));
	}

	@Test
	public void showsTheErrorWhenWorkThrows() throws Exception {
		assertEquals(Arrays.asList("init", "start", "work", "error:boom", "finish", "stop"),
				runToEnd(task(new Exception("boom"))));
	}
}
