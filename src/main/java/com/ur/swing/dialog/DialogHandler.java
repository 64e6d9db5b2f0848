package com.ur.swing.dialog;

/**
 * Interface that provides a method to close a dialog.
 *
 */
public interface DialogHandler {

    /**
     * Closes the dialog.
     */
    void closeDialog();

}
