/*
 * Static Swing helpers that position dialogs, build a titled dialog body, find frames and cap a
 * component's preferred height. The frame lookups all scan Frame.getFrames() in its own order and
 * return the first JFrame that passes a test of visibility and, for some lookups, name.
 * getParentFrame chains three of those lookups as fallbacks. The height helpers read the
 * application frame's height, with a 600-pixel minimum.
 */
package com.ur.swing;

import com.ur.util.Optional;
import com.ur.util.logging.Log;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * Utilities for handling JFrames and JDialogs
 *
 */
public class JFrameUtils {
  public static final String TITLE_LABEL_NAME = "com.ur.view.label.Title";
  public static final String MAIN_FRAME_NAME = "urgui.URGUI";
  public static final String SPLASH_FRAME_NAME = "SPLASH_SCREEN_NAME";

  /**
   * Extra width added by setSizeWithScrollbar when it caps a component's height.
   */
  private static final int SCROLL_BAR_WIDTH = 28;
  /**
   * Frame names accepted by getApplicationFrame: the main frame or the splash frame.
   */
  private static final List<String> APPLICATION_FRAME_NAMES = Arrays.asList(MAIN_FRAME_NAME, SPLASH_FRAME_NAME);
  /**
   * Minimum height used by getApplicationHeight. It is also used when no application frame is
   * visible.
   */
  private static final int DEFAULT_APPLICATION_HEIGHT = 600;

  /**
   * Read once at class load. UIManager returns null if the key is not defined.
   */
  private static final Border DIALOG_TITLE_BORDER = UIManager.getBorder("URDialog.titleBorder");
  private static final Border DIALOG_BORDER = UIManager.getBorder("URDialog.border");

  /**
   * Not to be instantiated
   */
  private JFrameUtils() {
  }

  /**
   * Sizes from the content pane, so the dialog must already be laid out; an unpacked dialog
   * reports 0x0, and its corner then lands at screen centre. Example: screen 1920x1080 at 0,0,
   * content 400x300 and yAdjust 20 give x=760, y=410. Any exception is logged, not thrown.
   */
  public static void moveToCenter(JDialog jDialog, int yAdjust, boolean calledFromSplashScreenCode) {
    // Try to center modal dialog
    try {
        Dimension dim = jDialog.getContentPane().getSize();

        Rectangle screenBounds = ScreenUtils.getScreenBounds();

        // Adding the bounds origin keeps the result right on a screen that does not start at 0,0.
        int x = (screenBounds.width - dim.width) / 2 + screenBounds.x;
        int y = (screenBounds.height - dim.height) / 2 + yAdjust + screenBounds.y;

        // This branch ignores the screen bounds and yAdjust: x=(800-width)/2 and y=5, so a
        // 400-wide pane goes to 200,5.
        if (calledFromSplashScreenCode) {
          //center on the splash screen in this case
          jDialog.setLocation((800 - dim.width) / 2, 5);
        }
        else {
          jDialog.setLocation(x, y);
        }

    }
    catch (Exception e) {
      Log.error("ScreenUtils failed", e);
    }
  }

  /**
   * Puts a title bar in NORTH and, in CENTER, a borderless scroll pane wrapping a panel that holds
   * toShow. When messageToShow is null, the coloured title bar is still added, but it has no
   * label.
   */
  public static JPanel createDialogContent(String messageToShow, JComponent toShow) {
    JPanel result = new JPanel();
    JPanel titlePanel = new JPanel();
    JPanel messagePanel = new JPanel();
    JScrollPane messagePanelScrollPane = new JScrollPane(messagePanel);
    GuiUtilities.setFingerDragScroll(messagePanel);

    result.setBorder(DIALOG_BORDER);
    result.setLayout(new BorderLayout());
    result.add(titlePanel, BorderLayout.NORTH);

    messagePanelScrollPane.setBorder(BorderFactory.createEmptyBorder());
    result.add(messagePanelScrollPane, BorderLayout.CENTER);

    titlePanel.setLayout(new FlowLayout(FlowLayout.CENTER));
    titlePanel.setBackground(new Color(67, 136, 201));
    titlePanel.setBorder(DIALOG_TITLE_BORDER);
    if (messageToShow != null) {
      JLabel titleLabel = new JLabel(messageToShow + " ");
      // The fixed name lets callers find the title label by component name, e.g. through
      // NameComponentChooser.
      titleLabel.setName(TITLE_LABEL_NAME);
      titleLabel.setFont(new Font("Dialog", Font.BOLD, 13));
      titleLabel.setForeground(new Color(255, 255, 255));
      titlePanel.add(titleLabel);
    }

    messagePanel.add(toShow);
    return result;
  }

  /**
   * The argument must be a Container or the cast throws ClassCastException. The search uses equals
   * over the JPanels collected by SwingUtil.getAllComponents.
   */
  public static boolean contains(Component topLevelComponent, JPanel componentToFind) {
    List<Component> allComponents = SwingUtil.getAllComponents((Container)topLevelComponent, JPanel.class);
    return allComponents.contains(componentToFind);
  }

  /**
   * Returns the first visible JFrame in Frame.getFrames() order, whatever its name.
   */
  private static Optional<JFrame> getActiveFrame() {
    for (Frame each : Frame.getFrames()) {
      if (each.isVisible() && each instanceof JFrame) {
        return Optional.of((JFrame) each);
      }
    }
    return Optional.empty();
  }

  public static Optional<JFrame> getApplicationFrame() {
    for (Frame each : Frame.getFrames()) {
      if (each instanceof JFrame && each.isVisible() && APPLICATION_FRAME_NAMES.contains(each.getName())) {
        return Optional.of((JFrame) each);
      }
    }
    return Optional.empty();
  }

  public static Optional<JFrame> getApplicationMainFrame() {
    for (Frame each : Frame.getFrames()) {
      if (each instanceof JFrame && each.isVisible() && MAIN_FRAME_NAME.equals(each.getName())) {
        return Optional.of((JFrame) each);
      }
    }
    return Optional.empty();
  }

  /**
   * Returns the first JFrame even if it is hidden.
   */
  private static Optional<JFrame> getAnyFrame() {
    for (Frame each : Frame.getFrames()) {
      if (each instanceof JFrame) {
        return Optional.of((JFrame) each);
      }
    }
    return Optional.empty();
  }

  public static JFrame getActiveOrNullFrame() {
    Optional<JFrame> frame = getActiveFrame();
    return frame.isPresent() ? frame.get() : null;
  }

  /**
   * Tries the visible application frame, then any visible JFrame, then any JFrame at all; it is
   * empty only if no JFrame exists.
   */
  public static Optional<JFrame> getParentFrame() {
    Optional<JFrame> frame = getApplicationFrame();
    if (!frame.isPresent()) {
      frame = getActiveFrame();
      if (!frame.isPresent()) {
        frame = getAnyFrame();
      }
    }
    return frame;
  }

  /**
   * Example: app frame 800 high, margin 100, preferred size 500x900 becomes 528x700. A frame only
   * 400 high counts as 600, so the cap is 500.
   */
  public static void adjustHeightToFitInApplication(Component component, int margin) {
    int applicationHeight = getApplicationHeight();
    if (isTooHigh(component, applicationHeight)) {
      setSizeWithScrollbar(component, applicationHeight - margin);
    }
  }

  private static void setSizeWithScrollbar(Component component, int height) {
    int width = component.getPreferredSize().width + SCROLL_BAR_WIDTH;
    component.setPreferredSize(new Dimension(width, height));
  }

  private static boolean isTooHigh(Component component, int parentHeight) {
    // The test is strictly greater, so a component exactly as tall as the application is left
    // alone.
    if (component.getPreferredSize().getHeight() > parentHeight) {
      return true;
    }
    return false;
  }

  private static int getApplicationHeight() {
    return getApplicationFrame().isPresent() ?
           Math.max(getApplicationFrame().get().getHeight(), DEFAULT_APPLICATION_HEIGHT) : DEFAULT_APPLICATION_HEIGHT;
  }



}
