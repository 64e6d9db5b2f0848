/*
 * Runs every method execution annotated with ProgressCounter through one static interceptor,
 * passing the join point and whichever interceptor was last set to InterceptionUtils.intercept.
 */
package com.ur.swing.aspects.interception;

import org.aopalliance.intercept.MethodInterceptor;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class ProgressCounterAspect{

    private static MethodInterceptor interceptor;

    /**
     * Replaces the shared interceptor for all later matching calls.
     */
    public static void setInterceptor(MethodInterceptor newInterceptor) {
        interceptor = newInterceptor;
    }

    @Around("execution(@(com.ur.swing.taskprogress.counter.ProgressCounter) * *.*(..))")
    public Object aroundAnnotatedMethod(ProceedingJoinPoint aroundJoinPoint) throws Throwable {
        return InterceptionUtils.intercept(aroundJoinPoint, interceptor);
    }
}
