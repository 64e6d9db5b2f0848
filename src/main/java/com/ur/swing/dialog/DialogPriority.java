package com.ur.swing.dialog;

/**
 * Priority of a dialog message.
 */
public enum DialogPriority {
    /**
     * The only priority there is.
     */
    NORMAL
}
