package com.ur.swing.taskprogress;

import com.ur.util.concurrent.Task;

import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Singleton;

/**
 * Runs each task on a thread of its own, off the Swing thread.
 */
@Singleton
public class TaskRunnerImpl implements TaskRunner {

   private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
      private final AtomicInteger count = new AtomicInteger();

      @Override
      public Thread newThread(Runnable runnable) {
         Thread thread = new Thread(runnable, "TaskRunner-" + count.incrementAndGet());
         thread.setDaemon(true);
         return thread;
      }
   });
   private final Set<TaskExecution> executions = ConcurrentHashMap.newKeySet();
   private volatile TaskRunnerListener listener = new TaskRunnerListener() {
      @Override
      public void onInit(Task task) {
      }

      @Override
      public void onBeforeExecute(Task task) {
      }

      @Override
      public void onAfterExecute(Task task, Object result, Throwable throwable) {
      }
   };

   @Override
   public Future<?> run(Task task) {
      TaskExecution execution = new TaskExecution(task, listener);
      execution.listener.onInit(task);
      executions.add(execution);
      executor.execute(execution);
      return execution;
   }

   @Override
   public void setOnTaskRunnerListener(TaskRunnerListener listener) {
      this.listener = listener;
   }

   /**
    * Interrupts the running tasks that can be cancelled; those not started yet do not start.
    */
   @Override
   public void cancelAll() {
      for (TaskExecution execution : executions) {
         if (execution.task.isCancellable()) {
            execution.cancel(true);
         }
      }
   }

   private class TaskExecution extends FutureTask<Object> {
      private final Task task;
      private final TaskRunnerListener listener;

      TaskExecution(final Task task, final TaskRunnerListener listener) {
         super(new Runnable() {
            @Override
            public void run() {
               listener.onBeforeExecute(task);
               task.run();
            }
         }, null);
         this.task = task;
         this.listener = listener;
      }

      /**
       * The listener hears of the end once the task's run is over, also when it was cancelled
       * before it started.
       */
      @Override
      public void run() {
         super.run();
         // the interrupt of a cancel was meant for the task only
         Thread.interrupted();
         executions.remove(this);
         listener.onAfterExecute(task, null, getFailure());
      }

      private Throwable getFailure() {
         try {
            get();
            return null;
         } catch (CancellationException e) {
            return e;
         } catch (ExecutionException e) {
            return e.getCause();
         } catch (InterruptedException e) {
            return e;
         }
      }
   }
}
