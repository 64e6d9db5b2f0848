/*
 * Marks a DialogMessage as a warning without adding fields; each shorter constructor chains to the
 * four-argument one, passing null for an omitted dialog name or icon.
 */
package com.ur.swing.dialog;

import javax.swing.Icon;

public class WarningMessage extends DialogMessage {
	public WarningMessage(String title, String message) {
		this(null, title, message);
	}

	public WarningMessage(String dialogName, String title, String message) {
		this(dialogName, title, message, null);
	}

	public WarningMessage(String title, String message, Icon icon) {
		this(null, title, message, icon);
	}

	public WarningMessage(String dialogName, String title, String message, Icon icon) {
		super(dialogName, title, message, icon);
	}
}
