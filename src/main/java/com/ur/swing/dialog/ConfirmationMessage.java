package com.ur.swing.dialog;

import javax.swing.Icon;

/**
 * ConfirmationMessage is a {@link DialogMessage} with the option to show a YES/CANCEL button, need to
 * confirm an action.
 * <br><br>
 * Use
 * {@link ConfirmationDialogCreator#showConfirmationDialog(ConfirmationMessage, ConfirmationDialogListener)}
 * to show the message as a Confirmation dialog box.
 *
 */
public class ConfirmationMessage extends InformationMessage {

    /**
     * The text that should be shown in the CANCEL button.
     */
	private final String cancelAction;

    /**
     * Creates a new Confirmation Message.
     * @param title {@see #title}
     * @param question {@see #message}
     * @param action {@see InformationMessage#action}
     * @param cancelAction {@see #cancelAction}
     */
	public ConfirmationMessage(final String title, final String question, final String action, final String cancelAction) {
		// A null dialog name and null icon are passed down, so these are the defaults for the
		// shorter constructors.
		this(null, title, question, action, cancelAction);
	}

    /**
     * Creates a new Confirmation Message.
     * @param dialogName {@see #dialogName}
     * @param title {@see #title}
     * @param question {@see #message}
     * @param action {@see InformationMessage#action}
     * @param cancelAction {@see #cancelAction}
     */
    public ConfirmationMessage(final String dialogName, final String title, final String question, final String action, final String cancelAction) {
		// Delegates with a null icon; all constructors end in the six-argument one.
		this(dialogName, title, question, null, action, cancelAction);
	}

    /**
     * Creates a new Confirmation Message.
     * @param title {@see #title}
     * @param question {@see #message}
     * @param icon {@see #icon}
     * @param action {@see InformationMessage#action}
     * @param cancelAction {@see #cancelAction}
     */
	public ConfirmationMessage(final String title, final String question, final Icon icon, final String action, final String cancelAction) {
		// Delegates with a null dialog name.
		this(null, title, question, icon, action, cancelAction);
	}

    /**
     * Creates a new Confirmation Message.
     * @param dialogName {@see #dialogName}
     * @param title {@see #title}
     * @param question {@see #message}
     * @param icon {@see #icon}
     * @param action {@see InformationMessage#action}
     * @param cancelAction {@see #cancelAction}
     */
	public ConfirmationMessage(final String dialogName, final String title, final String question, final Icon icon, final String action, final String cancelAction) {

		// The question becomes the base message and action the confirm button text; only the
		// cancel text is stored here.
		super(dialogName, title, question, icon, action);
		this.cancelAction = cancelAction;
	}

	/**
	 * Gets the cancelAction variable
	 * 
	 * @return cancelAction
	 */
	public String getCancelAction() {
		// May be null if the caller passed null; the dialog decides how to label the cancel button
		// then.
		return cancelAction;
	}


}
