/*
 * Carries the texts of an options dialog: the dialog name, title, message and icon kept by
 * DialogMessage, plus labels for two option buttons and a cancel button. Each shorter constructor
 * chains to the seven-argument one and fills every omitted argument with null.
 */
package com.ur.swing.dialog;

import javax.swing.Icon;

public class OptionMessage extends DialogMessage {
	private final String option1;
	private final String option2;
	private final String cancelText;

	public OptionMessage(String title, String message) {
		this(null, title, message);
	}

	public OptionMessage(String dialogName, String title, String message) {
		// On this path the icon and all three button labels stay null, so only the name, title and
		// message are set.
		this(dialogName, title, message, null, null, null, null);
	}

	public OptionMessage(String title, String message, Icon icon, String option1, String option2) {
		this(title, message, icon, option1, option2, null);
	}

	public OptionMessage(String dialogName,
						 String title,
						 String message,
						 Icon icon,
						 String option1,
						 String option2) {
		// Only the cancel label is left null here.
		this(dialogName, title, message, icon, option1, option2, null);
	}

	public OptionMessage(String title, String message, Icon icon, String option1, String option2, String cancelText) {
		this(null, title, message, icon, option1, option2, cancelText);
	}

	public OptionMessage(String dialogName,
						 String title,
						 String message,
						 Icon icon,
						 String option1,
						 String option2,
						 String cancelText) {
		super(dialogName, title, message, icon);
		this.option1 = option1;
		this.option2 = option2;
		this.cancelText = cancelText;
	}

	public String getOption1() {
		return option1;
	}
	public String getOption2() {
		return option2;
	}
	public String getCancelText() {
		return cancelText;
	}
}
