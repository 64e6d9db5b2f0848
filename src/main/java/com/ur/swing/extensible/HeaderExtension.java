package com.ur.swing.extensible;

import javax.swing.JComponent;

/**
 * Creates the header of a ComponentView point.
 */
public interface HeaderExtension {
	JComponent createHeader();
}
