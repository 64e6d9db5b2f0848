package com.ur.swing.extensible;

import javax.swing.JComponent;

/**
 * Creates the panel for a LeftOf point.
 */
public interface LeftOfExtension {
	JComponent create();
}
