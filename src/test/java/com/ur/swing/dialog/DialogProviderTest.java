/*
 * Checks DialogProvider's reuse of dialogs. A dialog it gives out is owned by the frame named as
 * the main frame, not by another open frame. After the dialog is disposed, the next request gets a
 * new dialog until a clean-up delay passes. After that the first dialog comes back with its
 * content removed and made resizable again.
 */
package com.ur.swing.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ur.swing.ApplicationFrameProvider;
import com.ur.swing.JFrameUtils;
import com.ur.util.Waiting;

import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class DialogProviderTest {

	private JFrame other;
	private JFrame frame;

	/**
	 * Both frames are created on the event thread and disposed there after each test.
	 */
	@After
	public void dispose() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			other.dispose();
			frame.dispose();
		});
	}

	@Test
	public void disposedDialogIsResetAndReused() throws Exception {
		final DialogProvider provider = new DialogProvider(new ApplicationFrameProvider());
		final JDialog[] dialogs = new JDialog[3];
		SwingUtilities.invokeAndWait(() -> {
			// A second visible frame, so the owner check shows the named frame is chosen rather
			// than just any frame.
			other = new JFrame("other");
			other.setVisible(true);
			frame = new JFrame();
			frame.setName(JFrameUtils.MAIN_FRAME_NAME);
			frame.setVisible(true);
			dialogs[0] = provider.get();
			// Non-modal, so setVisible returns at once and the dialog can be disposed in the same
			// event-thread task.
			dialogs[0].setModal(false);
			// Changed on purpose so the later resizable check shows the reset.
			dialogs[0].setResizable(false);
			dialogs[0].add(new JLabel("used"));
			dialogs[0].pack();
			dialogs[0].setVisible(true);
			dialogs[0].dispose();
			dialogs[1] = provider.get();
		});
		assertTrue(dialogs[0] instanceof URDialog);
		assertSame(frame, dialogs[0].getOwner());
		assertEquals(false, dialogs[0].isVisible());
		// Straight after dispose the provider hands out a different dialog.
		assertNotSame(dialogs[0], dialogs[1]);

		// cached again once the clean-up delay is over
		Waiting.pause(6, TimeUnit.SECONDS);
		SwingUtilities.invokeAndWait(() -> dialogs[2] = provider.get());
		assertSame(dialogs[0], dialogs[2]);
		// The reused dialog has no content left and is resizable again.
		assertEquals(0, dialogs[2].getContentPane().getComponentCount());
		assertTrue(dialogs[2].isResizable());
	}
}
