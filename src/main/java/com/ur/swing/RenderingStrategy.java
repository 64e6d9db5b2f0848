package com.ur.swing;

import javax.swing.Icon;

/**
 * Tells a renderer the text, icon and error state of an item.
 */
public interface RenderingStrategy {

    String getText(Object item);

    Icon getIcon(Object item);

    /**
     * True makes the renderer draw the item as undefined.
     */
    boolean hasError(Object item);
}
