/*
 * Listener told which CardPanel class was just selected.
 */
package com.ur.swing;

import java.util.EventListener;

public interface CardChangedListener extends EventListener {
     void cardSelected(Class<? extends CardPanel> selectedPanel );
}
