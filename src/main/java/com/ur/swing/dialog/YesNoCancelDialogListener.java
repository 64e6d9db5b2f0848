/*
 * Dispatches YES, NO and CANCEL return values to matching hooks that do nothing unless overridden;
 * any other value, such as OK, is logged as an error.
 */
package com.ur.swing.dialog;

import com.ur.util.logging.Log;

public class YesNoCancelDialogListener extends DialogButtonListener<DialogReturnValue> {
	@Override
	public void onClick(DialogReturnValue returnValue) {
		switch (returnValue) {
			case CANCEL:
				onCancelClicked();
				break;
			case YES:
				onYesClicked();
				break;
			case NO:
				onNoClicked();
				break;
			default:
				Log.error("Unknown enum " + returnValue);
		}
	}

	public void onCancelClicked() {}
	public void onNoClicked() {}
	public void onYesClicked() {}
}
