package com.ur.swing.dialog;

import javax.swing.Icon;

/**
 * This class {@see DialogMessage} extension is used for showing errors.
 * <br>
 * It should be used for showing all Error's received in the UI.
 * <br><br>
 * An ErrorMessage contains an extra variable: {@see #suggestion} which contains suggestions that
 * should be shown additionally to the {@see #message}.
 *
 *
 */
public class ErrorMessage extends DialogMessage{

    /**
     * Suggestion text that should be displayed.
     */
    private final String suggestion;

    /**
     * Creates a new Error Message.
     * @param title {@see #title}
     * @param message {@see #message}
     */
    public ErrorMessage(final String title, final String message) {
        // An empty string, not null, is the default suggestion, so getSuggestion returns non-null
        // here.
        this(title, message, "");
    }

    /**
     * Creates a new Error Message.
     * @param title {@see #title}
     * @param message {@see #message}
     * @param suggestion {@see #suggestion}
     */
    public ErrorMessage(final String title, final String message, final String suggestion) {
        // Delegates with a null dialog name.
        this(null, title, message, suggestion);
    }

    /**
     * Creates a new Error Message.
     * @param dialogName {@see #dialogName}
     * @param title {@see #title}
     * @param message {@see #message}
     * @param suggestion {@see #suggestion}
     */
    public ErrorMessage(final String dialogName, final String title, final String message, final String suggestion) {
        // Delegates with a null icon; the five-argument constructor does the work.
        this(dialogName, title, message, suggestion, null);
    }

    /**
     * Creates a new Error Message.
     * @param title {@see #title}
     * @param message {@see #message}
     * @param suggestion {@see #suggestion}
     * @param icon {@see #icon}
     */
    public ErrorMessage(final String title, final String message, final String suggestion, final Icon icon) {
        // Delegates with a null dialog name.
        this(null, title, message, suggestion, icon);
    }

    /**
     * Creates a new Error Message.
     * @param dialogName {@see #dialogName}
     * @param title {@see #title}
     * @param message {@see #message}
     * @param suggestion {@see #suggestion}
     * @param icon {@see #icon}
     */
    public ErrorMessage(final String dialogName, final String title, final String message, final String suggestion, final Icon icon) {
        // The suggestion is stored separately from the message so the dialog can show it as extra
        // text.
        super(dialogName, title, message, icon);
        this.suggestion = suggestion;
    }

    public String getSuggestion() {
        // Null only if the caller passed null explicitly.
        return suggestion;
    }
}
