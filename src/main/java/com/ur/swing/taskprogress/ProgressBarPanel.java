/*
 * A panel holding a "please wait" label, a JProgressBar and a cancel button whose listener is
 * supplied at construction. The maximum starts at 0 and grows through addMaxProgress. The bar is
 * indeterminate exactly while the maximum is 0, and progress calls are ignored during that time.
 * Example: after resetProgress, addMaxProgress(10) gives maximum 10 in determinate mode, and
 * addProgress(3) then sets the value to 3.
 */
package com.ur.swing.taskprogress;

import com.ur.swing.SwingLanguagePack;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

//
//   JProgressBar panel
//
     public class ProgressBarPanel extends JPanel {

      private JButton cancelButton = new JButton();
      private JProgressBar progressBar = new JProgressBar();

      public ProgressBarPanel(ActionListener cancelButtonListener) {
         initComponents(cancelButtonListener);
      }

      public void addMaxProgress(int progressTicks) {
         progressBar.setMaximum(progressBar.getMaximum() + progressTicks);
         // The bar stays indeterminate while the total is 0; for example, start(taskName)
         // registers 0 ticks, so it shows an indeterminate bar.
         progressBar.setIndeterminate(progressBar.getMaximum() == 0);
      }

      public void resetProgress() {
         // The value is also set to 0 so a later, smaller maximum starts from empty.
         progressBar.setMaximum(0);
         progressBar.setValue(0);
         progressBar.setIndeterminate(true);
      }

      public void addProgress(int progressTicks) {
         // Ticks are dropped while indeterminate. A value above the maximum is clamped by the
         // bar's range model, so 8 of 10 plus 5 gives 10.
         if (!progressBar.isIndeterminate()) {
            progressBar.setValue(progressBar.getValue() + progressTicks);
         }
      }

      public void increaseProgress() {
         if (!progressBar.isIndeterminate()) {
            progressBar.setValue(progressBar.getValue() + 1);
         }
      }

      public void setCancelButtonVisible(boolean visible) {
         cancelButton.setVisible(visible);
      }

      public void setShowProgressPercentage(boolean showProgressPercentage) {
         progressBar.setStringPainted(showProgressPercentage);
      }

      private void initComponents(ActionListener cancelButtonListener) {
         setLayout(new BorderLayout());

         JLabel pleaseWaitLabel = new JLabel();
         pleaseWaitLabel.setText(SwingLanguagePack.getTextResource().pleaseWait());
         JPanel progressBarPanel = new JPanel();
         progressBarPanel.add(pleaseWaitLabel);
         progressBarPanel.add(progressBar);

         // do initial job of this component: no total yet, as after resetProgress
         progressBar.setMaximum(0);
         progressBar.setIndeterminate(true);

         add(progressBarPanel, BorderLayout.NORTH);

         cancelButton.setText(SwingLanguagePack.getTextResource().CANCEL());
         // Clicks on the cancel button go straight to the listener passed to the constructor.
         cancelButton.addActionListener(cancelButtonListener);

         JPanel buttonPanel = new JPanel();
         buttonPanel.add(cancelButton);
         add(buttonPanel, BorderLayout.CENTER);
      }
   }
