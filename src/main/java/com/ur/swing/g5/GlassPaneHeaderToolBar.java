package com.ur.swing.g5;

import com.ur.swing.SwingUtil;

import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 *  Toolbar placed on the glass pane of a JFrame, laid out right to left along the header.
 */
public class GlassPaneHeaderToolBar
{
  /**
   * Components are laid out right to left inside this fixed header strip.
   */
  public static final Rectangle HEADER_TOOLBAR_BOUNDS = new Rectangle(0, 0, 800, 30);

  private static Container glassPane;

  private static final JPanel toolBarPanel;

  static
  {
    toolBarPanel = new JPanel();
    toolBarPanel.setLayout(new BoxLayout(toolBarPanel, BoxLayout.LINE_AXIS));

    toolBarPanel.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    toolBarPanel.setBounds(HEADER_TOOLBAR_BOUNDS);
    toolBarPanel.setOpaque(false);
    toolBarPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 9));
  }

  private GlassPaneHeaderToolBar()
  {
    // No instantiation allowed.
  }

  /**
   * The panel is added to the given window's glass pane. It is a single shared panel, so adding it
   * to another window moves it.
   */
  public static void setCurrentWindow(JFrame window)
  {
    glassPane = (Container) window.getGlassPane();
    glassPane.add(toolBarPanel);
  }

  public static void addToToolBar(JComponent comp)
  {
    // Each component gets its own gap before it, removed together with it.
    toolBarPanel.add(Box.createHorizontalStrut(5));
    toolBarPanel.add(comp);
  }

  public static void removeFromToolBar(JComponent comp)
  {
	int index;

    index = SwingUtil.getComponentIndex(toolBarPanel, comp);
    if (index > -1)
    {
    	// We remove both the gap and the component
    	toolBarPanel.remove(index);
    	// Removes the entry just before the component, its gap.
    	toolBarPanel.remove(index-1);
    }
  }


}
