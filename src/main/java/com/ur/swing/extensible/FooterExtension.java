package com.ur.swing.extensible;

import javax.swing.JComponent;

/**
 * Creates the footer of a ComponentView point.
 */
public interface FooterExtension {
	JComponent createFooter();
}
