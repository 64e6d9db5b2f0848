/*
 * Checks that each call to a method annotated with ProgressCounter advances the task monitor's
 * progress bar by one. The feature is switched on through a system property before the host
 * starts. Both the property and the aspect's static interceptor are cleared afterwards so later
 * tests start without them.
 */
package com.ur.swing.aspects.interception;

import static org.junit.Assert.assertEquals;

import com.ur.injection.Builder;
import com.ur.injection.StandInHost;
import com.ur.swing.FontFactory;
import com.ur.swing.SwingUtil;
import com.ur.swing.g5.G5Skin;
import com.ur.swing.internal.ServicesBinderImpl;
import com.ur.swing.taskprogress.ProgressBarDialog;
import com.ur.swing.taskprogress.TaskMonitor;
import com.ur.swing.taskprogress.counter.ProgressCounter;

import java.awt.Container;
import java.util.Locale;
import java.util.concurrent.Future;

import javax.swing.JFrame;
import javax.swing.JProgressBar;

import org.junit.Test;

/**
 * Needs the test classes woven with the main aspects (ajc), as callers' classes are.
 */
public class ProgressCounterAspectTest {

	/**
	 * The body is empty; any progress comes from the advice woven around the call.
	 */
	@ProgressCounter
	private void step() {
	}

	@Test
	public void eachCallOfAnAnnotatedMethodRaisesTheProgress() {
		// Set before the host starts.
		System.setProperty("featuretoggle.progress-counter", "true");
		try {
			Builder builder = new StandInHost(Locale.ENGLISH, new JFrame())
					.start(new ServicesBinderImpl(new G5Skin(new FontFactory())));
			TaskMonitor monitor = builder.get(TaskMonitor.class);
			// Starts a task with a total of 10; the two calls below should move the bar to 2.
			Future<?> future = monitor.start("Loading", 10);
			step();
			step();
			Container dialog = (Container) builder.get(ProgressBarDialog.class);
			// Reads the value from the first progress bar found in the dialog the injector
			// returns.
			assertEquals(2, ((JProgressBar) SwingUtil.getAllComponents(dialog, JProgressBar.class).get(0)).getValue());
			monitor.stop(future);
		} finally {
			System.clearProperty("featuretoggle.progress-counter");
			// The interceptor is static state, so it is reset even when the assertion fails.
			ProgressCounterAspect.setInterceptor(null);
		}
	}
}
