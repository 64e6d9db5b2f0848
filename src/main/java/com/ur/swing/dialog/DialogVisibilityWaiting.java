/*
 * Reports whether the given dialog is currently visible, so a waiting condition counts as met once
 * it shows.
 */
package com.ur.swing.dialog;

import com.ur.util.Waiting;

import javax.swing.JDialog;

class DialogVisibilityWaiting implements Waiting.ItHappens {
	private final JDialog waitDialog;

	DialogVisibilityWaiting(JDialog waitDialog) {
		this.waitDialog = waitDialog;
	}

	@Override
	public boolean itHappened() {
		return waitDialog.isVisible();
	}
}
