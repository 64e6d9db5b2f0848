/*
 * Contract for showing an OptionMessage and reporting the user's choice through an
 * OptionDialogListener.
 */
package com.ur.swing.dialog;

public interface OptionsDialogCreator {
	void showOptionMessageDialog(OptionMessage message, OptionDialogListener listener);
}
