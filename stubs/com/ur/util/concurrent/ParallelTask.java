// Stand-in for the maker's com.ur.util.concurrent library: only the members this bundle calls.
package com.ur.util.concurrent;

/**
 * A cancellable task whose hooks do nothing; subclasses give run().
 */
public abstract class ParallelTask implements Task {

	private final String name;
	private final int progressTicks;

	public ParallelTask(String name, int progressTicks) {
		this.name = name;
		this.progressTicks = progressTicks;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public int getProgressTicks() {
		return progressTicks;
	}

	@Override
	public boolean isCancellable() {
		return true;
	}

	@Override
	public void onBefore() {
	}

	@Override
	public void onAfter() {
	}

	@Override
	public void onError(Throwable throwable) {
	}
}
