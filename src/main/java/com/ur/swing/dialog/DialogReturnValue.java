package com.ur.swing.dialog;

/**
 * The button a dialog was closed with.
 */
public enum DialogReturnValue {
    OK,
    CANCEL,
    YES,
    NO,
    /**
     * Also the value of a dialog that is closed without pressing a button.
     */
    CLOSE,
    OPTION_1,
    OPTION_2
}
