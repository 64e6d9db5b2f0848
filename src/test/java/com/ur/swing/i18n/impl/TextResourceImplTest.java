/*
 * Checks English lookups: placeholders are filled, with 10 shown as "10.0", and an unknown key
 * comes back wrapped in exclamation marks.
 */
package com.ur.swing.i18n.impl;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

public class TextResourceImplTest {

	@Test
	public void textsHaveTheirPlaceholdersFilledAndUnknownKeysAreMarked() {
		TextResourceImpl texts = new TextResourceImpl(Locale.ENGLISH);
		assertEquals("The value must be between 0.5 mm and 10.0 mm", texts.valueOutOfRange(0.5, "mm", 10));
		assertEquals("!noSuchKey!", texts.get("noSuchKey"));
	}
}
