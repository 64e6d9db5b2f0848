package com.ur.swing.dialog;

/**
 * Message Dialog Creator interface.
 */
public interface MessageDialogCreator {

}
