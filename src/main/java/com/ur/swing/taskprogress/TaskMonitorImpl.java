/*
 * Runs tasks through TaskRunner and mirrors their lifecycle in the progress dialog. On init, a
 * task's name, ticks and cancellability are registered. Before execution, its onBefore runs on the
 * event thread and its title is shown. After execution, its title is removed and onAfter or
 * onError is queued on the event thread. The dialog is fetched lazily from a provider, and the
 * first fetch installs a cancel listener that cancels every task. start launches a placeholder
 * task that waits until it is interrupted, so progress can be shown for work done elsewhere and
 * ended with stop.
 */
package com.ur.swing.taskprogress;

import com.ur.swing.SwingUtil;
import com.ur.swing.dialog.SwingWaiting;
import com.ur.util.Waiting;
import com.ur.util.concurrent.ParallelTask;
import com.ur.util.concurrent.Task;
import com.ur.util.logging.Log;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class TaskMonitorImpl implements TaskMonitor {

   private static final int MAX_WAIT_IN_MINUTES = 30;
   private final Provider<ProgressBarDialog> progressBarDialogProvider;
   private final TaskRunner taskRunner;
   /**
    * Stays null until the first getProgressBarDialog call and also marks that the cancel listener
    * has been installed.
    */
   private ProgressBarCancelListener progressBarCancelListener;

   @Inject
   public TaskMonitorImpl(Provider<ProgressBarDialog> progressBarDialogProvider, TaskRunner taskRunner) {
      this.progressBarDialogProvider = progressBarDialogProvider;
      this.taskRunner = taskRunner;
      // The runner listener is set at construction, so every task run through this monitor updates
      // the dialog.
      addListeners();
   }

   @Override
   public void runAndWait(Task task) {
      Future<?> future = run(task);
      waitForCompletion(future, MAX_WAIT_IN_MINUTES, TimeUnit.MINUTES);
   }

   private static void waitForCompletion(final Future<?> future, final int timeout, final TimeUnit unit) {
      if (SwingUtil.isUiOrEventThread()) {
         // prevents blocking of ui thread
         SwingWaiting.until(new Waiting.ItHappens() {
            @Override
            public boolean itHappened() {
               // The whole bounded get runs inside the condition check and then reports true, so
               // SwingWaiting sees the condition met once the future is done or has failed.
               waitForFutureGet(future, timeout, unit);
               return true;
            }
         }, timeout, unit);
      } else {
         waitForFutureGet(future, timeout, unit);
      }
   }

   private static void waitForFutureGet(Future<?> future, int timeout, TimeUnit unit) {
      try {
         // Failures are logged or swallowed rather than rethrown, so callers cannot tell from this
         // method whether the task succeeded, failed or timed out.
         future.get(timeout, unit);
      } catch (CancellationException e) {
         // do nothing this an expected exception when the task is cancelled
      } catch (InterruptedException e) {
         // Restores the interrupt flag that the interrupted get cleared.
         Thread.currentThread().interrupt();
      } catch (TimeoutException te) {
         Log.warning(te.getMessage());
      } catch (Exception e) {
         Log.error(e.getMessage());
      }
   }


   @Override
   public Future<?> run(Task task) {
      return taskRunner.run(task);
   }

   @Override
   public void wait(Future<?> task) {
      waitForCompletion(task, MAX_WAIT_IN_MINUTES, TimeUnit.MINUTES);
   }

   @Override
   public void addMaxProgress(int progressTicks) {
      getProgressBarDialog().addMaxProgress(progressTicks);
   }

   @Override
   public void addProgress(int progressTicks) {
      getProgressBarDialog().addProgress(progressTicks);
   }

   @Override
   public void increaseProgress() {
      getProgressBarDialog().increaseProgress();
   }

   @Override
   public Future<?> start(String taskName) {
      // Zero ticks keep the bar indeterminate for this task.
      return start(taskName, 0);
   }

   @Override
   public Future<?> start(String taskName, int totalProgressTicks) {
      return run(new ParallelTask(taskName, totalProgressTicks) {
         @Override
         public void run() {
            // task will wait until it is cancelled
            Waiting.until(new Waiting.ItHappens() {
               @Override
               public boolean itHappened() {
                  // Thread.interrupted clears the flag as it reads it; stop calls cancel(true),
                  // which interrupts the running task and ends this wait, and otherwise the wait
                  // is bounded by MAX_WAIT_IN_MINUTES.
                  return Thread.interrupted();
               }
            }, MAX_WAIT_IN_MINUTES, TimeUnit.MINUTES);
         }
      });
   }

   @Override
   public void stop(Future<?> future) {
      // Passing true interrupts a task that is already running, which is how placeholder tasks
      // from start finish.
      future.cancel(true);
   }

   @Override
   public void cancelAll() {
      taskRunner.cancelAll();
   }

   @Override
   public void showProgressPercentage(boolean showIt) {
      getProgressBarDialog().setShowProgressPercentage(showIt);
   }

   private void addListeners() {
      taskRunner.setOnTaskRunnerListener(new TaskRunnerListener() {
         @Override
         public void onInit(Task task) {
            // Each task's ticks are added to the shared bar total as soon as the task is
            // initialised.
            getProgressBarDialog().addTitle(task.getName(), task.getProgressTicks(), task.isCancellable());
         }

         @Override
         public void onBeforeExecute(Task task) {
            // onBefore finishes on the event thread before the title is shown.
            onBefore(task);
            getProgressBarDialog().showTitle(task.getName());
         }

         private void onBefore(final Task task) {
            SwingUtil.invokeAndWait(new Runnable() {
               @Override
               public void run() {
                  task.onBefore();
               }
            });
         }

         @Override
         public void onAfterExecute(Task task, Object result, Throwable throwable) {
            // The title is removed before the callbacks are queued; removal goes by name, so with
            // two same-named tasks only the first entry is removed.
            getProgressBarDialog().removeTitle(task.getName());
            if (throwable != null) {
               onError(task, throwable);
            } else {
               onAfter(task);
            }
         }

         private void onAfter(final Task task) {
            SwingUtil.invokeLater(new Runnable() {
               @Override
               public void run() {
                  task.onAfter();
               }
            });
         }

         private void onError(final Task task, final Throwable throwable) {
            // Exceptions are logged at debug level only; the task's own onError decides what else
            // happens.
            Log.debug("Exception in task '" + task.getName() + "' :" + throwable.getMessage());
            SwingUtil.invokeLater(new Runnable() {
               @Override
               public void run() {
                  task.onError(throwable);
               }
            });
         }
      });
   }

   private ProgressBarDialog getProgressBarDialog() {
      // The cancel listener is set only on the dialog returned by the first provider call; every
      // call fetches the dialog from the provider again.
      if (progressBarCancelListener == null) {
         progressBarCancelListener = new ProgressBarCancelListener();
         progressBarDialogProvider.get().setOnCancelListener(progressBarCancelListener);
      }
      return progressBarDialogProvider.get();

   }

   private class ProgressBarCancelListener implements ActionListener {
      @Override
      public void actionPerformed(ActionEvent e) {
         // A cancel click cancels every task in the runner, not only the one whose title is shown.
         taskRunner.cancelAll();
      }
   }
}
