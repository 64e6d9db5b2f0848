/*
 * Makes a dialog request a FutureTask so it can be queued and run, while letting callers read the
 * value the user picked. The constructor copies the message, default value and button listener
 * from the runnable and installs a callback. Choosing a value stores it, cancels the future and
 * sends it to the listener on the event thread; a plain close only cancels. Either way the
 * listener is then swapped for a no-op, so it fires at most once. getReturnValue waits on the
 * future only after run has been called.
 */
package com.ur.swing.dialog;

import com.ur.swing.SwingUtil;
import com.ur.util.logging.Log;

import java.util.Date;
import java.util.concurrent.CancellationException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Task for displaying a dialog.
 * A DialogTask wraps a {@see DialogRunnable} and make it possible to put
 * in a queue with other {@see DialogTask}'s.
 *
 */
public class DialogTask<V> extends FutureTask<V> {

    private DialogMessage dialogMessage;
    private DialogButtonListener<V> dialogButtonListener;
    private boolean isAccepted;
    private Date creationDate = new Date();
    private V returnValue;

    public DialogTask(final DialogRunnable<V> dialogRunnable) {
        super(dialogRunnable);
        this.dialogMessage = dialogRunnable.getDialogMessage();
        this.returnValue = dialogRunnable.getDefaultValue();
        this.dialogButtonListener = dialogRunnable.getDialogButtonListener();
        this.isAccepted = false;

        dialogRunnable.setCallback(new DialogRunnable.Callback<V>() {
            @Override
            public void setReturnValueAndClose(V returnValue) {
                DialogTask.this.returnValue = returnValue;
                // cancel(false) does not interrupt the running dialog code, but it does release
                // anyone blocked in get(), which then throws CancellationException; returnValue is
                // written first so those waiters see it.
                DialogTask.this.cancel(false);
                // Captured before removeOnClickListener replaces the field below; the deferred
                // lambda runs later and must still reach the original listener, not the no-op.
                final DialogButtonListener<V> listener = DialogTask.this.dialogButtonListener;
                SwingUtil.invokeLater(()-> {
                    listener.onClick(returnValue);
                });
                removeOnClickListener();
            }

            @Override
            public void close() {
                DialogTask.this.cancel(false);
                removeOnClickListener();
            }
        });
    }

    private void removeOnClickListener() {
        dialogButtonListener = new DialogButtonListener<V>() {
            @Override
            public void onClick(V returnValue) {
            }
        };

    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DialogTask)) {
            return false;
        }
        DialogTask<?> other = (DialogTask<?>) obj;
        // Equality ignores the listener and creation date, so two tasks whose messages share id,
        // priority, title and text are equal; hashCode uses the same four fields to stay
        // consistent.
        return new EqualsBuilder().append(dialogMessage.getId(), other.dialogMessage.getId()).append(dialogMessage.getPriority().ordinal(), other.dialogMessage.getPriority().ordinal()).append(dialogMessage.getTitle(), other.dialogMessage.getTitle()).append(dialogMessage.getMessage(), other.dialogMessage.getMessage()).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(dialogMessage.getId()).append(dialogMessage.getPriority().ordinal()).append(dialogMessage.getTitle()).append(dialogMessage.getMessage()).toHashCode();
    }

    @Override
    public void run() {
        isAccepted = true;
        super.run();
    }

    /**
     * Gets the return value of the dialog. This method will wait if the dialog is still in progress.
     * If a cancel was triggered on this task then the default value (no return value) is returned.
     *
     * @return the return value of the dialog.
     */
    public V getReturnValue() {
        // A task that never ran, or was marked not accepted, has nothing to wait for, so the value
        // currently held (the runnable's default unless a callback set one) is returned at once.
        if (!isAccepted) {
            return returnValue;
        }
        if (SwingUtil.isUiOrEventThread()) {
            // On the UI thread the wait is handed to SwingWaiting.until with a 30-day limit
            // instead of blocking the thread directly.
            SwingWaiting.until(() -> {
                waitForResult();
                return true;
            }, 30, TimeUnit.DAYS);
        } else {
            waitForResult();
        }
        return returnValue;
    }

    private void waitForResult() {
        try {
            get();
        } catch (final CancellationException ce) {
            // The usual path: both callbacks cancel the future, so get() ends here with
            // returnValue already set.
            Log.info(ce.getMessage());
        } catch (final InterruptedException ie) {
            Log.info(ie.getMessage());
            // Restores the interrupt flag that the thrown exception cleared, so callers further up
            // can still see it.
            Thread.currentThread().interrupt();
        } catch (Throwable t) {
            Log.error(t.getMessage());
        }
    }

    void setAccepted(){
        isAccepted = true;
    }

    void setNotAcceptedAndNotify(){
        isAccepted = false;
        dialogButtonListener.onRejected();
    }

    DialogPriority getPriority(){
        return dialogMessage.getPriority();
    }

    Date getCreationDate() {
        return creationDate;
    }

    @Override
    public String toString() {
        return dialogMessage.getTitle() + " (" + hashCode() + ")";
    }

}
