package com.ur.swing.extensible;

import javax.swing.JComponent;

/**
 * Extension point that shows contributed layers over its view.
 */
public interface AddLayer {
	void addLayer(JComponent layer);
}
