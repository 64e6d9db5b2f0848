package com.ur.swing.dialog;

/**
 * Told which button closed a dialog.
 *
 * @param <V> the type of the dialog's return value
 */
public abstract class DialogButtonListener<V> {

    /**
     * Called on the Swing thread with the value of the button that closed the dialog.
     */
    public abstract void onClick(V returnValue);

    /**
     * Called when the dialog is not shown after all; the default does nothing.
     */
    public void onRejected() {

    }
}
