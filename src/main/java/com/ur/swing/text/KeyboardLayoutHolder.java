package com.ur.swing.text;

import com.ur.swing.KeyboardLayouts;

/**
 * Holds the keyboard layout that new keyboards are built from.
 */
public final class KeyboardLayoutHolder {

	private static final KeyboardLayouts KEYBOARD_LAYOUT = KeyboardLayouts.US_ENGLISH;

	private KeyboardLayoutHolder() {
	}

	public static KeyboardLayouts getKeyboardLayout() {
		return KEYBOARD_LAYOUT;
	}
}
