package com.ur.swing.extensible;

import javax.swing.JComponent;

/**
 * Creates a component for an AddToView point.
 */
public interface AddToViewExtension {
	JComponent create();
}
