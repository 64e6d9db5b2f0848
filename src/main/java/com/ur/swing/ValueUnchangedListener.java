package com.ur.swing;

/**
 * Notified when a picker is applied with the value it was opened with.
 */
public interface ValueUnchangedListener {

	/**
	 * Does nothing; pass it instead of null when no one listens.
	 */
	ValueUnchangedListener NULL = new ValueUnchangedListener() {
		@Override
		public void onValueUnchanged(String value) {
		}
	};

	void onValueUnchanged(String value);
}
