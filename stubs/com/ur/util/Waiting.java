// Stand-in for the maker's com.ur.util library: only the members this bundle calls.
package com.ur.util;

import java.util.concurrent.TimeUnit;

/**
 * Blocking waits of the calling thread.
 */
public final class Waiting {

	private static final long POLL_MILLIS = 20;

	public interface ItHappens {
		boolean itHappened();
	}

	private Waiting() {
	}

	/**
	 * Checks the condition every few milliseconds until it holds or the time is up. Returns
	 * whether it held. When the thread is interrupted the interrupt flag is restored and the
	 * condition is checked one last time.
	 */
	public static boolean until(ItHappens itHappens, long timeout, TimeUnit unit) {
		long deadline = System.nanoTime() + unit.toNanos(timeout);
		while (true) {
			if (itHappens.itHappened()) {
				return true;
			}
			long leftMillis = TimeUnit.NANOSECONDS.toMillis(deadline - System.nanoTime());
			if (leftMillis <= 0) {
				return false;
			}
			try {
				Thread.sleep(Math.min(POLL_MILLIS, leftMillis));
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return itHappens.itHappened();
			}
		}
	}

	/** Sleeps for the given time; an interrupt ends it early and stays set. */
	public static void pause(long duration, TimeUnit unit) {
		try {
			unit.sleep(duration);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
