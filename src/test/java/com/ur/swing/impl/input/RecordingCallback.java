package com.ur.swing.impl.input;

import com.ur.swing.api.input.UserInputCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Records each callback call as a line, e.g. "ok 12", "cancel", "unchanged 5".
 */
class RecordingCallback implements UserInputCallback {

	/**
	 * Callbacks arrive on the Swing thread while the test thread reads, so a copy-on-write list
	 * keeps both sides consistent.
	 */
	final List<String> calls = new CopyOnWriteArrayList<String>();

	@Override
	public void onOk(String value) {
		calls.add("ok " + value);
	}

	@Override
	public void onCancel() {
		calls.add("cancel");
	}

	@Override
	public void onValueUnchanged(String value) {
		calls.add("unchanged " + value);
	}
}
