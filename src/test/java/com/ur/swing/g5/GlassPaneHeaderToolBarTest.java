/*
 * Checks that GlassPaneHeaderToolBar lines buttons up from the right of its header area with a
 * 5-pixel gap, and that a removed button leaves no hole. The static calls set the window first,
 * then add buttons and remove one.
 */
package com.ur.swing.g5;

import static org.junit.Assert.assertEquals;

import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class GlassPaneHeaderToolBarTest {

	@Test
	public void buttonsLineUpFromTheRightWithAGapEach() throws Exception {
		JFrame frame = new JFrame();
		JButton first = new JButton("first");
		JButton second = new JButton("second");
		JButton third = new JButton("third");
		SwingUtilities.invokeAndWait(() -> {
			JComponent glassPane = (JComponent) frame.getGlassPane();
			glassPane.setLayout(null);
			glassPane.setVisible(true);
			frame.setSize(900, 600);
			frame.setVisible(true);
			// The window is set before any button is added.
			GlassPaneHeaderToolBar.setCurrentWindow(frame);
			GlassPaneHeaderToolBar.addToToolBar(first);
			GlassPaneHeaderToolBar.addToToolBar(second);
			GlassPaneHeaderToolBar.addToToolBar(third);
			GlassPaneHeaderToolBar.removeFromToolBar(first);
			second.getParent().validate();
		});
		Container toolBar = second.getParent();
		// Four children remain, although only two of the buttons are still in the toolbar.
		assertEquals(4, toolBar.getComponentCount());
		int right = GlassPaneHeaderToolBar.HEADER_TOOLBAR_BOUNDS.width - toolBar.getInsets().right;
		// second, the earliest button still present, sits rightmost, 5 pixels in from the inner
		// right edge. third sits 5 pixels to its left.
		assertEquals(right - 5, second.getX() + second.getWidth());
		assertEquals(second.getX() - 5, third.getX() + third.getWidth());
		SwingUtilities.invokeAndWait(() -> frame.dispose());
	}
}
