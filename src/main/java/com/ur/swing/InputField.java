/*
 * A text field that colors its background by validation state, lets action events through only for
 * valid values, restores the earlier text when a changed value is invalid, and opens a TextPicker
 * on mouse press. Validators are attached to the document through a BindingRegistration that is
 * removed and rebuilt whenever the enabled state, the allow-empty flag or the error strategy
 * changes, and each rebuild ends with forceValidation. Text set from the picker goes through
 * setText, so it is post-processed, revalidated and posted like any other change.
 */
package com.ur.swing;

import com.ur.lang.EqualsUtil;
import com.ur.lang.StringUtils;
import com.ur.swing.number.OnEditListener;
import com.ur.swing.text.TextFieldUtils;
import com.ur.swing.text.TextHolder;
import com.ur.swing.text.TextPicker;
import com.ur.swing.validation.ValidationDocumentListener;
import com.ur.swing.validation.ValidationFactory;
import com.ur.swing.validation.ValidationStrategy;
import com.ur.util.ArrayUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;

@SuppressWarnings("serial")
public class InputField extends JTextField {
	private final StateBasedBorder stateBorder;
	private Border outerBorder;
	private ValidationStrategy errorValidationStrategy = ValidationStrategy.ALWAYS_VALID;
	private BindingRegistration bindingRegistration = BindingRegistration.NULL_REGISTRATION;
	private PostProcess process = PostProcess.NULL;
	private boolean allowsEmpty;

	/**
	 * One listener instance serves both focus and action events so both paths compare against the
	 * same remembered value.
	 */
	public InputField() {
		ResetValueWhenInvalidFocusListener valueListener = new ResetValueWhenInvalidFocusListener();

		stateBorder = new StateBasedBorder(this);
		outerBorder = stateBorder;
		setBorder(outerBorder);

		// Passing null installs ALWAYS_VALID and performs the first binding and coloring.
		setErrorValidationStrategy(null);
		addMouseListener(new InputFieldPicker());
		addFocusListener(valueListener);
		addActionListener(valueListener);
	}

	@Override
	public void setText(String t) {
		// The post-processor transforms the text before it is stored; the action event afterwards
		// fires only if the new text is valid.
		super.setText(process.transform(t));
		forceValidation();
		postActionEvent();
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Skipping an unchanged state avoids tearing down and rebuilding the binding.
		if (isEnabled() == enabled)
			return;
		super.setEnabled(enabled);

		resetBindingRegistration();
	}

	public void setSelected() {
		stateBorder.setSelected();
		repaint();
	}

	public void setUnselected() {
		stateBorder.setUnselected();
		repaint();
	}

	public void setAllowEmpty(boolean state) {
		allowsEmpty = state;
		resetBindingRegistration();
	}

	public boolean isAllowsEmpty() {
		return allowsEmpty;
	}

	public void setErrorValidationStrategy(ValidationStrategy... validationStrategy) {
		// A null or empty array means every value is valid; otherwise all given strategies are
		// combined in a Composite.
		errorValidationStrategy = ArrayUtils.isNullOrEmpty(validationStrategy)
				? ValidationStrategy.ALWAYS_VALID
				: new ValidationStrategy.Composite(validationStrategy);
		resetBindingRegistration();
	}

	private void resetBindingRegistration() {
		// The old listener is removed first so only one validation binding is attached; the
		// initial NULL_REGISTRATION gives the first call something to remove.
		bindingRegistration.removeRegistration();

		// A disabled field keeps no binding, and forceValidation then paints it with OK_COLOR.
		if (isEnabled()) {
			if (allowsEmpty) {
				// Blank text passes the wrapped error strategy, while the cannot-be-empty
				// validator is passed as the warning strategy.
				bindingRegistration = bindValidators(
						new AllowEmptyOnErrorErrorStrategy(getErrorValidationStrategy()),
						ValidationFactory.getCannotBeEmptyValidatorNoErrorMessage());
			} else {
				bindingRegistration = TextFieldUtils
						.bindValidator(this, getErrorValidationStrategy());
			}
		}

		forceValidation();
	}

	private BindingRegistration bindValidators(
			final AllowEmptyOnErrorErrorStrategy errorErrorStrategy,
			final ValidationStrategy warningStrategy) {
		// The last strategy argument is ALWAYS_VALID; the returned registration detaches exactly
		// this listener.
		final ValidationDocumentListener documentValidation =
				new ValidationDocumentListener(
						this, errorErrorStrategy, warningStrategy, ValidationStrategy.ALWAYS_VALID
				);
		getDocument().addDocumentListener(documentValidation);

		return new BindingRegistration() {
			@Override
			public void removeRegistration() {
				getDocument().removeDocumentListener(documentValidation);
			}
		};
	}

	public ValidationStrategy getErrorValidationStrategy() {
		return errorValidationStrategy;
	}

	public void setPostProcessor(PostProcess process) {
		this.process = process;
	}

	public boolean isSelected() {
		return stateBorder.isSelected();
	}

	@Override
	public void postActionEvent() {
		// Suppresses action events while the text is invalid, so action listeners only see
		// accepted values.
		if (isValidValue()) {
			super.postActionEvent();
		}
	}

	public boolean isValidValue() {
		// Blank text is valid when the field allows it to be empty.
		return allowsEmpty && StringUtils.isNullOrOnlyWhitespace(getText())
				|| getErrorValidationStrategy().isValid(getText());
	}

	public boolean hasError() {
		// Compares by identity, so this is true only when the background is the ERROR_COLOR object
		// itself, as set by forceValidation.
		return getBackground() == DisplayMessageFactory.ERROR_COLOR;
	}

	public void addOnEditListener(OnEditListener editListener) {
		listenerList.add(OnEditListener.class, editListener);
	}

	/**
	 * Checks run in order: disabled gives OK, then blank allowed gives WARNING, then failing the
	 * error strategy gives ERROR. For example, with allowsEmpty set, text "  " gets WARNING_COLOR
	 * even though isValidValue returns true.
	 */
	public void forceValidation() {
		if (!isEnabled()) {
			setBackground(DisplayMessageFactory.OK_COLOR);
		} else if (allowsEmpty && StringUtils.isNullOrOnlyWhitespace(getText())) {
			setBackground(DisplayMessageFactory.WARNING_COLOR);
		} else if (!errorValidationStrategy.isValid(getText())) {
			setBackground(DisplayMessageFactory.ERROR_COLOR);
		} else {
			setBackground(DisplayMessageFactory.OK_COLOR);
		}
	}

	/**
	 * Treats null or whitespace-only text as valid and delegates everything else; error messages
	 * always come from the wrapped strategy.
	 */
	private static class AllowEmptyOnErrorErrorStrategy implements ValidationStrategy {
		private final ValidationStrategy validationStrategy;

		public AllowEmptyOnErrorErrorStrategy(ValidationStrategy validationStrategy) {
			this.validationStrategy = validationStrategy;
		}

		@Override
		public boolean isValid(String uncheckedString) {
			if (StringUtils.isNullOrOnlyWhitespace(uncheckedString)) {
				return true;
			}

			return validationStrategy.isValid(uncheckedString);
		}

		@Override
		public String getErrorMessage(String uncheckedString) {
			return validationStrategy.getErrorMessage(uncheckedString);
		}
	}

	private class InputFieldPicker extends MouseAdapter {
		/**
		 * After a close this holds close time plus 300 ms, and presses before then are ignored.
		 */
		private long timeToWaitAfterClose = System.currentTimeMillis();
		private TextPicker textPicker = null;

		@Override
		public void mousePressed(MouseEvent e) {
			if (!isEnabled() || !isEditable())
				return;

			// At most one picker is open per field.
			if (textPicker != null || timeToWaitAfterClose >= System.currentTimeMillis())
				return;

			final JTextField textField = new JTextField(InputField.this.getText());
			textField.setName(TextPicker.TEXT_PICKER_TEXT_FIELD);
			final BindingRegistration registration =
					TextFieldUtils.bindValidator(textField, getErrorValidationStrategy());

			stateBorder.setSelected();
			setBackground(UIManager.getColor("textHighlight"));
			// Notifies listeners added through addOnEditListener, which share Swing's
			// listenerList.
			for (OnEditListener each : listenerList.getListeners(OnEditListener.class)) {
				each.requestEdit();
			}
			textField.selectAll();

			textPicker = new TextPicker(new TextHolder() {
				@Override
				public String getText() {
					return InputField.this.getText();
				}

				@Override
				public void setText(String text) {
					InputField.this.setText(text);
				}
			});
			textPicker.setValidationStrategy(errorValidationStrategy);
			// On close the picker reference is cleared, the temporary binding removed, the 300 ms
			// wait set, and border and background restored.
			textPicker.addCloseListener(new CloseListener() {
				@Override
				public void onClose() {
					textPicker = null;
					registration.removeRegistration();
					timeToWaitAfterClose = System.currentTimeMillis() + 300;
					stateBorder.setUnselected();
					forceValidation();
				}
			});
			// Screen y of the field's bottom edge.
			int position = getLocationOnScreen().y + getHeight();
			textPicker.showInputPanelAt(InputField.this, position);
		}

	}

	/**
	 * Remembers the text when focus is gained and, when focus is lost or an action arrives, puts
	 * it back if the text changed to an invalid value.
	 */
	private class ResetValueWhenInvalidFocusListener implements FocusListener, ActionListener {
		private String originalValue;

		@Override
		public void focusGained(FocusEvent e) {
			originalValue = getText();
		}

		@Override
		public void focusLost(FocusEvent e) {
			if (validateValueOnChange()) {
				// Calls the JTextField version directly; the value was just checked as valid.
				InputField.super.postActionEvent();
			}
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			validateValueOnChange();
		}

		/**
		 * Returns true only for a changed, valid value. For example, with originalValue "5" and
		 * invalid text "abc", the field is reset to "5" and false is returned.
		 */
		private boolean validateValueOnChange() {
			if (EqualsUtil.equals(originalValue, getText())) {
				return false; // unchanged value counts as no change
			}

			if (!isValidValue()) {
				// Restoring through setText runs post-processing, coloring and posting again.
				setText(originalValue);
				return false;
			}

			return true;
		}
	}
}
