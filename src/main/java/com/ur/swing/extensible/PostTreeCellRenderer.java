package com.ur.swing.extensible;

import java.awt.Component;

import javax.swing.JTree;

/**
 * Gets the component that the renderers before it gave for a tree cell, and returns the one to
 * show, changed or replaced.
 */
public interface PostTreeCellRenderer {
	Component getTreeCellRendererComponent(Component previous, JTree tree, Object value, boolean selected,
			boolean expanded, boolean leaf, int row, boolean hasFocus);
}
