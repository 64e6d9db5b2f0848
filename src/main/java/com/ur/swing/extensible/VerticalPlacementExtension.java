package com.ur.swing.extensible;

import javax.swing.JComponent;

/**
 * Creates a component for a VerticalPlacement point.
 */
public interface VerticalPlacementExtension {
	JComponent create();
}
