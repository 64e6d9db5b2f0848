package com.ur.swing.dialog;

import java.util.concurrent.Callable;

/**
 * Shows a dialog when called. The dialog reports the pressed button, or that it was closed
 * without one, through the callback that its {@link DialogTask} sets.
 *
 * @param <V> the type of the dialog's return value
 */
public interface DialogRunnable<V> extends Callable<V> {

    DialogMessage getDialogMessage();

    /**
     * The value of a dialog that is closed without a button or never shown.
     */
    V getDefaultValue();

    DialogButtonListener<V> getDialogButtonListener();

    /**
     * Set by the DialogTask. The dialog ends the task through it, with or without a value.
     */
    void setCallback(Callback<V> callback);

    /**
     * close() ends the task without informing the listener, e.g. for a button that has no value.
     */
    interface Callback<V> {

        /**
         * Ends the task with the value of the pressed button and hands it to the listener.
         */
        void setReturnValueAndClose(V returnValue);

        /**
         * Ends the task without telling the listener.
         */
        void close();
    }
}
