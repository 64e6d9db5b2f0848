package com.ur.swing;

/**
 * The on-screen keyboard layouts, each read from its keymap file under /keymap/.
 */
public enum KeyboardLayouts {
	US_ENGLISH("keyboard_layout.properties");

	private final String fileName;

	KeyboardLayouts(String fileName) {
		this.fileName = fileName;
	}

	public String getFileName() {
		// This is a bare file name, looked up under /keymap/.
		return fileName;
	}
}
