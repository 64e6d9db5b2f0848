/*
 * Intercepts void methods marked UIInvokeLater. On the Swing thread the method runs in place;
 * elsewhere its body is queued for the Swing thread and the caller gets null back at once.
 */
package com.ur.swing.aspects;

import com.ur.swing.SwingUtil;

import java.lang.reflect.UndeclaredThrowableException;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class UIInvokeLaterAspect {

    /**
     * Matches execution of any void method annotated with UIInvokeLater.
     */
    @Around("execution(@com.ur.swing.aspects.UIInvokeLater void *(..))")
    public Object aroundAnnotatedMethod(final ProceedingJoinPoint joinPoint) throws Throwable {
        if (SwingUtil.isUiOrEventThread()) {
            return joinPoint.proceed();
        }
        SwingUtil.invokeLater(new Runnable() {
            @Override
            public void run() {
                try {
                    joinPoint.proceed();
                } catch (RuntimeException | Error e) {
                    throw e;
                } catch (Throwable t) {
                    // Runnable.run cannot throw checked exceptions, so they are wrapped; either
                    // way the exception surfaces on the Swing thread, not in the caller.
                    throw new UndeclaredThrowableException(t);
                }
            }
        });
        return null;
    }
}
