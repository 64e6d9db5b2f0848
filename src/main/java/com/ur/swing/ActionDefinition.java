package com.ur.swing;

import javax.swing.Action;

/**
 * An action that can tell the widget factory, under the "Function" value, what kind of button it
 * makes.
 */
public interface ActionDefinition extends Action {

    /**
     * SwingWidgetFactory.createToggleButton reads this value to choose the accordion colours.
     */
    enum Function {
        SECTION_HEADER, SUB_SECTION_HEADER
    }
}
