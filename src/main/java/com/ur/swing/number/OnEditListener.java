package com.ur.swing.number;

import java.util.EventListener;

/**
 * Notified when a field starts being edited in its picker.
 */
public interface OnEditListener extends EventListener {
	void requestEdit();
}
