/*
 * Carries a request from a wizard page to its listeners: the action to take and the name of the
 * button it concerns, with the page as event source.
 */
package com.ur.swing.wizard;

import java.util.EventObject;

public class ButtonEvent extends EventObject {

    public enum ButtonEventType {
        DISABLE_BUTTON,
        ENABLE_BUTTON,
        CHANGE_BUTTON_TEXT,
        ;
    }

    private final ButtonEventType type;
    private final String buttonName;

    public ButtonEvent(Object source, ButtonEventType type) {
        // Leaves buttonName null.
        this(source, type, null);
    }
    public ButtonEvent(Object source, ButtonEventType type, String buttonName) {
        super(source);
        this.type = type;
        this.buttonName = buttonName;
    }

    public ButtonEventType getType() {
        return type;
    }

    public String getButtonName() {
        return buttonName;
    }
}
