package com.ur.swing.extensible;

import java.awt.Color;

/**
 * Colours a view can apply to its background and to its selected elements.
 */
public interface ViewLayout {

	/**
	 * Sets the color used for selected elements.
	 * @param color
	 */
	void setSelectedColor(Color color);
	
	void setBackground(Color color);
}
