/*
 * Checks that FontFactory sizes follow the default locale, with a base size of 16 for English and
 * 12 for Russian, and that relative and best-fit fonts are derived from that base; restoreLocale
 * puts back the default locale the test changes.
 */
package com.ur.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Font;
import java.util.Locale;

import javax.swing.JLabel;

import org.junit.After;
import org.junit.Test;

public class FontFactoryTest {
	private final Locale locale = Locale.getDefault();

	@After
	public void restoreLocale() {
		Locale.setDefault(locale);
	}

	@Test
	public void fontsAreRelativeToTheLocalesBaseSize() {
		Locale.setDefault(Locale.ENGLISH);
		FontFactory fontFactory = new FontFactory();
		assertEquals(16, fontFactory.getDefaultFont().getSize());
		Font boldLarge = fontFactory.getRelativeFont(URFontFactory.Style.BOLD, URFontFactory.Size.LARGE);
		assertEquals(18, boldLarge.getSize());
		assertEquals(Font.BOLD, boldLarge.getStyle());

		JLabel label = new JLabel();
		// With no candidate sizes given, the label's own font comes back unchanged.
		assertSame(label.getFont(), fontFactory.getBestFitFont(label, 10, "text"));
		// The first size that fits wins.
		assertEquals(14, fontFactory.getBestFitFont(label, 1000, "text", URFontFactory.Size.SMALL, URFontFactory.Size.HUGE).getSize());

		Locale.setDefault(new Locale("ru"));
		assertEquals(12, new FontFactory().getDefaultFont().getSize());
	}
}
