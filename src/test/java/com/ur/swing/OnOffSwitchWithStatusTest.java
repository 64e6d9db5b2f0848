/*
 * Checks that clicking an OnOffSwitchWithStatus toggles both its status label and the switch's
 * painted appearance. The switch is painted into an offscreen image and one pixel is compared
 * before and after the click.
 */
package com.ur.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.ur.swing.g5.G5Skin;

import java.awt.image.BufferedImage;

import javax.swing.UIManager;

import org.junit.BeforeClass;
import org.junit.Test;

public class OnOffSwitchWithStatusTest {

	@BeforeClass
	public static void installLookAndFeel() throws Exception {
		// Installs the skin's look and feel once, before any component of the class is created.
		UIManager.setLookAndFeel(new G5Skin(new FontFactory()).getLookAndFeel());
	}

	@Test
	public void togglingChangesTheImageAndTheStatusText() {
		OnOffSwitchWithStatus withStatus = new OnOffSwitchWithStatus(new FontFactory());
		OnOffSwitch onOffSwitch = withStatus.onOffSwitch;
		// centreOf sizes its image from the component, so a zero size would make the BufferedImage
		// constructor throw.
		onOffSwitch.setSize(onOffSwitch.getPreferredSize());
		assertEquals("Disabled", withStatus.switchStatusLabel.getText());
		int off = centreOf(onOffSwitch);

		onOffSwitch.doClick();

		assertEquals("Enabled", withStatus.switchStatusLabel.getText());
		assertNotEquals(off, centreOf(onOffSwitch));
	}

	/**
	 * Paints the component into an RGB image of its own size and returns the middle pixel; for a
	 * 60x30 switch that is the pixel at (30,15).
	 */
	private static int centreOf(OnOffSwitch onOffSwitch) {
		BufferedImage image = new BufferedImage(onOffSwitch.getWidth(), onOffSwitch.getHeight(), BufferedImage.TYPE_INT_RGB);
		onOffSwitch.paint(image.getGraphics());
		return image.getRGB(image.getWidth() / 2, image.getHeight() / 2);
	}
}
