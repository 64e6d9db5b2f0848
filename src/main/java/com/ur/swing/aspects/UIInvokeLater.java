package com.ur.swing.aspects;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A void method so annotated always runs on the Swing thread: called from any other thread it is
 * handed to the Swing thread and the caller returns at once (see {@link UIInvokeLaterAspect}).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface UIInvokeLater {
}
