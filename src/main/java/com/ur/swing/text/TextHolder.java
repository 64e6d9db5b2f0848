package com.ur.swing.text;

/**
 * Where a {@link TextPicker} reads its starting text and writes the applied text.
 */
public interface TextHolder {

	/**
	 * Read once, when the picker is built; later changes are not seen by it.
	 */
	String getText();

	/**
	 * Called only on apply, with the edited text.
	 */
	void setText(String text);
}
