/*
 * Hands out JDialogs, reusing earlier ones instead of creating a new window each time. A request
 * takes the oldest cached dialog or, if the cache is empty, builds a URDialog owned by the
 * injected frame and given this provider's callback. When a URDialog passes itself to that
 * callback, it is parked in a pending list. Five seconds later, on the Swing event thread, it is
 * stripped of its parent, content and tooltips, reset to the property values of a pristine
 * JDialog, and moved into the cache. Moves between the pending and cached lists happen under the
 * pending list's lock.
 */
package com.ur.swing.dialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * A provider (factory) for {@link JDialog}s that reuses them.
 */
@Singleton
public class DialogProvider implements Provider<JDialog> {

    /**
     * Delay in milliseconds for the Swing timer: 5 * 1000 = 5000, so five seconds pass between a
     * dialog being handed back and it becoming reusable.
     */
    private static final Integer TIMER_DELAY = 5 * 1000;
    /**
     * Never shown; it serves only as the source of default property values in resetProperties.
     */
    private static final JDialog CLEAN_DIALOG = new JDialog();
    private final Provider<JFrame> jFrameProvider;
    private List<JDialog> dialogCache = Collections.synchronizedList(new ArrayList<JDialog>());
    private List<JDialog> toBeCachedDialogs = Collections.synchronizedList(new ArrayList<JDialog>());

    private DialogProviderCallback callback = createCallback();

    @Inject
    public DialogProvider(final Provider<JFrame> jFrameProvider) {
        this.jFrameProvider = jFrameProvider;
    }

    @Override
    public JDialog get() {
        return getReusableDialog();
    }

    private synchronized JDialog getReusableDialog() {
        if (dialogCache.isEmpty()) {
            return new URDialog(jFrameProvider.get(), callback);
        } else {
            // remove(0) yields the dialog that was cached first, and removing it means no other
            // caller receives the same instance.
            return dialogCache.remove(0);
        }
    }

    private DialogProviderCallback createCallback() {

        return new DialogProviderCallback() {

            @Override
            public void cache(final URDialog dialog) {
                synchronized (toBeCachedDialogs) {
                    // A dialog handed back a second time, either while its timer is pending or
                    // after it is already cached, is ignored. Otherwise it would be cleaned twice
                    // and could sit in the cache twice, letting get return one window to two
                    // callers.
                    if (toBeCachedDialogs.contains(dialog) || dialogCache.contains(dialog)) {
                        return;
                    }
                    toBeCachedDialogs.add(dialog);
                }
                cleanUpAndReuseLater(dialog);
            }
        };
    }

    private void cleanUpAndReuseLater(final URDialog dialog) {

        Timer delayedCleanupTimer = new Timer(TIMER_DELAY, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                cleanUp(dialog);
                putBackIntoCache(dialog);
            }
        });
        // One-shot: without this the timer would fire every five seconds and add the same dialog
        // to the cache again and again.
        delayedCleanupTimer.setRepeats(false);
        delayedCleanupTimer.start();
    }

    private void cleanUp(URDialog dialog) {
        if (dialog.getParent() != null) {
            dialog.getParent().remove(dialog);
        }
        removeToolTip(dialog);
        dialog.getContentPane().removeAll();
        resetProperties(dialog);
    }

    private void removeToolTip(Container parent) {
        for (Component c : parent.getComponents()) {
            if (c instanceof JComponent) {
                ((JComponent) c).setToolTipText(null);
            }
            if (c instanceof Container) {
                removeToolTip((Container) c);
            }
        }
    }

    /**
     * We need to change every parameter we changed.
     * Until we don't change content pane, we don't need to reset it.
     * In here we set properties that are different from the default dialog.
     * We need to reset all of them if someone changes them.
     */
    private void resetProperties(URDialog dialog) {
        dialog.setModal(CLEAN_DIALOG.isModal());
        dialog.setDefaultCloseOperation(CLEAN_DIALOG.getDefaultCloseOperation());
        dialog.setResizable(CLEAN_DIALOG.isResizable());
        dialog.getRootPane().setBorder(CLEAN_DIALOG.getRootPane().getBorder());
        dialog.getRootPane().setWindowDecorationStyle(CLEAN_DIALOG.getRootPane().getWindowDecorationStyle());
        dialog.setBackground(CLEAN_DIALOG.getBackground());
        ((JPanel) dialog.getContentPane()).setBorder(((JPanel) CLEAN_DIALOG.getContentPane()).getBorder());
        ((JPanel) dialog.getContentPane()).setOpaque(CLEAN_DIALOG.getContentPane().isOpaque());
        dialog.setAsNew();
    }

    private void putBackIntoCache(JDialog dialog) {
        synchronized (toBeCachedDialogs) {
            toBeCachedDialogs.remove(dialog);
            dialogCache.add(dialog);
        }
    }
}
