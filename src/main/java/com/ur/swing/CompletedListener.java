package com.ur.swing;

/**
 * Notified when a picker applies or cancels its value.
 */
public interface CompletedListener {

	/**
	 * This is the shared listener for callers that do not need the outcome.
	 */
	CompletedListener NULL = new Template();

	void requestApply();

	void requestCancel();

	/**
	 * Does nothing on either request; subclasses override what they need.
	 */
	public static class Template implements CompletedListener {

		@Override
		public void requestApply() {
		}

		@Override
		public void requestCancel() {
		}
	}
}
