package com.ur.swing;

import javax.swing.AbstractButton;

/**
 * Collects buttons and places them as a toolbar into the container the builder was made for.
 */
public interface ToolbarBuilder {

    /**
     * Returns a ToolbarBuilder, so adds can be chained before toLeft().
     */
    ToolbarBuilder add(AbstractButton button);

    /**
     * Places the added buttons, in the order they were added, at the left of the container.
     */
    void toLeft();
}
