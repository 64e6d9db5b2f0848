package com.ur.swing.extensible;

import javax.swing.JComponent;

/**
 * Creates a layer for an AddLayer point.
 */
public interface LayerExtension {
	JComponent createLayer();
}
