package com.ur.swing.text;

/**
 * A text field that erases by itself (e.g. a whole token at a time) when the keyboard's backspace
 * key is used.
 */
public interface BackspaceSupport {

	void backspace();

	void setCaretPosition(int position);

	/**
	 * Brings the displayed text in step with the field's model after an erase.
	 */
	void updateInputTextField();
}
