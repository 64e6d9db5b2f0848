/*
 * Routes OK and CANCEL return values to hooks that do nothing unless a subclass overrides them;
 * any other value is logged as an error.
 */
package com.ur.swing.dialog;

import com.ur.util.logging.Log;

public class OkCancelDialogListener extends DialogButtonListener<DialogReturnValue> {
	@Override
	public void onClick(DialogReturnValue returnValue) {
		switch (returnValue) {
			case OK:
				onOkClicked();
				break;
			case CANCEL:
				onCancelClicked();
				break;
			default:
				Log.error("Unknown enum " + returnValue);
		}
	}

	public void onOkClicked() {}
	public void onCancelClicked() {}
}
