package com.ur.swing.extensible;

import javax.swing.JComponent;

/**
 * Extension point that adds contributed components to its view.
 */
public interface AddToView {
	void addComponent(JComponent component);
}
