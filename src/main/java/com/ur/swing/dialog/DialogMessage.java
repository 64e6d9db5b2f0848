package com.ur.swing.dialog;

import javax.swing.Icon;

/**
 * DialogMessage is the general message for a {@see Dialog}
 * <br><br>
 * All {@see DialogMessage} objects should be processed using {@see DialogCreator#showInformationDialog}.
 *
 */
public class DialogMessage {

    /**
     * The dialogName for the dialog to be shown.
     */
    private final String dialogName;

    /**
     * The title for the dialog to be shown.
     */
	private final String title;

	/**
	 * The message for the dialog to be shown.
	 */
	private final String message;

	/**
     * The icon to be shown on the dialog, beside the message.
     */
	private final Icon icon;

	/**
	 * The id of this message.
	 */
	private int id = 0;

	/**
	 * Priority of the dialog.
	 */
	private DialogPriority priority;

    /**
     * Key to suppress message when "do not show again" is checked.
     */
	private String suppressKey;

	/**
     * Construct a DialogMessage with a title and message, to be shown on the dialog.
     * @param title {@see #title}
     * @param message {@see #message}
     */
	public DialogMessage(final String title, final String message) {
		// Every shorter constructor funnels into the four-argument one with null for the missing
		// name or icon.
		this(null, title, message);
	}

    /**
     * Construct a DialogMessage with a dialog name, title and message.
     * @param dialogName {@see #dialogName}
     * @param title {@see #title}
     * @param message {@see #message}
     */
    public DialogMessage(final String dialogName, final String title, final String message) {
		// Delegates with a null icon.
		this(dialogName, title, message, null);
	}

    /**
     * Construct a DialogMessage with a title, message and icon, all to be shown on the dialog.
     * @param title {@see #title}
     * @param message {@see #message}
     * @param icon {@see #icon}
     */
	public DialogMessage(final String title, final String message, final Icon icon) {
		// Delegates with a null dialog name.
		this(null, title, message, icon);
	}

    /**
     * Construct a DialogMessage with a dialog name, title, message and icon.
     * @param dialogName {@see #dialogName}
     * @param title {@see #title}
     * @param message {@see #message}
     * @param icon {@see #icon}
     */
    public DialogMessage(final String dialogName, final String title, final String message, final Icon icon) {
		this.title = title;
		this.message = message;
		this.icon = icon;
		// Priority always starts at NORMAL; only setPriority changes it.
		priority = DialogPriority.NORMAL;
		this.dialogName = dialogName;
	}

	/**
	 * Gets the id
	 * @return id
	 */
	public int getId() {
		// Defaults to 0 until setId is called.
		return id;
	}

	/**
	 * Sets the id
	 * @param id the id to set
	 */
	public void setId(int id) {
		// The id takes part in DialogTask equality and hashing, so changing it after queueing
		// changes how the task compares.
		this.id = id;
	}

	/**
	 * Gets the priority
	 * @return priority of the dialog
	 */
	public DialogPriority getPriority() {
		return priority;
	}

	/**
	 * Sets the priority
	 * @param priority priority of the dialog
	 */
	public void setPriority(DialogPriority priority) {
		// A null priority would make DialogTask equality and hashing fail, since they read its
		// ordinal.
		this.priority = priority;
	}

	/**
	 * Gets the dialogName variable
	 * @return dialogName
	 */
	public String getDialogName() {
		return dialogName;
	}

	/**
	 * Gets the title variable
	 * @return title
	 */
	public String getTitle() {
		return title;
	}

    /**
	 * Gets the actual message for the dialog.
	 * @return the message to be displayed on the screen.
	 */
	public String getMessage() {
		return this.message;
	}

    /**
	 * Gets the icon of the dialog.
	 * @return the icon to be displayed on the screen.
	 */
	public Icon getIcon() {
		return this.icon;
	}

    /**
     * Sets the suppressKey.
     * @param suppressKey to suppress if "do not show again" is checked.
     */
    public void setSuppressKey(final String suppressKey) {
        // Null, the default, means the message has no suppress key.
        this.suppressKey = suppressKey;
    }

    /**
     * Gets the suppressKey.
     * @return suppressKey to suppress the dialog.
     */
    public String getSuppressKey() {
        return this.suppressKey;
    }
}
