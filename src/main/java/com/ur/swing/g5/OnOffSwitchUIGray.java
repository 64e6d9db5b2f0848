/*
 * A Metal check box UI that reads its defaults, such as the icon, from UIManager keys starting
 * with OnOffSwitchGray.; createUI gives each component its own instance.
 */
package com.ur.swing.g5;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalCheckBoxUI;

public class OnOffSwitchUIGray extends MetalCheckBoxUI {

    private OnOffSwitchUIGray() {
        super();
    }

    public String getPropertyPrefix() {
        return "OnOffSwitchGray." ;
    }

    public static ComponentUI createUI(JComponent c) {
        return new OnOffSwitchUIGray();
    }
}
