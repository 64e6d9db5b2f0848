package com.ur.swing.dialog;

import com.ur.util.logging.Log;

/**
 * Dialog listener for actions taken on a confirmation dialog.
 *
 */
public class ConfirmationDialogListener extends DialogButtonListener<DialogReturnValue> {

    /**
     * Subclasses override onOkClicked or onCancelClicked; both default to doing nothing.
     */
    @Override
    public void onClick(DialogReturnValue dialogReturnValue) {
        // OK and CANCEL map to their hooks; any other value is only logged.
        switch(dialogReturnValue) {
            case OK:
                onOkClicked();
                break;
            case CANCEL:
                onCancelClicked();
                break;
            default:
                Log.error("Unknown enum " + dialogReturnValue);
                break;
        }
    }

    /**
     * Called when the Ok button is hit.
     */
    public void onOkClicked() {

    }

    /**
     * Called when the Cancel button is clicked
     */
    public void onCancelClicked() {

    }
}
