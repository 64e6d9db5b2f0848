package com.ur.swing.extensible;

import javax.swing.JViewport;
import javax.swing.tree.TreeCellRenderer;

/**
 * A tree view whose cells are drawn by a core renderer and then by each appended post-renderer.
 */
public interface TreeView {
	JViewport getViewport();

	void setTreeCellRenderer(TreeCellRenderer renderer);

	void appendPostTreeCellRenderer(PostTreeCellRenderer renderer);
}
