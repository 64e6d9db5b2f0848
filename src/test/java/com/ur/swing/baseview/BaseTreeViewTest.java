/*
 * Chains two post-renderers onto a BaseTreeView and paints a two-row tree offscreen. The test
 * asserts that each renderer sees the label text left by the one before it, in the order they were
 * appended.
 */
package com.ur.swing.baseview;

import static org.junit.Assert.assertEquals;

import com.ur.swing.FontFactory;
import com.ur.swing.SwingWidgetFactory;
import com.ur.swing.extensible.PostTreeCellRenderer;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.junit.Test;

public class BaseTreeViewTest {

	/** Appends its mark to the label text and notes the text it was handed. */
	static class Mark implements PostTreeCellRenderer {
		/**
		 * Text appended to each label this renderer gets.
		 */
		final String mark;
		/**
		 * Label texts as they arrived, before the mark was added.
		 */
		final List<String> seen = new ArrayList<String>();

		Mark(String mark) {
			this.mark = mark;
		}

		/**
		 * Casts the previous component to JLabel, so it assumes the cell renderer before it
		 * returns a label.
		 */
		@Override
		public Component getTreeCellRendererComponent(Component previous, JTree tree, Object value, boolean selected,
				boolean expanded, boolean leaf, int row, boolean hasFocus) {
			// The label is changed in place and passed on, so the next renderer sees this mark.
			JLabel label = (JLabel) previous;
			seen.add(label.getText());
			label.setText(label.getText() + mark);
			return label;
		}
	}

	@Test
	public void rowsPassThroughEachPostRendererInTurn() {
		BaseTreeView view = new BaseTreeView(new SwingWidgetFactory(new FontFactory()));
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("Program");
		root.add(new DefaultMutableTreeNode("Move"));
		view.getTree().setModel(new DefaultTreeModel(root));
		Mark first = new Mark("+1");
		Mark second = new Mark("+2");
		view.appendPostTreeCellRenderer(first);
		view.appendPostTreeCellRenderer(second);

		// No window lays out the view, so the view, scroll pane and tree are sized and laid out by
		// hand before painting.
		view.setSize(300, 200);
		view.doLayout();
		view.getScrollPane().doLayout();
		view.getTree().setSize(view.getTree().getPreferredSize());
		// Computing the preferred size already ran the renderers, so those earlier calls are
		// cleared before the paint is counted.
		first.seen.clear();
		second.seen.clear();
		view.getTree().paint(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB).getGraphics());

		assertEquals(Arrays.asList("Program", "Move"), first.seen);
		// Second sees first's output, which proves the chain runs in the order appended.
		assertEquals(Arrays.asList("Program+1", "Move+1"), second.seen);
	}
}
