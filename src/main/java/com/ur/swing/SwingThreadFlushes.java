package com.ur.swing;

import com.ur.util.Waiting;

import javax.swing.SwingUtilities;

/**
 * Waiting condition that is met once the given number of round trips
 * through the Swing event thread have completed. Each check that finds
 * no round trip pending queues a new one on the UI thread, so the calls
 * are piped through one after another.
 * 
 */
public final class SwingThreadFlushes implements Waiting.ItHappens {
    private final int swingCalls;
    
    private volatile int completedSwingCalls = 0;
    private volatile boolean waitingOnSwingThread = false;
    
    /**
     * 
     * @param swingCalls number of swing calls to wait for before returning true. See note in class.
     */
    public SwingThreadFlushes(final int swingCalls) {
        this.swingCalls = swingCalls;
    }

    @Override public boolean itHappened() {
        // At most one round trip is queued at a time. A new one is queued only after the last has
        // run, so each count is a separate pass through the event queue.
        if (completedSwingCalls != swingCalls && !waitingOnSwingThread) {
            watchForNotification();
        }
        
        /**
        * Waiting stops once true is returned, which happens when all
        * requested round trips have completed.
        */
        if (completedSwingCalls == swingCalls) {
            return true;
        } else {
            return false;
        }
    }
    
    private void watchForNotification() {
        //We need to get in one more time to the UI thread after we assume the UI
        //thread has finished. Multiple checks are used over this since we do not get
        //notification of UI thread completion.
        waitingOnSwingThread = true;

        SwingUtilities.invokeLater(new Runnable() {
            @Override public void run() {
                // This runs on the event thread while itHappened may be polled from another
                // thread, so the fields are volatile.
                completedSwingCalls++;
                waitingOnSwingThread = false;
            }
        });
    }
}
