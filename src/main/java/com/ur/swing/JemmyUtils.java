/*
 * Helpers for driving a Swing GUI in Jemmy tests. On class load, a pass-through event queue is
 * pushed over the system queue so isIdle can peek for pending events, and Jemmy's output is routed
 * through QuieterTestOut. The finders wrap a frame, panel, dialog or operator with getContainer
 * and match a component by name. The push helpers add an enabled check on top. takePhoto waits for
 * the event thread, then saves a screen capture, retrying when the image has a large black area.
 * Calling initialize only forces the static setup to run.
 */
package com.ur.swing;

import com.ur.lang.EqualsUtil;
import com.ur.util.Waiting;
import com.ur.util.logging.Log;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.ListModel;

import org.netbeans.jemmy.ComponentChooser;
import org.netbeans.jemmy.JemmyProperties;
import org.netbeans.jemmy.TestOut;
import org.netbeans.jemmy.operators.ContainerOperator;
import org.netbeans.jemmy.operators.JButtonOperator;
import org.netbeans.jemmy.operators.JCheckBoxOperator;
import org.netbeans.jemmy.operators.JComboBoxOperator;
import org.netbeans.jemmy.operators.JComponentOperator;
import org.netbeans.jemmy.operators.JDialogOperator;
import org.netbeans.jemmy.operators.JFileChooserOperator;
import org.netbeans.jemmy.operators.JFrameOperator;
import org.netbeans.jemmy.operators.JLabelOperator;
import org.netbeans.jemmy.operators.JListOperator;
import org.netbeans.jemmy.operators.JPasswordFieldOperator;
import org.netbeans.jemmy.operators.JRadioButtonOperator;
import org.netbeans.jemmy.operators.JSliderOperator;
import org.netbeans.jemmy.operators.JTabbedPaneOperator;
import org.netbeans.jemmy.operators.JTextAreaOperator;
import org.netbeans.jemmy.operators.JTextFieldOperator;
import org.netbeans.jemmy.operators.JToggleButtonOperator;
import org.netbeans.jemmy.operators.JTreeOperator;
import org.netbeans.jemmy.operators.WindowOperator;
import org.netbeans.jemmy.util.NameComponentChooser;
import org.netbeans.jemmy.util.PNGEncoder;

/**
 * Convenience class for making jemmy usage easier
 * <p/>
 * <pre>
 * See sample code below on how to use this class
 *   JFrame frame = ...
 *   JemmyUtils.initialize();
 *
 *   JemmyUtils.pushButtonWithName(frame, "Jcodelibctr01");
 *   JemmyUtils.pushButtonWithName(frame, "Jcodelibctr02");
 *   JemmyUtils.waitForIdle(30, TimeUnit.SECONDS);
 * </pre>
 * This pushes the two buttons and afterwards waits up to 30 seconds
 * for the event queue to be empty.
 *
 */

public class JemmyUtils {
  /**
   * Jemmy property that gates QuieterTestOut's printLine and printErrLine. It is set to true at
   * class load.
   */
  public static final String VERBOSE_LOGGING = "verbose.logging";

  //enable this to see trace log
  public static final String TRACE_LOGGING = "trace.logging";

  /**
   * Used both as the flush count passed to SwingThreadFlushes and as the total number of capture
   * attempts in takePhoto.
   */
  public static final int NUMBER_OF_TIMES_TO_FLUSH = 10;
  /**
   * Stored as the String "true" or "false" by setTakeScreenShots, and parsed back by
   * doTakeScreenShots.
   */
  public static final String TAKE_SCREEN_SHOTS_PROPERTY_NAME = "TakeScreenShots";
  /**
   * Takes six ints: the sampled x and y, then the image minX, minY, width and height.
   */
  public static final String PROBLEM_WITH_DIMENSIONS = "Problem with %d and %d dimensions were %d and %d and %d and %d";

  /**
   * Only forwards postEvent. Holding an instance of this subclass gives isIdle a direct handle on
   * the queue that was pushed.
   */
  private static class TestableEventQueue extends EventQueue {
    @Override
    public void postEvent(AWTEvent theEvent) {
      super.postEvent(theEvent);
    }
  }


  private static final TestableEventQueue TESTABLE_EVENT_QUEUE;

  static {
    TESTABLE_EVENT_QUEUE = new TestableEventQueue();
    EventQueue eventQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
    // After push, events posted to the system queue are placed in this queue. This runs once, on
    // first use of the class.
    eventQueue.push(TESTABLE_EVENT_QUEUE);



    // VERBOSE_LOGGING must hold a Boolean, because QuieterTestOut casts and unboxes it on every
    // line.
    JemmyProperties.setCurrentProperty(VERBOSE_LOGGING, true);
    JemmyProperties.setCurrentProperty(TRACE_LOGGING, false);
    JemmyProperties.setCurrentOutput(new QuieterTestOut());
  }

  /**
   * Not to be instantiated
   */
  private JemmyUtils() {
  }

  /**
   * This does the best effort to estimate if there are any events
   * in the event queue.
   *
   * @return true if event queue is idle
   */
  public static boolean isIdle() {
    // An event that has already been taken for dispatch is no longer queued, so a running handler
    // is not seen here.
    if (TESTABLE_EVENT_QUEUE.peekEvent() == null) {
      return true;
    }
    return false;
  }

  public static JListOperator getListByName(Object frameOrComponent, String name) {
    // Every ...ByName finder works this way: it converts the handle with getContainer, then lets
    // the Jemmy operator constructor look for a component whose name matches.
    return new JListOperator(getContainer(frameOrComponent), new NameComponentChooser(name));
  }

  /**
   * Scans the model in index order with EqualsUtil.equals and selects the first match. An empty
   * model, or no match, throws IllegalStateException.
   */
  public static void selectElementInListByName(JFrame frame, String name, Object toClick) {
    JListOperator listByName = getListByName(frame, name);

    ListModel model = listByName.getModel();
    for (int i = 0; i < model.getSize(); i++) {
      Object elementAt = model.getElementAt(i);
      if (EqualsUtil.equals(elementAt, toClick)) {
        listByName.selectItem(i);
        return;
      }
    }
    throw new IllegalStateException("Failed to select item '" + toClick + "' in JList with name '" + name + "'");
  }

  public static JRadioButtonOperator getRadioButtonByName(Object containerToSearch, String radioButtonName) {
    return new JRadioButtonOperator(getContainer(containerToSearch), new NameComponentChooser(radioButtonName));
  }

  public static JButtonOperator getButtonByName(Object containerToSearch, String name) {
    return new JButtonOperator(getContainer(containerToSearch), new NameComponentChooser(name));
  }

  public static JCheckBoxOperator getCheckBoxByName(Object containerToSearch, String name) {
    return new JCheckBoxOperator(getContainer(containerToSearch), new NameComponentChooser(name));
  }

  public static JToggleButtonOperator getToggleButtonByName(Object containerToSearch, String name) {
    return new JToggleButtonOperator(getContainer(containerToSearch), new NameComponentChooser(name));
  }

  public static JTextFieldOperator getTextFieldByName(Object handle, String textFieldName) {
    return new JTextFieldOperator(getContainer(handle), new NameComponentChooser(textFieldName));
  }

  public static JPasswordFieldOperator getPasswordFieldByName(Object handle, String passwordFieldName) {
    return new JPasswordFieldOperator(getContainer(handle), new NameComponentChooser(passwordFieldName));
  }

  public static JComboBoxOperator getComboBoxByName(Object container, String name) {
    return new JComboBoxOperator(getContainer(container), new NameComponentChooser(name));
  }

  public static JTextAreaOperator getTextAreaByName(Object frame, String name) {
    return new JTextAreaOperator(getContainer(frame), new NameComponentChooser(name));
  }

  public static JLabelOperator getLabelByName(Object frame, String name) {
    return new JLabelOperator(getContainer(frame), new NameComponentChooser(name));
  }

  public static JSliderOperator getSliderByName(Object handle, String sliderName) {
    return new JSliderOperator(getContainer(handle), new NameComponentChooser(sliderName));
  }

  public static JTabbedPaneOperator getTabbedPaneByName(Object handle, String tabPaneName) {
    return new JTabbedPaneOperator(getContainer(handle), new NameComponentChooser(tabPaneName));
  }

  public static JTreeOperator getTreeByName(Object container, String treeName) {
    return new JTreeOperator(getContainer(container), new NameComponentChooser(treeName));
  }

  public static JDialogOperator  getDialogWithName(String dialogName) {
    // With no container, Jemmy searches all dialogs for the name.
    return new JDialogOperator(new NameComponentChooser(dialogName));
  }

  public static JDialogOperator  getDialogWithName(Object frame, String dialogName) {
    // The cast succeeds only when getContainer returns a window operator, i.e. for a JFrame, a
    // JDialog or such an operator. A JPanel argument throws ClassCastException.
    return new JDialogOperator((WindowOperator) getContainer(frame), new NameComponentChooser(dialogName));
  }

  public static JComponentOperator getComponentByName(Object frame, String componentName) {
    return new JComponentOperator(getContainer(frame), new NameComponentChooser(componentName));
  }

  public static void  pushCheckboxWithName(Object container, String checkboxName) {
    JCheckBoxOperator checkboxByName = getCheckBoxByName(container, checkboxName);
    // Refuses disabled checkboxes up front. clickMouse then sends a mouse click to the component.
    if ( ! checkboxByName.isEnabled() ) {
      throw new IllegalStateException("[" + checkboxName + "] is not enabled to press checkbox");
    }
    checkboxByName.clickMouse();
  }

  public static void pushButtonWithName(Object container, String buttonName) {
    JButtonOperator buttonByName = getButtonByName(container, buttonName);
    if ( ! buttonByName.isEnabled() ) {
      throw new IllegalStateException("[" + buttonName + "] is not enabled to press button");
    }
    try {
      // If push throws, the error is logged and doClick fires the button instead, so the caller
      // does not see the exception.
      buttonByName.push();
    }
    catch (Exception e) {
      Log.error("Could not push button with name '" + buttonName + "', trying to click it instead", e);
      buttonByName.doClick();
    }
  }

  public static void pushLabelWithName(JFrame frame, String labelName) {
    JLabelOperator labelByName = getLabelByName(frame, labelName);
    if (!labelByName.isEnabled()) {
      throw new IllegalStateException("[" + labelName + "] is not enabled to press label");
    }
    labelByName.clickMouse();
  }

  public static JFileChooserOperator getFileChooser() {
    return new JFileChooserOperator();
  }

  public static void pushToggleButtonWithName(Object frame, String name) {
    JToggleButtonOperator toggleButtonByName = getToggleButtonByName(frame, name);
    toggleButtonByName.push();
  }

  /**
   * Accepts a JFrame, a JPanel, an existing ContainerOperator (returned as is) or a JDialog. Any
   * other argument, including null, yields null.
   */
  public static ContainerOperator<?> getContainer(Object frame) {
    ContainerOperator<?> container = null;
    if (frame instanceof JFrame) {
      container = new JFrameOperator((JFrame) frame);
    }
    else if (frame instanceof JPanel) {
      container = new ContainerOperator((JPanel) frame);
    }
    else if (frame instanceof ContainerOperator) {
      container = (ContainerOperator<?>) frame;
    } else if (frame instanceof  JDialog) {
      container = new JDialogOperator((JDialog) frame);
    }
    return container;
  }

  public static void typeKey(JFrame frame, String field, int keyCode) throws InterruptedException {
    JTextFieldOperator fieldByName = getTextFieldByName(frame, field);
    // The key is held for 500 ms on the calling thread before release.
    fieldByName.pressKey(keyCode);
    Thread.sleep(500L);
    fieldByName.releaseKey(keyCode);
  }

  @Deprecated
  public static void waitForIdle(int timeout, TimeUnit unit) {
    // Drops the result of waitUntilIdle, so the caller cannot tell whether the wait timed out.
    waitUntilIdle(timeout, unit);
  }

  public static boolean waitUntilIdle(int timeout, TimeUnit unit) {
    // Polls isIdle through Waiting.until and returns whatever it reports.
    return Waiting.until(new Waiting.ItHappens() {
      @Override
      public boolean itHappened() {
        return isIdle();
      }
    }, timeout, unit);
  }

  public static JFrameOperator wrap(JFrame frame) {
    return new JFrameOperator(frame);
  }

  public static void takePhoto(Component component, String photoId) {
    try {
      // The result of the flush wait is not checked; capture proceeds after at most 5 seconds
      // either way.
      Waiting.until(new SwingThreadFlushes(NUMBER_OF_TIMES_TO_FLUSH), 5, TimeUnit.SECONDS);
      boolean success = captureScreen(component, photoId + ".png", PNGEncoder.COLOR_MODE);
      int numberOfTries = 0;
      // Retry trace: after the k-th failure numberOfTries becomes k, and at k=10 it throws before
      // capturing again. That makes 10 captures and 9 two-second pauses at most. Every exception,
      // including this one, is rethrown wrapped in a RuntimeException.
      while (!success) {
        if (++numberOfTries == NUMBER_OF_TIMES_TO_FLUSH) {
          throw new RuntimeException("Failed to take photo with filename " + photoId);
        }
        Waiting.pause(2L, TimeUnit.SECONDS);
        success = captureScreen(component, photoId + ".png", PNGEncoder.COLOR_MODE);
      }
    }
    catch (Exception e) {
      throw new RuntimeException("Failed to take photo with filename " + photoId,e);
    }
  }

  private static boolean captureScreen(Component component, String fileName, byte encodationMode) {
    // This runs before the try block. For a component that is not showing, getLocationOnScreen
    // throws, and that exception reaches takePhoto's catch.
    Rectangle rectangle = new Rectangle(component.getLocationOnScreen(), component.getSize());

    try {
      BufferedImage bufferedImage = new Robot().createScreenCapture(rectangle);
      // A black-area image returns false so takePhoto retries; nothing is written under fileName.
      if (hasLargeBlackArea(bufferedImage)) {
        return false;
      }

      // fileName is resolved against the working directory and overwrites any existing file.
      BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(fileName));
      PNGEncoder encoder = new PNGEncoder(fos, encodationMode);
      encoder.encode(bufferedImage);
      return true;
    } catch ( Exception e) {
      Log.error("Failed to capture screen", e);
      return false;
    }
  }

  /**
   * Samples every 5th pixel on every 5th row, counting consecutive pure black samples within a
   * row. A run of 20 samples (95 pixels from first to last) marks that row and ends its scan. The
   * 3rd marked row makes the result true, whether or not the rows are adjacent. Example: in a
   * 200-wide image a row has 39 samples, so it needs 20 black samples in a row somewhere.
   */
  public static boolean hasLargeBlackArea(BufferedImage bufferedImage) {
    int timesLinesDiscovered = 0;
    int MAX_BLACK_PIXEL_THRESHOLD = 20;
    int MAXIMUM_TIMES_BLACK_AREA_SEEN = 3;
    int MIRROR_STEP_SIZE = 5;
    int MIRROR_SIZE = 6;
    int minX = bufferedImage.getMinX();
    // Stopping 6 pixels short of the right and bottom edges keeps x and y inside the image. An
    // image 6 pixels or fewer in either dimension is never scanned and returns false.
    int maxX = bufferedImage.getMinX() + bufferedImage.getWidth() - MIRROR_SIZE;
    int minY = bufferedImage.getMinY();
    int maxY = bufferedImage.getMinY() + bufferedImage.getHeight() - MIRROR_SIZE;
    for (int y = minY; y < maxY; y+=MIRROR_STEP_SIZE) {
      int blackPixelsOnLine = 0;
      for (int x = minX; x < maxX; x+=MIRROR_STEP_SIZE) {
        blackPixelsOnLine = getBlackPixelsOnLine(bufferedImage, x, y, blackPixelsOnLine);
        if (blackPixelsOnLine >= MAX_BLACK_PIXEL_THRESHOLD) {
          timesLinesDiscovered++;
          break;
        }
      }
      if (timesLinesDiscovered >= MAXIMUM_TIMES_BLACK_AREA_SEEN) {
        tryReportBlackLinesIssue(bufferedImage);
        return true;
      }
    }
    return false;
  }

  /**
   * Writes the rejected image to one fixed file name, overwriting the previous one. A write
   * failure is only logged.
   */
  private static void tryReportBlackLinesIssue(BufferedImage bufferedImage) {
    Log.error("Large black area, rejecting");
    try {
      BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream("ERROR_All_black_image.png"));
      PNGEncoder encoder = new PNGEncoder(fos, PNGEncoder.COLOR_MODE);
      encoder.encode(bufferedImage);
    }
    catch (Exception e) {
      Log.error("Failed to create failed image",e);
    }
  }

  /**
   * Returns the updated run length: plus one for an exact opaque black pixel, zero for any other
   * colour. Near-black pixels reset the run. An out-of-bounds read is logged and leaves the count
   * unchanged.
   */
  private static int getBlackPixelsOnLine(BufferedImage bufferedImage, int x, int y, int blackPixelsOnLine) {
    try {
      int rgb = bufferedImage.getRGB(x, y);
      if (rgb == Color.BLACK.getRGB()) {
        blackPixelsOnLine++;
      }
      else {
        blackPixelsOnLine = 0;
      }
    }
    catch (ArrayIndexOutOfBoundsException e) {
      Log.error(String.format(PROBLEM_WITH_DIMENSIONS, x, y, bufferedImage.getMinX(), bufferedImage.getMinY(), bufferedImage.getWidth(), bufferedImage.getHeight()));
    }
    return blackPixelsOnLine;
  }

  /**
   * Tries to make Jemmy logs more readable
   */
   private static final class QuieterTestOut extends TestOut {

    /**
     * Jemmy output sink that drops noisy lines, shortens others and prefixes timestamps. Its only
     * state is the date formatter.
     */
    public static final String MILLISECONDS = "milliseconds";
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss:SSS");

    /**
     * When verbose logging is off, nothing is printed. If reformatting throws, such as on a line
     * whose ',' comes before its '[', a marker line and the raw line are printed instead.
     */
    public void printLine(String line) {
      if ((Boolean) JemmyProperties.getCurrentProperty(VERBOSE_LOGGING)) {
        try {
          beautifyLogging(line);
        }
        catch (Exception e) {
          super.printLine("*** Failed to beautify output: ***");
          super.printLine(line);
        }
      }
    }

    @Override
    public void printErrLine(String line) {
      if ((Boolean) JemmyProperties.getCurrentProperty(VERBOSE_LOGGING)) {
        super.printErrLine(appendTimestamp(line));
      }
    }

    /**
     * Prints the message with a timestamp, then the full stack trace
     */
    public void printStackTrace(Throwable thrown) {
      // The message goes through printErrLine, so it is dropped when verbose logging is off and
      // gets a second timestamp. The stack trace always prints.
      printErrLine(appendTimestamp(thrown.getMessage()));
      super.printStackTrace(thrown);
    }

    /**
     * Prints only when the trace property holds true. It is false at class load.
     */
    public void printTrace(String line) {
      if ((Boolean) JemmyProperties.getCurrentProperty(TRACE_LOGGING)) {
        super.printTrace(appendTimestamp(line));
      }
    }

    private void printLineWithTimestamp(String line) {
      super.printLine(appendTimestamp(line));
    }

    /**
     * Branches are checked in order, so a "Push button" line that also contains "milliseconds"
     * takes the milliseconds branch. Example: "Wait X has been completed in 42500 milliseconds
     * (extra)" is cut after "milliseconds", then its double quotes are removed.
     */
    private void beautifyLogging(String line) {

      if (isIgnored(line)) {
        return;
      }

      String toPrint = line;
      if (line.startsWith("Scroll")) {
        // Keeps the text before the first ':' and replaces "JList" with the widget name. A line
        // with no ':' throws, and printLine falls back to the raw line.
        String startOfMessage = line.substring(0, line.indexOf(":"));
        String nameOfListBox = findWidgetName(line);
        toPrint = startOfMessage.replace("JList", "component named '" + nameOfListBox + "'");
      }
      //"Waiting for JDialog operation.  Wait until Waiting for GUI operation.  Wait for SplashScreen becomes visible  has been completed in 42500 milliseconds"
      else if (line.contains(MILLISECONDS)) {
        line = removeAllAfterMilliSeconds(line);
        toPrint = removeAllQuotations(line);
      } else if (line.contains("Push button")) {
        toPrint = " Push button with name '" + findWidgetName(line) + "'";
      } else if (line.contains("Wait AbstractButton")) {
        line = removeAllAfterMilliSeconds(line);
        toPrint = removeAllQuotations(line);
      } else {
        toPrint = removeAllQuotations(line);
      }

      printLineWithTimestamp(toPrint);
    }

    private String removeAllQuotations(String line) {
      return line.replace("\"","");
    }

    private String findWidgetName(String line) {
      // Returns the text between the first '[' and the first ','. For example, "Push
      // JButtonOperator[okButton,0,0]" gives "okButton".
      return line.substring(line.indexOf('[') + 1, line.indexOf(','));
    }

    private String removeAllAfterMilliSeconds(String line) {
      return line.substring(0, line.indexOf(MILLISECONDS) + MILLISECONDS.length());
    }

    /**
     * For now ignore all uninteresting messages
     *
     * @param line
     * @return true if line can be ignored
     */
    private boolean isIgnored(String line) {
      // Lines beginning with a double quote, "Trace:", "Start to wait" or "Activate window" are
      // dropped entirely.
      return line.startsWith("\"")
             || line.startsWith("Trace:")
             || line.startsWith("Start to wait")
             || line.startsWith("Activate window");


    }

    private String appendTimestamp(String line) {
      // Puts the time, formatted as hours:minutes:seconds:milliseconds, in front of the line.
      return simpleDateFormat.format(new Date()) + " " + line;
    }
  }

  /**
   * Nothing to initialize if class has been loaded
   */
  public static void initialize() {

  }

  public static boolean doTakeScreenShots() {
    // A missing property means false. Otherwise only a value whose text is "true", ignoring case,
    // gives true.
    Object takeScreenShotObject = JemmyProperties.getCurrentProperty(TAKE_SCREEN_SHOTS_PROPERTY_NAME);
    if (takeScreenShotObject == null) {
      return false;
    }
    return Boolean.parseBoolean(takeScreenShotObject.toString());
  }

  public static void setTakeScreenShots(boolean takeScreenShots) {
    JemmyProperties.setCurrentProperty(TAKE_SCREEN_SHOTS_PROPERTY_NAME, Boolean.toString(takeScreenShots));
  }

  public static JDialogOperator getDialogByTitle(final String title) {
    // Accepts only a visible dialog whose title equals the given one exactly; a null title never
    // matches. A non-dialog fails the cast, which is caught and returns false. Each component
    // checked is printed to standard output.
    return new JDialogOperator(new ComponentChooser() {
      @Override
      public boolean checkComponent(Component comp) {
        System.out.println("JemmyUtils.checkComponent");
        try {
          JDialogOperator dialogOperator = new JDialogOperator((JDialog) comp);
          System.out.println("Dialog properties: Name = " + dialogOperator.getName() + ", Title = " + dialogOperator.getTitle() + ", isVisible = " + dialogOperator.isVisible());
          return dialogOperator.isVisible() && title != null && title.equals(dialogOperator.getTitle());
        }
        catch (Exception e) {
          return false;
        }
      }

      @Override
      public String getDescription() {
        return " with title '" + title + "'";
      }
    });
  }


}
