/*
 * Checks the upper limit on DualValueSlider and DualValueProgressBar. Values are clamped to the
 * limit, and a mouse press cannot move past it. A limit at or beyond the maximum means no limit. A
 * set limit shows when painted. Components are painted into off-screen images, so pixels can be
 * compared between a limited and an unlimited component that hold the same value.
 */
package com.ur.swing.g5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.ur.swing.FontFactory;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.BeforeClass;
import org.junit.Test;

public class DualValueSliderTest {

	@BeforeClass
	public static void installLookAndFeel() throws Exception {
		UIManager.setLookAndFeel(new G5Skin(new FontFactory()).getLookAndFeel());
	}

	@Test
	public void valuesStopAtTheLimitAndTheMarkerIsPainted() throws Exception {
		DualValueSlider slider = new DualValueSlider();
		// A twin with no limit, used to compare pixels at the same value.
		DualValueSlider unlimited = new DualValueSlider();
		JFrame frame = new JFrame();
		SwingUtilities.invokeAndWait(() -> {
			frame.setLayout(null);
			frame.add(slider).setBounds(0, 0, 400, slider.getPreferredSize().height);
			frame.add(unlimited).setBounds(0, 50, 400, slider.getPreferredSize().height);
			frame.setSize(500, 200);
			frame.setVisible(true);
			slider.setUpperLimit(60);
			slider.setValue(40);
			unlimited.setValue(40);
		});
		// a press near the right end jumps the thumb, but no further than the limit
		SwingUtilities.invokeAndWait(() -> slider.dispatchEvent(new MouseEvent(slider, MouseEvent.MOUSE_PRESSED,
				System.currentTimeMillis(), 0, 390, 10, 1, false, MouseEvent.BUTTON1)));
		// A press at x = 390 of 400 lands near the maximum, but the value stops at the limit of
		// 60.
		assertEquals(60, slider.getValue());
		// With both sliders at 60 the thumbs match, so any difference at x = 330 comes from the
		// limit drawing.
		SwingUtilities.invokeAndWait(() -> unlimited.setValue(60));
		// the limit marker and its fill differ from the plain track to the right of the thumb
		int y = slider.getHeight() / 2;
		assertNotEquals(paint(unlimited).getRGB(330, y), paint(slider).getRGB(330, y));

		DualValueProgressBar progressBar = new DualValueProgressBar();
		progressBar.setUpperLimit(70);
		progressBar.setValue(90);
		// setValue(90) is clamped to the limit of 70.
		assertEquals(70, progressBar.getValue());
		progressBar.setSize(406, 30);
		// the marker is measured from the bar's left inset, like the fill
		int marker = progressBar.getInsets().left + (int) Math.round(400 * 0.7) + 1;
		assertEquals(Color.RED.getRGB(), paint(progressBar).getRGB(marker, 15));
		SwingUtilities.invokeAndWait(() -> frame.dispose());
	}

	@Test
	public void aLimitOutOfRangeMeansNoLimit() {
		DualValueSlider slider = new DualValueSlider();
		// A limit equal to the maximum counts as no limit, so 90 is not clamped.
		slider.setUpperLimit(slider.getMaximum());
		slider.setValue(90);
		assertFalse(slider.hasUpperLimit());
		assertEquals(90, slider.getValue());

		DualValueProgressBar progressBar = new DualValueProgressBar();
		// 150 lies beyond the range, so it sets no limit and 90 stays as it is.
		progressBar.setUpperLimit(150);
		progressBar.setValue(90);
		assertEquals(90, progressBar.getValue());
		progressBar.setSize(406, 30);
		BufferedImage image = paint(progressBar);
		// No red pixel anywhere in the middle row means no marker was drawn.
		for (int x = 0; x < image.getWidth(); x++) {
			assertNotEquals(Color.RED.getRGB(), image.getRGB(x, 15));
		}
	}

	/**
	 * The image takes the component's current size, which must be non-zero because BufferedImage
	 * rejects a zero width or height.
	 */
	private static BufferedImage paint(JComponent component) {
		BufferedImage image = new BufferedImage(component.getWidth(), component.getHeight(), BufferedImage.TYPE_INT_RGB);
		component.paint(image.getGraphics());
		return image;
	}
}
