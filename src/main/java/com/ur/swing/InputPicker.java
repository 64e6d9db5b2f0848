package com.ur.swing;

import com.ur.swing.validation.ValidationStrategy;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * An on-screen input dialog (keyboard or keypad) that edits one text field.
 */
public interface InputPicker {

	/**
	 * How the picker is closed: Apply writes the value back, Cancel leaves it.
	 */
	enum Request {
		Apply, Cancel
	}

	/**
	 * The name given to the picker's dialog.
	 */
	String getName();

	/**
	 * Shows the picker for the component, whose bottom edge lies at screen position y.
	 */
	void showInputPanelAt(JComponent component, int y);

	/**
	 * Apply writes the value back to the field, while Cancel leaves the field unchanged.
	 */
	void hideInputPanel(Request request);

	void setValidationStrategy(ValidationStrategy validationStrategy);

	/**
	 * This is the key panel shown in the picker's dialog.
	 */
	InputPanel getInputPanel();

	/**
	 * This is the field the picker edits.
	 */
	JTextComponent getTextField();
}
