/*
 * Reusable dialog driven by two flags. setAsNew marks it new and disposable. setVisible(true)
 * queues a one-time WINDOW_OPENED event, and running that event clears the new flag. Dispose then
 * caches and hides the dialog at most once per setAsNew.
 */
package com.ur.swing.dialog;

import com.ur.swing.SwingUtil;

import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JDialog;

public class URDialog extends JDialog {
	private DialogProviderCallback callback;

	private AtomicBoolean isNew = new AtomicBoolean(false);
	private AtomicBoolean isDisposable = new AtomicBoolean(true);

	public URDialog(Frame owner, DialogProviderCallback callback) {
		super(owner);
		this.callback = callback;
	}

	private void postOpenWindowEvent() {
		if (isNew.getAndSet(false)) {
			WindowEvent e = new WindowEvent(this, WindowEvent.WINDOW_OPENED);
			Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(e);
		}
	}

	// Hands the dialog back to the callback's cache and hides it instead of releasing it.
	@Override
	public void dispose() {
		// Does nothing while the dialog is still new, that is before its queued open event has
		// run. It also does nothing after one dispose since the last setAsNew, because getAndSet
		// turns a second call into a no-op.
		if (!isNew.get() && isDisposable.getAndSet(false)) {
			try {
				callback.cache(this);
			} finally {
				// The closed event is posted only while the dialog still has a native peer, and
				// the dialog is hidden even if caching throws.
				if (isDisplayable()) {
					WindowEvent e = new WindowEvent(this, WindowEvent.WINDOW_CLOSED);
					Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(e);
				}
				setVisible(false);
			}
		}
	}

	@Override
	public void setVisible(boolean visible) {
		if (visible) {
			validate();
			repaint();
			// Deferred so the open event follows the showing. Because of the getAndSet, only the
			// first showing after setAsNew posts it.
			SwingUtil.invokeLater(this::postOpenWindowEvent);
		}

		super.setVisible(visible);
	}

	void setAsNew() {
		isNew.set(true);
		isDisposable.set(true);
	}
}
