/*
 * Shows a RestrictedPanel in a frame, lets Swing lay it out and paint it, and checks that it keeps
 * its fixed size. A direct resize from this test class must throw AuthorizationException and leave
 * the preferred size as it was.
 */
package com.ur.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class RestrictedPanelTest {

	@Test
	public void keepsItsSizeAndRefusesAnUnauthorizedCaller() throws Exception {
		Dimension size = new Dimension(200, 120);
		// The predicate answers false only for this test class's name; the test expects this
		// class's own resize call to be refused.
		RestrictedPanel panel = new RestrictedPanel(size, BorderFactory.createLineBorder(Color.RED),
				className -> !className.equals(RestrictedPanelTest.class.getName()));
		JFrame frame = new JFrame();
		SwingUtilities.invokeAndWait(() -> {
			frame.setLayout(new FlowLayout());
			frame.add(panel);
			frame.setSize(600, 400);
			frame.setVisible(true);
			// validate runs the layout and the paint call drives rendering on the event thread, so
			// Swing's own calls are made before the size is checked.
			frame.validate();
			// Swing itself lays out and paints the panel
			frame.getContentPane().paint(new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB).getGraphics());
		});
		assertEquals(size, panel.getSize());

		try {
			// Called from the test thread by this class, the caller the predicate singles out.
			panel.setPreferredSize(new Dimension(10, 10));
			fail("an unauthorized caller resized the panel");
		} catch (AuthorizationException expected) {
			// A refused call must leave the preferred size at 200x120.
			assertEquals(size, panel.getPreferredSize());
		}
		SwingUtilities.invokeAndWait(() -> frame.dispose());
	}
}
