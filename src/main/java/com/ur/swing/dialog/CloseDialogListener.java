package com.ur.swing.dialog;

import com.ur.util.logging.Log;

/**
 * Dialog button listener (subclass)for a close button on a dialog.
 *
 */
public class CloseDialogListener extends DialogButtonListener<DialogReturnValue> {

    /**
     * Override onClose to react; the default does nothing.
     */
    @Override
    public void onClick(DialogReturnValue dialogReturnValue) {
        // Only CLOSE is handled; any other value is logged and ignored rather than thrown.
        switch (dialogReturnValue) {
            case CLOSE:
                onClose();
                break;
            default:
                Log.error("Unknown enum " + dialogReturnValue);
                break;
        }
    }

    /**
     * Called when the close button is clicked.
     */
    public void onClose() {

    }
}
