package com.ur.swing.dialog;

/**
 * Aggregate Dialog creator interface. This interface contains the combination of all Dialog Creation Interfaces.
 *
 */
public interface AggregateDialogCreator extends ErrorDialogCreator, WarningDialogCreator, MessageDialogCreator, ConfirmationDialogCreator, OptionsDialogCreator {

}
