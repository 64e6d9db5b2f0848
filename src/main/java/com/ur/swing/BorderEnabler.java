/*
 * Lets callers switch a component's border on or off and query it.
 */
package com.ur.swing;

public interface BorderEnabler {
    void setBorderEnabled(boolean enabled);

    boolean isBorderEnabled();
}
