/*
 * Counts one step of task progress on the injected TaskMonitor for each call to a method annotated
 * with ProgressCounter, then lets the call proceed and returns its result.
 */
package com.ur.swing.aspects.interception;

import com.ur.swing.taskprogress.TaskMonitor;
import com.ur.swing.taskprogress.counter.ProgressCounter;

import javax.inject.Inject;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;

public class ProgressCounterInterceptor implements MethodInterceptor {

    private TaskMonitor taskMonitor;

    @Inject
    public void setTaskMonitor(TaskMonitor taskMonitor) {
        this.taskMonitor = taskMonitor;
    }

    public Object invoke(MethodInvocation methodInvocation) throws Throwable {
        // Progress is raised before proceeding, so a call that throws still counts; taskMonitor
        // must be injected first.
        if (methodInvocation.getMethod().isAnnotationPresent(ProgressCounter.class)) {
            taskMonitor.increaseProgress();
        }

        return methodInvocation.proceed();
    }
}
