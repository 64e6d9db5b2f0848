package com.ur.swing.dialog;

import com.ur.swing.SwingUtil;
import com.ur.util.Waiting;

import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Waits like {@link Waiting#until} without blocking the Swing thread: there the condition is
 * checked on a helper thread (so it may itself block) while the Swing thread keeps dispatching
 * events.
 */
public final class SwingWaiting {

    private SwingWaiting() {
    }

    /**
     * Returns whether the condition held before the time was up.
     */
    public static boolean until(final Waiting.ItHappens itHappens, final long timeout, final TimeUnit unit) {
        // Off the Swing thread, blocking does no harm, so the wait happens in place.
        if (!SwingUtil.isUiOrEventThread()) {
            return Waiting.until(itHappens, timeout, unit);
        }
        // The secondary loop keeps dispatching events on the Swing thread until exit is called.
        final SecondaryLoop loop = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
        final AtomicBoolean happened = new AtomicBoolean();
        // A RuntimeException thrown by the condition is carried back and rethrown on the calling
        // thread.
        final AtomicReference<RuntimeException> failure = new AtomicReference<RuntimeException>();
        Thread waiter = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    happened.set(Waiting.until(itHappens, timeout, unit));
                } catch (RuntimeException e) {
                    failure.set(e);
                } finally {
                    // An exit before enter makes enter return at once.
                    loop.exit();
                }
            }
        }, SwingWaiting.class.getSimpleName());
        // Daemon, so a waiter that is still running does not keep the JVM alive.
        waiter.setDaemon(true);
        waiter.start();
        // Returns once the waiter calls exit. Events dispatched in the meantime may run other code
        // on this thread.
        loop.enter();
        // An Error is not carried over: it ends the helper thread, and the result stays false.
        if (failure.get() != null) {
            // The exception thrown here is the one from the condition, and it keeps its original
            // stack trace.
            throw failure.get();
        }
        return happened.get();
    }
}
