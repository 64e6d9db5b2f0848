/*
 * A JCheckBox that only forwards each constructor to the matching superclass one; its single
 * change is reporting its own UI class ID, so the look and feel picks a dedicated delegate for it.
 */
package com.ur.swing;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBox;

/**
 * On/Off switch component.
 */
public class OnOffSwitch extends JCheckBox {

    public OnOffSwitch() {
        super();
    }

    public OnOffSwitch(Icon icon) {
        super(icon);
    }

    public OnOffSwitch(Icon icon, boolean selected) {
        super(icon, selected);
    }

    public OnOffSwitch(String text) {
        super(text);
    }

    public OnOffSwitch(Action a) {
        super(a);
    }

    public OnOffSwitch(String text, boolean selected) {
        super(text, selected);
    }

    public OnOffSwitch(String text, Icon icon) {
        super(text, icon);
    }

    public OnOffSwitch(String text, Icon icon, boolean selected) {
        super(text, icon, selected);
    }

    /**
     * The installed look and feel must register a delegate under this key.
     */
    @Override
    public String getUIClassID() {
        return "OnOffSwitchUI";
    }
}
