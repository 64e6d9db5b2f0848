package com.ur.swing.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.Icon;

import org.junit.Test;

public class ImageResourceTest {

	@Test
	public void iconsAreLoadedFromTheClassPath() {
		Icon icon = ImageResource.gtkOk();
		assertTrue(icon.getIconWidth() > 0);
		assertTrue(ImageResource.asResource(icon).toString().endsWith("/images/icons/gtk-ok.png"));
		assertTrue(ButtonImageResource.toggleOn().getIconWidth() > 0);
		assertEquals(LogoImageResource.class.getResource("/images/logos/universal-robots.png"),
				LogoImageResource.asResource(LogoImageResource.universalRobots()));
	}
}
