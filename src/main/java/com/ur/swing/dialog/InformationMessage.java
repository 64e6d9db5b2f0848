package com.ur.swing.dialog;

import javax.swing.Icon;

/**
 * InformationMessage is a {@link DialogMessage} with an action text.
 * <br><br>
 * Use {@link MessageDialogCreator#showInformationDialog(InformationMessage, MessageDialogListener)} to show the message as an Information dialog box.
 *
 */
public class InformationMessage extends DialogMessage {

    /**
     * The action to be shown on the dialog.
     */
    private final String action;

    /**
     * Creates an InformationMessage.
     * @param title {@see #title}
     * @param message {@see #message}
     * @param action {@see #action}
     */
    public InformationMessage(final String title, final String message, final String action) {
        // Delegates with a null dialog name; shorter constructors all end in the five-argument
        // one.
        this(null, title, message, action);
    }

    /**
     * Creates an InformationMessage.
     * @param dialogName {@see #dialogName}
     * @param title {@see #title}
     * @param message {@see #message}
     * @param action {@see #action}
     */
    public InformationMessage(final String dialogName, final String title, final String message, final String action) {
        // Delegates with a null icon.
        this(dialogName, title, message, null, action);
    }

    /**
     * Creates an InformationMessage.
     * @param title {@see #title}
     * @param message {@see #message}
     * @param icon {@see #icon}
     * @param action {@see #action}
     */
    public InformationMessage(final String title, final String message, final Icon icon, final String action) {
        // Delegates with a null dialog name.
        this(null, title, message, icon, action);
    }

    /**
     * Creates an InformationMessage.
     * @param dialogName {@see #dialogName}
     * @param title {@see #title}
     * @param message {@see #message}
     * @param icon {@see #icon}
     * @param action {@see #action}
     */
    public InformationMessage(final String dialogName, final String title, final String message, final Icon icon, final String action) {
        // Only the action text is added on top of the base message.
        super(dialogName, title, message, icon);
        this.action = action;
    }

    /**
     * Gets the actual action for the dialog.
     * @return the action to be displayed on the screen.
     */
    public String getAction() {
        // Returns the text the dialog shows for the action; may be null if the caller passed null.
        return this.action;
    }
}
