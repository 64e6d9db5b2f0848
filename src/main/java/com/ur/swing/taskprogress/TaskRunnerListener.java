package com.ur.swing.taskprogress;

import com.ur.util.concurrent.Task;

/**
 * Told by the {@link TaskRunner} about each task it runs.
 */
public interface TaskRunnerListener {

   /**
    * Called when the task is handed to the runner, before it is started.
    */
   void onInit(Task task);

   /**
    * Called on the task's thread just before the task runs.
    */
   void onBeforeExecute(Task task);

   /**
    * Called on the task's thread once the task is over: the throwable is the task's failure, or a
    * CancellationException when it was cancelled, and null when it ran to its end.
    */
   void onAfterExecute(Task task, Object result, Throwable throwable);
}
