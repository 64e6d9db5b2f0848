package com.ur.swing.extensible;

import javax.swing.JComponent;

/**
 * Extension point that shows a contributed panel at its left.
 */
public interface LeftOf {
	void setLeftPanel(JComponent panel);
}
