/*
 * Forwards only an OK return value to the onOkClicked hook, which does nothing unless overridden;
 * other values are logged as errors.
 */
package com.ur.swing.dialog;

import com.ur.util.logging.Log;

public class OkDialogListener extends DialogButtonListener<DialogReturnValue> {
	@Override
	public void onClick(DialogReturnValue returnValue) {
		switch (returnValue) {
			case OK:
				onOkClicked();
				break;
			default:
				Log.error("Unknown enum " + returnValue);
		}
	}

	public void onOkClicked() {}
}
