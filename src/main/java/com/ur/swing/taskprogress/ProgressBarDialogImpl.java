/*
 * Keeps a synchronized list of registered titles; the first title added to an empty list resets
 * the progress bar, and later titles only add to its maximum. showTitle updates the label and
 * cancel button at once but starts a timer, so the dialog appears only after delayTime ms; if
 * another visible modal dialog exists when the timer fires, the show is rescheduled. removeTitle
 * drops the title and then either hides the dialog when none remain or redraws it with the most
 * recently added remaining title. Progress calls run on the event thread through
 * SwingUtil.invokeAndWait. The public setVisible does nothing, so visibility changes only through
 * super.setVisible calls inside this class.
 */
package com.ur.swing.taskprogress;

import com.ur.swing.GuiUtilities;
import com.ur.swing.JFrameUtils;
import com.ur.swing.SwingUtil;
import com.ur.swing.dialog.HiddenLegacyDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;

/**
 * Modal progress dialog that is shown after a delay and postponed while another modal dialog is showing.
 */
@Singleton
public class ProgressBarDialogImpl extends JDialog implements ProgressBarDialog {
   private static final int DELAY_TIME = 1000;
   private static final String PROGRESS_BAR_NAME = "URDialogCreator.progressBarName";
   /**
    * Insertion order matters because the last entry drives the dialog after a removal; compound
    * steps such as check-then-add and iteration lock on the list explicitly.
    */
   private final List<TitleAndButton> labels = Collections.synchronizedList(new ArrayList<TitleAndButton>());
   /**
    * This placeholder timer is never started, so doingDelayedShow is false until the first delayed
    * show replaces it with a real timer.
    */
   private Timer showDialogTimer = new Timer(0, null);
   /**
    * The same listener instance is attached to each new timer and detached by cancelShowDialog.
    */
   private ActionListener delayedShowActionListener = new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
         showDialogUsingTimer();
      }
   };
   private JLabel jLabelTitle;
   /**
    * Delay in milliseconds before a requested show; the no-argument constructor uses DELAY_TIME.
    */
   private int delayTime;

   /**
    * Entries are matched by title with equals; duplicate titles may coexist, and lookups and
    * removals act on the first match.
    */
   private static class TitleAndButton {
      String title;
      boolean showCancelButton;

      public TitleAndButton(String title, boolean showCancelButton) {
         this.title = title;
         this.showCancelButton = showCancelButton;
      }
   }

   /**
    * No-op default, so a cancel click before setOnCancelListener still works.
    */
   private ActionListener cancelListener = new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
         // empty listener
      }
   };

   /**
    * doHideDialog hides the dialog only if it is visible and no delayed show is pending; the
    * cancel listener is called afterwards either way.
    */
   private final ProgressBarPanel progressBarPanel = new ProgressBarPanel(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
         // first hide this dialog, then notify the cancel listener
         doHideDialog();
         cancelListener.actionPerformed(e);
      }
   });

   private final ProgressBarPopupShowingListener progressBarPopupShowingListener = new ProgressBarPopupShowingListener();

   @Inject
   public ProgressBarDialogImpl() {
      this(DELAY_TIME);
   }

   public ProgressBarDialogImpl(int delayTime) {
      // The owner is whatever frame JFrameUtils reports as active at construction time.
      super(JFrameUtils.getActiveOrNullFrame());
      this.delayTime = delayTime;
      initComponent();
   }

   private void initComponent() {
      this.setName(PROGRESS_BAR_NAME);
      // Closing the window does not dispose it; the close event reaches
      // ProgressBarPopupShowingListener, which only hides the dialog.
      this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
      // Because the dialog is modal, super.setVisible(true) does not return until the dialog is
      // hidden, while events keep being dispatched.
      this.setModal(true);
      this.setAlwaysOnTop(true);
      this.setResizable(false);
      this.addWindowListener(progressBarPopupShowingListener);
      getContentPane().add(createDialogContent(progressBarPanel));
   }

   private JPanel createDialogContent(JComponent panel) {
      JPanel result = new JPanel();
      JPanel titlePanel = new JPanel();
      JPanel innerPanel = new JPanel();
      JPanel messagePanel = new JPanel();

      LineBorder lineBorder = new LineBorder(new Color(0.0F, 0.0F, 0.0F), 1);
      BevelBorder bevelBorder = new BevelBorder(BevelBorder.RAISED);
      result.setBorder(new CompoundBorder(lineBorder, bevelBorder));
      result.setLayout(new BorderLayout());
      result.add(titlePanel, BorderLayout.NORTH);
      result.add(innerPanel, BorderLayout.CENTER);
      innerPanel.setLayout(new BorderLayout());
      innerPanel.add(messagePanel, BorderLayout.CENTER);

      titlePanel.setLayout(new FlowLayout(FlowLayout.CENTER));
      EtchedBorder etchedBorder = new EtchedBorder(EtchedBorder.LOWERED);
      titlePanel.setBackground(new Color(67, 136, 201));
      titlePanel.setBorder(etchedBorder);

      // A single space rather than empty text gives the label a text height before the first title
      // is set.
      jLabelTitle = new JLabel(" ");
      jLabelTitle.setFont(new Font("Dialog", Font.BOLD, 13));
      jLabelTitle.setForeground(new Color(255, 255, 255));

      titlePanel.add(jLabelTitle);
      messagePanel.add(panel);

      return result;
   }

   @Override
   public void addMaxProgress(final int progressTicks) {
      // The caller blocks until the bar has been updated on the event thread, so later reads see
      // the new maximum.
      SwingUtil.invokeAndWait(new Runnable() {
         @Override
         public void run() {
            progressBarPanel.addMaxProgress(progressTicks);
         }
      });
   }

   @Override
   public void addProgress(final int progressTicks) {
      SwingUtil.invokeAndWait(new Runnable() {
         @Override
         public void run() {
            progressBarPanel.addProgress(progressTicks);
         }
      });
   }

   @Override
   public void increaseProgress() {
      SwingUtil.invokeAndWait(new Runnable() {
         @Override
         public void run() {
            progressBarPanel.increaseProgress();
         }
      });
   }

   @Override
   public void addTitle(String title, int totalProgressTicks, boolean showCancelButton) {
      boolean resetProgress;
      // Checking emptiness and adding under one lock ensures only one of several concurrent
      // callers sees the list as empty. Example: addTitle("A", 10, …) on an empty list sets the
      // maximum to 10; addTitle("B", 5, …) then raises it to 15.
      synchronized (labels) {
         resetProgress = labels.isEmpty();
         labels.add(new TitleAndButton(title, showCancelButton));
      }
      if (resetProgress) {
         resetAndAddMaxProgress(totalProgressTicks);
      } else {
         addMaxProgress(totalProgressTicks);
      }
   }

   private void resetAndAddMaxProgress(final int totalProgressTicks) {
      // Reset and new maximum run in one event-thread step, so no repaint shows the old value
      // against the new maximum.
      SwingUtil.invokeAndWait(new Runnable() {
         @Override
         public void run() {
            progressBarPanel.resetProgress();
            progressBarPanel.addMaxProgress(totalProgressTicks);
         }
      });
   }

   @Override
   public void showTitle(String title) {
      // the title is updated immediately, the dialog itself is shown after the delay
      TitleAndButton label = getLabelByTitle(title);
      updateDialog(label.title, label.showCancelButton);
      // Repeated showTitle calls do not push the show back: a new timer starts only when none is
      // running.
      delayedShowDialog();
   }

   private TitleAndButton getLabelByTitle(String title) {
      synchronized (labels) {
         for (TitleAndButton label : labels) {
            if (label.title.equals(title))
               return label;
         }
      }
      // Fallback entry for an unregistered title; it is not added to the list.
      return new TitleAndButton("", false);
   }

   private void delayedShowDialog() {
      if (!doingDelayedShow()) {
         doDelayedShow(delayTime);
      }
   }


   private void updateDialog(final String title, final boolean showCancelButton) {
      SwingUtil.invokeAndWait(new Runnable() {
         @Override
         public void run() {
            doUpdateDialog(title, showCancelButton);
         }
      });
   }

   private void doUpdateDialog(String title, boolean showCancelButton) {
      // A trailing space is always appended to the title text.
      jLabelTitle.setText(title + " ");
      progressBarPanel.setCancelButtonVisible(showCancelButton);
      // pack resizes the dialog to the new title and button visibility before it is re-centred.
      this.pack();
      setButtonFocus(this);
      JFrameUtils.moveToCenter(this, 0, false);
      validate();
      repaint();
   }

   @Override
   public void removeTitle(String title) {
      // Only the first entry with this title is removed; a duplicate title stays registered.
      removeLabel(title);
      TitleAndButton lastLabel = getLastLabel();
      // With no titles left, the pending show is cancelled and hiding is queued on the event
      // thread.
      if ((lastLabel == null)) {
         cancelShowDialog();
         hideDialog();
      } else {
         // A hidden dialog is not redrawn here; the next showTitle sets the label before showing
         // it.
         if (isVisible()) {
            updateDialog(lastLabel.title, lastLabel.showCancelButton);
         }
      }
   }


   private TitleAndButton getLastLabel() {
      synchronized (labels) {
         if (!labels.isEmpty()) {
            return labels.get(labels.size() - 1);
         } else
            return null;
      }
   }


   private void hideDialog() {
      // Unlike the progress calls, hiding is queued, so removeTitle returns without waiting for
      // the dialog to close.
      SwingUtil.invokeLater(new Runnable() {
         @Override
         public void run() {
            doHideDialog();
         }
      });
   }

   private void removeLabel(String title) {
      synchronized (labels) {
         final Iterator<TitleAndButton> it = labels.iterator();
         while (it.hasNext()) {
            TitleAndButton titleAndButton = it.next();
            if (titleAndButton.title.equals(title)) {
               it.remove();
               break;
            }
         }
      }
   }

   /**
    * Detaching the listener and stopping the timer makes isRunning false, so the next showTitle
    * starts a fresh timer.
    */
   private void cancelShowDialog() {
      showDialogTimer.removeActionListener(delayedShowActionListener);
      showDialogTimer.stop();
   }

   @Override
   public void setOnCancelListener(ActionListener cancelListener) {
      // Only one cancel listener is kept; each call replaces the previous one.
      this.cancelListener = cancelListener;
   }

   @Override
   public void setShowProgressPercentage(boolean showIt) {
      // Turns on or off the painted percentage string on the bar.
      progressBarPanel.setShowProgressPercentage(showIt);
   }
   /* Helper methods for accessing the proggressBar's different states */

   private void doDelayedShow(int delayInMS) {
      // A Swing Timer repeats by default, so showDialogUsingTimer stops it on its first tick.
      showDialogTimer = new Timer(delayInMS, delayedShowActionListener);
      showDialogTimer.start();
   }

   private boolean doingDelayedShow() {
      return showDialogTimer.isRunning();
   }

   /**
    * Runs on the event thread, as all Swing Timer actions do.
    */
   private void showDialogUsingTimer() {
      // The timer is stopped on its first tick, also when the dialog already shows.
      cancelShowDialog();
      if (!this.isVisible()) {
         if (!isModalDialogShowing()) {
            // super.setVisible bypasses the no-op override; since the dialog is modal, this call
            // stays inside the timer action until the dialog is hidden.
            super.setVisible(true);
         } else {
            // Another modal dialog is up, so a new timer retries after delayTime ms; this repeats
            // until no other modal dialog is showing or the show is cancelled.
            delayedShowDialog();
         }
      }
   }

   private void doHideDialog() {
      // While a delayed show is pending, a visible dialog is left showing.
      if (this.isVisible() && !isDoingDelayedShow()) {
         super.setVisible(false);
      }
   }

   /**
    * Calls from outside are ignored so that only the timer logic and the hide paths decide
    * visibility.
    */
   public void setVisible(boolean visible) {
      // ignore this class operations since they are managed internally
   }

   private boolean isDoingDelayedShow() {
      return showDialogTimer.isRunning();
   }


   private boolean isModalDialogShowing() {
      // Window.getWindows returns every window the application created, shown or not.
      Window[] windows = Window.getWindows();
      if (windows != null) {
         for (Window w : windows) {
            if (isWindowShowingModalDialog(w) && isNotHiddenLegacyAndNotCurrent(w))
               return true;
         }
         return false;
      } else
         return false;
   }

   private boolean isNotHiddenLegacyAndNotCurrent(Window w) {
      // Excludes the dialog itself and HiddenLegacyDialog instances from the modal-dialog check.
      return (!(w instanceof HiddenLegacyDialog) && !this.equals(w));
   }

   private static boolean isWindowShowingModalDialog(Window w) {
      // Only dialogs that are both showing and modal count; frames and modeless dialogs are
      // ignored.
      if (w.isShowing() && w instanceof Dialog) {
         return ((Dialog) w).isModal();
      } else
         return false;

   }

   /**
    * Sets the first button found in the dialog as its default button.
    */
   private static void setButtonFocus(JDialog dialog) {
      // The first JButton in the order returned by GuiUtilities becomes the root pane's default
      // button, which Enter activates.
      List<Component> comList = GuiUtilities.getAllComponents(dialog);
      for (Component comp : comList) {
         if (comp instanceof JButton) {
            JButton button = (JButton) comp;
            dialog.getRootPane().setDefaultButton(button);
            return;
         }
      }
   }

   private class ProgressBarPopupShowingListener extends WindowAdapter {
      /**
       * Window close requests only hide the dialog, and only under the same rule as doHideDialog.
       */
      public void windowClosing(WindowEvent e) {
         doHideDialog();
      }
   }

   public void dispose() {
      // The window listener is detached before the window resources are released.
      removeWindowListener(progressBarPopupShowingListener);
      super.dispose();
   }
}
