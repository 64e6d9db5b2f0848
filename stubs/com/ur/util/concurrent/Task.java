// Stand-in for the maker's com.ur.util.concurrent library: only the members this bundle calls.
package com.ur.util.concurrent;

/**
 * A named piece of work with progress ticks and hooks around its run.
 */
public interface Task extends Runnable {

	String getName();

	int getProgressTicks();

	boolean isCancellable();

	void onBefore();

	void onAfter();

	void onError(Throwable throwable);
}
