/*
 * Adapts an AspectJ join point to the aopalliance MethodInvocation interface, so one interceptor
 * can wrap calls that an aspect catches. Each method of the adapter reads straight from the join
 * point, and proceed runs the caught call itself.
 */
package com.ur.swing.aspects.interception;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Method;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * Hands calls caught by an aspect on to an aopalliance interceptor.
 */
public final class InterceptionUtils {

    private InterceptionUtils() {
    }

    /**
     * Lets the interceptor handle the call when there is one; otherwise the call just proceeds.
     */
    public static Object intercept(final ProceedingJoinPoint joinPoint, MethodInterceptor interceptor) throws Throwable {
        if (interceptor == null) {
            return joinPoint.proceed();
        }
        return interceptor.invoke(new MethodInvocation() {
            @Override
            public Method getMethod() {
                // The cast holds only for method join points; a join point whose signature is not
                // a MethodSignature fails here with a ClassCastException.
                return ((MethodSignature) joinPoint.getSignature()).getMethod();
            }

            @Override
            public Object[] getArguments() {
                return joinPoint.getArgs();
            }

            @Override
            public Object proceed() throws Throwable {
                return joinPoint.proceed();
            }

            @Override
            public Object getThis() {
                return joinPoint.getThis();
            }

            @Override
            public AccessibleObject getStaticPart() {
                // The static part is the intercepted Method itself, the same object that getMethod
                // returns.
                return getMethod();
            }
        });
    }
}
