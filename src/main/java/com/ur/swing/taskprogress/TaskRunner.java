package com.ur.swing.taskprogress;

import com.ur.util.concurrent.Task;

import java.util.concurrent.Future;

/**
 * Runs tasks, reports them to a listener and can cancel all of them.
 */
public interface TaskRunner {
   Future<?> run(Task task);

   /**
    * Each call sets the listener for every task run after it.
    */
   void setOnTaskRunnerListener(TaskRunnerListener listener);

   void cancelAll();
}
