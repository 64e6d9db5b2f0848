package com.ur.swing.dialog;

import javax.swing.JPanel;

/**
 * Confirmation Dialog Creator interface.
 *
 */
public interface ConfirmationDialogCreator {

    /**
     * Show a confirmation dialog.  This type of dialog is when an action wants to be taken on something that needs confirmation;
     * like saving or deleting something.
     *
     * @param confirmationMessage    interface to pass back to the user of the method
     *                               to confirm or cancel and an action.
     * @param confirmationDialogListener  an action that should be carried out on confirm.
     */
    void showConfirmationDialog(final ConfirmationMessage confirmationMessage, ConfirmationDialogListener confirmationDialogListener);

    /**
     * Shows a dialog with a custom messagePanel.
     *
     * @param confirmationMessage    the message that should be displayed in the confirmation dialog.
     * @param customMessagePanel     the panel that needs to be included into the dialog
     * @param confirmationDialogListener an okDialogListener that gets called on OK.
     * @return                       the created dialogHandler so others can close this dialog.
     */
	DialogHandler showConfirmationDialogWithCustomMessagePanel(ConfirmationMessage confirmationMessage, JPanel customMessagePanel, OkDialogListener confirmationDialogListener);
	

}
