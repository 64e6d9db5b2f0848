/*
 * Runs tasks through a TaskMonitorImpl whose progress dialog appears only after a 500 ms delay.
 * The first test checks that the task runs off the Swing thread, and that the dialog shows the
 * task name and percentage. It also checks that the dialog's button cancels the task, which then
 * reaches onError as a CancellationException. The second test checks that progress on an
 * indeterminate task is dropped, and that a ProgressBarPanel is full when its ticks equal its
 * total.
 */
package com.ur.swing.taskprogress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ur.swing.SwingUtil;
import com.ur.util.Waiting;
import com.ur.util.concurrent.ParallelTask;

import java.awt.Component;
import java.awt.Container;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class TaskMonitorImplTest {

	private static final int DELAY = 500;

	@Test
	public void taskShowsTheProgressDialogAfterItsDelayAndCancelCancelsIt() throws Exception {
		final ProgressBarDialogImpl dialog = new ProgressBarDialogImpl(DELAY);
		TaskMonitor monitor = new TaskMonitorImpl(() -> dialog, new TaskRunnerImpl());
		// Written from the worker and Swing threads and read by the test thread, hence a
		// thread-safe list.
		final List<Object> events = new CopyOnWriteArrayList<Object>();
		monitor.showProgressPercentage(true);

		long start = System.nanoTime();
		// The task has 4 steps, so addProgress(1) shows 1/4 as "25%".
		Future<?> future = monitor.run(new ParallelTask("Saving program", 4) {
			@Override
			public void run() {
				events.add(SwingUtilities.isEventDispatchThread());
				// Keeps the task busy, off the Swing thread, until its thread is interrupted or 30
				// s pass, so it is still running when the test cancels it.
				Waiting.until(Thread::interrupted, 30, TimeUnit.SECONDS);
			}

			@Override
			public void onError(Throwable throwable) {
				events.add(throwable.getClass());
			}
		});
		monitor.addProgress(1);
		// Checked right after starting, before the delay can have elapsed.
		assertFalse(dialog.isVisible());
		assertTrue(Waiting.until(dialog::isVisible, 5, TimeUnit.SECONDS));
		// Visibility came no sooner than DELAY after the run began.
		assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(DELAY));
		assertEquals("Saving program", find(dialog, JLabel.class).getText().trim());
		assertEquals("25%", find(dialog, JProgressBar.class).getString());

		// The dialog's first button cancels the task. The expected events are false, for the run
		// being off the Swing thread, and then the CancellationException class passed to onError.
		SwingUtilities.invokeAndWait(find(dialog, JButton.class)::doClick);
		assertTrue(Waiting.until(() -> events.size() == 2, 5, TimeUnit.SECONDS));
		assertEquals(Arrays.asList(false, CancellationException.class), events);
		assertTrue(future.isCancelled());
		assertFalse(dialog.isVisible());
	}

	@Test
	public void progressWhileIndeterminateIsIgnored() {
		ProgressBarDialogImpl dialog = new ProgressBarDialogImpl(DELAY);
		TaskMonitor monitor = new TaskMonitorImpl(() -> dialog, new TaskRunnerImpl());
		// A task started by name alone has an indeterminate bar, so addProgress(2) leaves its
		// value at 0.
		Future<?> future = monitor.start("Busy");
		monitor.addProgress(2);
		JProgressBar progressBar = find(dialog, JProgressBar.class);
		assertTrue(progressBar.isIndeterminate());
		assertEquals(0, progressBar.getValue());
		monitor.stop(future);

		// a panel of its own is full once the ticks reach the total
		ProgressBarPanel panel = new ProgressBarPanel(e -> { });
		panel.addMaxProgress(4);
		panel.addProgress(4);
		assertEquals(1.0, find(panel, JProgressBar.class).getPercentComplete(), 0);
	}

	/**
	 * Returns the first component of the type that SwingUtil.getAllComponents lists. When there is
	 * none, get(0) throws IndexOutOfBoundsException.
	 */
	private static <T extends Component> T find(Container container, Class<T> type) {
		return type.cast(SwingUtil.getAllComponents(container, type).get(0));
	}
}
