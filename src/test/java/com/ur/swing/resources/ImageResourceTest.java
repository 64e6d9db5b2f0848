/*
 * Loads icons from the ImageResource, ButtonImageResource and LogoImageResource families and
 * checks that each has a width. It also checks that asResource maps an icon back to its class-path
 * URL, and that the logo's width equals the width ImageIO reads from that same URL.
 */
package com.ur.swing.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.imageio.ImageIO;
import javax.swing.Icon;

import org.junit.Test;

public class ImageResourceTest {

	@Test
	public void iconsAreLoadedFromTheClassPath() throws Exception {
		Icon icon = ImageResource.gtkOk();
		assertTrue(icon.getIconWidth() > 0);
		assertTrue(ImageResource.asResource(icon).toString().endsWith("/images/icons/gtk-ok.png"));
		assertTrue(ButtonImageResource.toggleOn().getIconWidth() > 0);
		Icon logo = LogoImageResource.universalRobots();
		assertEquals(logo.getIconWidth(), ImageIO.read(LogoImageResource.asResource(logo)).getWidth());
	}
}
