package com.ur.swing;

import javax.swing.Icon;

/**
 * Gives the icon shown for a value, e.g. in a combo box.
 */
public interface IconProvider<T> {

    /**
     * ProviderStrategy never calls this with null; a null item gets no icon there.
     */
    Icon getIcon(T value);
}
