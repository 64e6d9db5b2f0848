/*
 * Static Swing helpers. They collect nested components through SwingUtil, scroll a surrounding
 * viewport when the user drags on a component, and widen a scroll pane's bars to
 * LARGE_SCROLLBAR_WIDTH.
 */
package com.ur.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

public final class GuiUtilities {
  /** Width of the scroll bars that setScrollbarWidthLarge gives, in pixels. */
  public static final int LARGE_SCROLLBAR_WIDTH = 50;

  private GuiUtilities() {
  }

  /** Every component below the container, at any depth. */
  public static List<Component> getAllComponents(Container container) {
    // Filtering by Component.class matches every descendant, including the contents of menus.
    return SwingUtil.getAllComponents(container, Component.class);
  }

  /**
   * Dragging on the component scrolls the viewport it is shown in, as a finger would.
   */
  public static void setFingerDragScroll(final JComponent component) {
    // One adapter serves both the press and the drag events, so the two share start.
    MouseAdapter dragScroll = new MouseAdapter() {
      private Point start;

      @Override
      public void mousePressed(MouseEvent e) {
        start = e.getLocationOnScreen();
      }

      @Override
      public void mouseDragged(MouseEvent e) {
        // The viewport is looked up at every drag, so the component may be placed in a scroll pane
        // after this call. Without a viewport, or without a press first, the drag does nothing.
        JViewport viewport = (JViewport) SwingUtilities.getAncestorOfClass(JViewport.class, component);
        if (viewport == null || start == null) {
          return;
        }
        Point now = e.getLocationOnScreen();
        Point position = viewport.getViewPosition();
        Dimension view = viewport.getViewSize();
        Dimension extent = viewport.getExtentSize();
        // The view moves opposite to the pointer and is clamped to the range 0 to view minus
        // extent. For example, with view 1000, extent 400 and position 590, a 30-pixel drag to the
        // left gives 620, which is clamped to 600.
        int x = Math.max(0, Math.min(view.width - extent.width, position.x + start.x - now.x));
        int y = Math.max(0, Math.min(view.height - extent.height, position.y + start.y - now.y));
        viewport.setViewPosition(new Point(x, y));
        // start moves on with the pointer, so each event applies only its own movement.
        start = now;
      }
    };
    // Both registrations are needed: presses arrive through the mouse listener, drags through the
    // motion listener.
    component.addMouseListener(dragScroll);
    component.addMouseMotionListener(dragScroll);
  }

  public static void setScrollbarWidthLarge(JScrollPane scrollPane) {
    // ScrollPaneLayout reads only the vertical bar's preferred width and the horizontal bar's
    // preferred height, so the 0 along each bar's length has no effect.
    scrollPane.getVerticalScrollBar().setPreferredSize(new Dimension(LARGE_SCROLLBAR_WIDTH, 0));
    scrollPane.getHorizontalScrollBar().setPreferredSize(new Dimension(0, LARGE_SCROLLBAR_WIDTH));
  }
}
