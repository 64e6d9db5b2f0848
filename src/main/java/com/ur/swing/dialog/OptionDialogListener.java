/*
 * Dispatches CANCEL, OPTION_1 and OPTION_2 return values to matching hooks that do nothing unless
 * overridden; any other value, such as OK, is logged as an error.
 */
package com.ur.swing.dialog;

import com.ur.util.logging.Log;

public class OptionDialogListener extends DialogButtonListener<DialogReturnValue> {
	@Override
	public void onClick(DialogReturnValue returnValue) {
		switch (returnValue) {
			case CANCEL:
				onCancelClicked();
				break;
			case OPTION_1:
				onOption1Clicked();
				break;
			case OPTION_2:
				onOption2Clicked();
				break;
			default:
				Log.error("Unknown enum " + returnValue);
		}
	}

	public void onCancelClicked() {}
	public void onOption1Clicked() {}
	public void onOption2Clicked() {}
}
