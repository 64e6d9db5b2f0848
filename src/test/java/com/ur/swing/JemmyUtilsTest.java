/*
 * Puts a named button and a named checkbox in a shown frame and drives them through JemmyUtils by
 * name alone. The test then waits before checking that the button fired exactly once and the
 * checkbox became selected.
 */
package com.ur.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ur.util.Waiting;

import java.awt.FlowLayout;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class JemmyUtilsTest {

	@Test
	public void findsAndPressesComponentsByName() throws Exception {
		JFrame frame = new JFrame();
		JButton button = new JButton("Press");
		JCheckBox checkBox = new JCheckBox("Check");
		// Incremented by the button's action listener, so the count says how many presses actually
		// reached the button.
		AtomicInteger presses = new AtomicInteger();
		SwingUtilities.invokeAndWait(() -> {
			button.setName("press");
			button.addActionListener(e -> presses.incrementAndGet());
			checkBox.setName("check");
			frame.setLayout(new FlowLayout());
			frame.add(button);
			frame.add(checkBox);
			frame.setSize(400, 200);
			frame.setVisible(true);
		});

		JemmyUtils.pushButtonWithName(frame, "press");
		JemmyUtils.pushCheckboxWithName(frame, "check");

		// Waits up to 5 seconds for the condition before reading the counter and the checkbox
		// state.
		assertTrue(Waiting.until(new SwingThreadFlushes(3), 5, TimeUnit.SECONDS));
		assertEquals(1, presses.get());
		assertTrue(checkBox.isSelected());
		SwingUtilities.invokeAndWait(() -> frame.dispose());
	}
}
