package com.ur.swing.dialog;

/**
 * Warning Dialog Creator interface.
 */
public interface WarningDialogCreator {

}
