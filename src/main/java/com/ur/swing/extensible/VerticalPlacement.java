package com.ur.swing.extensible;

import javax.swing.JComponent;

/**
 * Extension point that stacks contributed components vertically.
 */
public interface VerticalPlacement {
	void addComponent(JComponent component);
}
