/*
 * Hosts a JTree inside a named scroll pane and renders its cells through one
 * ContributableTreeCellRenderer. The renderer first asks a replaceable core renderer for a
 * component, then passes it through each post renderer in the order they were appended, each
 * receiving the previous result. The renderer object is kept across setContent calls, so renderers
 * contributed earlier also apply to a replacement tree.
 */
package com.ur.swing.baseview;

import com.ur.swing.BaseView;
import com.ur.swing.GuiUtilities;
import com.ur.swing.WidgetFactory;
import com.ur.swing.extensible.PostTreeCellRenderer;
import com.ur.swing.extensible.TreeView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.border.Border;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeSelectionModel;

/**
 * Default implementation for TreeView.
 */
public class BaseTreeView extends BaseView implements TreeView {
    public static final String SCROLL_PANE_NAME = "BaseTreeView.scrollPane";
    private final ContributableTreeCellRenderer rendererSite = new ContributableTreeCellRenderer();
    private JTree tree;
    private JScrollPane scrollPane;

    public BaseTreeView(WidgetFactory factory) {
        setLayout(new BorderLayout());
        // A null factory falls back to a plain JTree.
        if (factory == null) {
            setContent(new JTree());
        } else {
            setContent(factory.createTree());
        }
    }

    @Override
    public void setContent(JComponent tree) {
        // The argument must be a JTree or the cast throws. The view's current background is copied
        // to both the tree and the new scroll pane.
        this.tree = (JTree) tree;
        this.tree.setCellRenderer(rendererSite);
        this.tree.setBackground(getBackground());
        scrollPane = new JScrollPane();
        scrollPane.setBackground(getBackground());
        scrollPane.setOpaque(false);
        scrollPane.setViewportView(tree);
        scrollPane.setName(SCROLL_PANE_NAME);
        GuiUtilities.setScrollbarWidthLarge(scrollPane);
        super.setContent(scrollPane);
    }

    @Override
    public JViewport getViewport() {
        return scrollPane.getViewport();
    }

    @Override
    public void setTreeCellRenderer(TreeCellRenderer renderer) {
        rendererSite.setCoreRenderer(renderer);
    }

    public TreeSelectionModel getSelectionModel() {
        return tree.getSelectionModel();
    }

    @Override
    public void appendPostTreeCellRenderer(PostTreeCellRenderer renderer) {
        rendererSite.appendPostRenderer(renderer);
    }

    public JTree getTree() {
        return this.tree;
    }

    public JScrollPane getScrollPane() {
        return this.scrollPane;
    }

    @Override
    public void setBorder(Border border) {
        super.setBorder(border);
    }

    @Override
    public void setBackground(Color bg) {
        super.setBackground(bg);
        // The tree is null until setContent runs, so a background set earlier goes only to the
        // view; setContent copies it later.
        if (tree != null) {
            tree.setBackground(bg);
        }
    }

    public static class ContributableTreeCellRenderer implements TreeCellRenderer {
        private final List<PostTreeCellRenderer> postRenderers;
        /**
         * Stays a DefaultTreeCellRenderer until setCoreRenderer replaces it.
         */
        private TreeCellRenderer coreRenderer = new DefaultTreeCellRenderer();

        public ContributableTreeCellRenderer() {
            postRenderers = new ArrayList<PostTreeCellRenderer>();
        }

        public void setCoreRenderer(TreeCellRenderer renderer) {
            coreRenderer = renderer;
        }

        public void appendPostRenderer(PostTreeCellRenderer renderer) {
            postRenderers.add(renderer);
        }

        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
            boolean leaf, int row, boolean hasFocus) {
            Component result
                = coreRenderer.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
            // Each post renderer may return a different component, for example core label, then
            // decorator A, then decorator B; the tree paints the last one returned.
            for (PostTreeCellRenderer each : postRenderers) {
                result = each.getTreeCellRendererComponent(result, tree, value, selected, expanded, leaf, row,
                    hasFocus);
            }
            return result;
        }
    }
}
