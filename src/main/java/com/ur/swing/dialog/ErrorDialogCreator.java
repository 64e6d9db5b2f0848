package com.ur.swing.dialog;

/**
 * Error Dialog Creator interface.
 */
public interface ErrorDialogCreator {

}
