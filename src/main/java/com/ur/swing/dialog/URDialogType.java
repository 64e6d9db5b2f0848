package com.ur.swing.dialog;

/**
 * The kinds of dialog this library shows; the dialog name lets tests and message placement find
 * a dialog of a kind.
 */
public enum URDialogType {
    NUMBER_PICKER("NUMBER_PICKER." + URDialogType.class.getSimpleName());

    private final String dialogName;

    URDialogType(String dialogName) {
        this.dialogName = dialogName;
    }

    public String getDialogName() {
        return dialogName;
    }
}
