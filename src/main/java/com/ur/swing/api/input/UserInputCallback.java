package com.ur.swing.api.input;

/**
 * Receives the outcome of a user input.
 */
public interface UserInputCallback
{
    void onOk(String value);

    /**
     * Called when the input is cancelled; no value is handed over.
     */
    void onCancel();

    /**
     * The input was accepted with the value it started with.
     */
    void onValueUnchanged(String value);
}
