package com.ur.swing.text;

import com.ur.swing.BindingRegistration;
import com.ur.swing.validation.ValidationDocumentListener;
import com.ur.swing.validation.ValidationStrategy;

import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.text.JTextComponent;

/**
 * Helpers for text fields: validation as the text changes, and reading and writing a formatted
 * field's value or else a field's text.
 */
public final class TextFieldUtils {

	private TextFieldUtils() {
	}

	/**
	 * Colours the field and shows the error balloon as its text changes; the registration removes
	 * the validator again.
	 */
	public static BindingRegistration bindValidator(final JTextComponent field, ValidationStrategy validationStrategy) {
		final ValidationDocumentListener listener = new ValidationDocumentListener(field, validationStrategy);
		field.getDocument().addDocumentListener(listener);
		return new BindingRegistration() {
			@Override
			public void removeRegistration() {
				field.getDocument().removeDocumentListener(listener);
			}
		};
	}

	public static String getValueOrText(JTextComponent field) {
		return getValueOrText(field, true);
	}

	/**
	 * A formatted field gives its value formatted (committing a valid edit first when commitEdit is
	 * set); any other field, or one without a value, gives its text.
	 */
	public static String getValueOrText(JTextComponent field, boolean commitEdit) {
		if (field instanceof JFormattedTextField) {
			JFormattedTextField formattedField = (JFormattedTextField) field;
			if (commitEdit && formattedField.isEditValid()) {
				commit(formattedField);
			}
			if (formattedField.getValue() != null && formattedField.getFormatter() != null) {
				try {
					return formattedField.getFormatter().valueToString(formattedField.getValue());
				} catch (ParseException e) {
					// falls back to the text
				}
			}
		}
		return field.getText();
	}

	/**
	 * Sets the text; a formatted field also takes it as its value when it parses.
	 */
	public static void setValueOrText(JTextComponent field, String text) {
		field.setText(text);
		if (field instanceof JFormattedTextField) {
			commit((JFormattedTextField) field);
		}
	}

	private static void commit(JFormattedTextField field) {
		try {
			field.commitEdit();
		} catch (ParseException e) {
			// the text stays as it is, uncommitted
		}
	}
}
