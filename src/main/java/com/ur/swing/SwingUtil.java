package com.ur.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

public final class SwingUtil {

  private SwingUtil() {
  }

  /**
   * All components below the container (at any depth, menus included) that are of the given type.
   */
  public static List<Component> getAllComponents(Container container, Class<? extends Component> type) {
    List<Component> result = new ArrayList<Component>();
    collect(container, type, result);
    return result;
  }

  private static void collect(Container container, Class<? extends Component> type, List<Component> result) {
    // A JMenu keeps its items in its popup menu rather than as children, so getMenuComponents is
    // read instead.
    Component[] children = container instanceof JMenu ? ((JMenu) container).getMenuComponents() : container.getComponents();
    for (Component each : children) {
      // The search goes on below a match, so nested matches are found too, each parent before its
      // children.
      if (type.isInstance(each)) {
        result.add(each);
      }
      if (each instanceof Container) {
        collect((Container) each, type, result);
      }
    }
  }

  /** The index of the component among the container's direct children, -1 when it is not one of them. */
  public static int getComponentIndex(Container container, Component component) {
    for (int i = 0; i < container.getComponentCount(); i++) {
      // Identity is used, not equals, so an equal but different component does not match.
      if (container.getComponent(i) == component) {
        return i;
      }
    }
    return -1;
  }

  /** The JFrame the component is (or is in), null when it is in none. */
  public static JFrame getJFrameFor(Component component) {
    // getAncestorOfClass looks only at the parents, so a frame passed in itself is handled here
    // first.
    if (component instanceof JFrame) {
      return (JFrame) component;
    }
    return (JFrame) SwingUtilities.getAncestorOfClass(JFrame.class, component);
  }

  public static boolean isUiOrEventThread() {
    return EventQueue.isDispatchThread();
  }

  /** Runs the task on the Swing thread and waits for it; runs it at once when already there. */
  public static void invokeAndWait(Runnable task) {
    // EventQueue.invokeAndWait throws an Error on the event thread, so there the task is run
    // directly.
    if (isUiOrEventThread()) {
      task.run();
      return;
    }
    try {
      EventQueue.invokeAndWait(task);
    } catch (InterruptedException e) {
      // The interrupt flag is restored, and the call returns without an error even though the task
      // may not have run.
      Thread.currentThread().interrupt();
    } catch (InvocationTargetException e) {
      // The task's own unchecked exception is rethrown as it is, while checked ones are wrapped.
      Throwable cause = e.getCause();
      if (cause instanceof RuntimeException) {
        throw (RuntimeException) cause;
      }
      if (cause instanceof Error) {
        throw (Error) cause;
      }
      throw new RuntimeException(cause);
    }
  }

  /**
   * The task is always queued, even on the event thread, so it runs after the current event.
   */
  public static void invokeLater(Runnable task) {
    EventQueue.invokeLater(task);
  }
}
