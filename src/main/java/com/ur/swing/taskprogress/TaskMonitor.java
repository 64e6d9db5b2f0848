package com.ur.swing.taskprogress;

import com.ur.util.concurrent.Task;

import java.util.concurrent.Future;

/**
 * Main responsibilities:
 *
 * This classes uses {@link TaskRunner} to run multiple tasks
 * and allows to cancel all of them.
 *
 * Main classes used: {@link TaskMonitorImpl} uses {@link ProgressBarDialog}
 * and {@link TaskRunner}
 */
public interface TaskMonitor {
   /**
    * Returns the Future of the started task; cancelling it interrupts the task.
    */
   Future<?> run(Task task);

   @Deprecated // use wait(Future<?> task)
   void runAndWait(Task task);

   /**
    * Waits up to the monitor's fixed limit; timeouts and failures are logged, not thrown.
    */
   void wait(Future<?> task);

   void addMaxProgress(int progressTicks);

   void addProgress(int progressTicks);

   void increaseProgress();

   /**
    * Starts a placeholder task that only keeps the dialog open; pass its Future to stop to end it.
    */
   Future<?> start(String taskName);

   Future<?> start(String taskName, int totalProgressTicks);

   void stop(Future<?> task);

   void cancelAll();

   void showProgressPercentage(boolean showIt);
}
