/*
 * Contract for a shared progress dialog: callers register titles with tick totals, show or remove
 * them, feed progress ticks, and receive cancel clicks through one listener.
 */
package com.ur.swing.taskprogress;

import java.awt.event.ActionListener;

public interface ProgressBarDialog {

   void addMaxProgress(int progressTicks);

   void addProgress(int progressTicks);

   void increaseProgress();

   void addTitle(String title, int totalProgressTicks, boolean showCancelButton);

   void showTitle(String title);

   void removeTitle(String title);

   void setOnCancelListener(ActionListener cancelListener);

   boolean isVisible();

   void setShowProgressPercentage(boolean showIt);
}
