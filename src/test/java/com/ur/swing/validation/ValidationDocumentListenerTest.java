/*
 * Attaches a ValidationDocumentListener with a number rule and two lower rules to a field, and
 * checks the background colour and visible balloon text at each level. The colours show the third
 * argument acting as a warning rule and the fourth as an information rule. "150" fails both, yet
 * only "Large" shows, so the stronger level wins. The test also checks that document updates reach
 * listeners on the Swing thread, including the delayed check after a deletion.
 */
package com.ur.swing.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ur.swing.DisplayMessageFactory;
import com.ur.swing.DocumentUpdateListener;
import com.ur.util.Waiting;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.java.balloontip.BalloonTip;

import org.junit.After;
import org.junit.Test;

public class ValidationDocumentListenerTest {

	private JFrame frame;
	private final JTextField field = new JTextField(8);

	@After
	public void dispose() throws Exception {
		SwingUtilities.invokeAndWait(() -> frame.dispose());
	}

	@Test
	public void coloursAndBalloonsFollowTheText() throws Exception {
		// Written on the Swing thread and read by the test thread, hence a thread-safe list.
		final List<Boolean> onSwingThread = new CopyOnWriteArrayList<Boolean>();
		SwingUtilities.invokeAndWait(() -> {
			frame = new JFrame();
			frame.setLayout(new FlowLayout());
			frame.add(field);
			frame.setBounds(100, 100, 500, 300);
			frame.setVisible(true);
			// The balloons end up in this frame's layered pane, which is where balloonTexts looks
			// for them.
			DisplayMessageFactory.setCurrentWindow(frame);
			field.getDocument().addDocumentListener(new ValidationDocumentListener(field,
					ValidationFactory.getNumberValidator(), below(100, "Large"), below(50, "Unusual")));
			field.getDocument().addDocumentListener(new DocumentUpdateListener() {
				@Override
				public void update() {
					onSwingThread.add(SwingUtilities.isEventDispatchThread());
				}
			});
		});

		assertSame(DisplayMessageFactory.ERROR_COLOR, colourFor("x"));
		assertEquals("[Not a number]", balloonTexts());
		assertEquals(DisplayMessageFactory.WARNING_COLOR, colourFor("150"));
		assertEquals("[Large]", balloonTexts());
		assertEquals(DisplayMessageFactory.INFORMATION_COLOR, colourFor("60"));
		assertEquals("[Unusual]", balloonTexts());
		assertEquals(DisplayMessageFactory.OK_COLOR, colourFor("5"));
		assertEquals("[]", balloonTexts());

		// a deletion is validated after a delay, from a timer thread, but runs on the Swing thread
		final int updates = onSwingThread.size();
		assertEquals(DisplayMessageFactory.ERROR_COLOR, colourFor("y"));
		SwingUtilities.invokeAndWait(() -> field.setText(""));
		assertTrue(Waiting.until(() -> onSwingThread.size() > updates + 1, 2, TimeUnit.SECONDS));
		assertFalse(onSwingThread.contains(false));
		assertEquals(DisplayMessageFactory.OK_COLOR, colourFor(""));
	}

	private Color colourFor(final String text) throws Exception {
		// Setting the same text again would still fire document events, so it is skipped.
		if (!text.equals(field.getText())) {
			SwingUtilities.invokeAndWait(() -> field.setText(text));
		}
		// The sleep gives the delayed validation time to run. The empty invokeAndWait then flushes
		// everything already queued on the Swing thread before the background is read.
		Thread.sleep(300);
		SwingUtilities.invokeAndWait(() -> {
		});
		return field.getBackground();
	}

	private String balloonTexts() {
		List<String> result = new ArrayList<String>();
		for (Component each : frame.getLayeredPane().getComponents()) {
			if (each instanceof BalloonTip && each.isVisible()) {
				JLabel label = (JLabel) ((Container) ((BalloonTip) each).getContents()).getComponent(0);
				// The regex strips HTML tags, so a label such as "<html>Large</html>" becomes
				// "Large".
				result.add(label.getText().replaceAll("<[^>]*>", ""));
			}
		}
		return result.toString();
	}

	private static ValidationStrategy below(final double limit, final String message) {
		return new ValidationStrategy() {
			@Override
			public boolean isValid(String text) {
				// Non-numeric and empty text count as valid and are left to the number rule.
				// Short-circuiting means parseDouble only ever sees a number. With a limit of 100,
				// "150" fails and "60" passes.
				return !ValidationFactory.getNumberValidator().isValid(text) || text.isEmpty()
						|| Double.parseDouble(text) < limit;
			}

			@Override
			public String getErrorMessage(String text) {
				return message;
			}
		};
	}
}
