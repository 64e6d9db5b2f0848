/*
 * Builds an on-screen numeric keypad that edits a number and decides when OK may be pressed. The
 * constructor lays out the keys in a GridBagLayout. When the given field has no parent yet, the
 * keypad hosts that field itself, and OK/Cancel also close the dialog. Every key acts on
 * getActiveTextField(), which is inputField when set and numberField otherwise. Between addNotify
 * and removeNotify, listeners on that field's background and document re-run updateOkEnabled. OK
 * copies inputField's text into numberField when inputField is set, then asks NumberPicker to
 * apply.
 */
package com.ur.swing.number;

import com.ur.lang.Defense;
import com.ur.lang.StringUtils;
import com.ur.swing.BindingRegistration;
import com.ur.swing.DisplayMessageFactory;
import com.ur.swing.DocumentUpdateListener;
import com.ur.swing.LongPressEraseDelegate;
import com.ur.swing.ValueRequest;
import com.ur.swing.dialog.DialogReturnValue;
import com.ur.swing.dialog.URDialogPanel;
import com.ur.swing.dialog.URDialogType;
import com.ur.swing.resources.ImageResource;
import com.ur.swing.text.TextFieldUtils;
import com.ur.swing.validation.ValidationStrategy;
import com.ur.util.logging.Log;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentListener;

class KeypadPanel extends URDialogPanel{
	
	/**
	 * Look-and-feel values are read once, at class load. A missing colour or border is null, and
	 * the code below then keeps the component's default. A missing gap key yields 0.
	 */
	private static final int GAP_BETWEEN_BUTTONS = UIManager.getInt("NumberPicker.gapBetween");
	private static final Color BACKGROUND_COLOR = UIManager.getColor("NumberPicker.background");
	private static final Color OTHER_KEYS = UIManager.getColor("NumberPicker.otherKeysColor");
	private static final Border KEYPAD_BORDER = UIManager.getBorder("NumberPicker.keypadBorder");
	private static final Color NUMBER_KEYS = UIManager.getColor("NumberPicker.numberKeysColor");
	private static final Border INPUT_BORDER = UIManager.getBorder("NumberPicker.inputBorder");
	
	private final NumberPicker numberPicker;

	private JPanel textFieldPanel;
	private JButton okButton;
	private JButton cancelButton;
	private JButton clearButton;
	private JTextField numberField;
	/**
	 * The field the keys edit. It is null when numberField already has a parent and showTextField
	 * is false; the keys then edit numberField directly.
	 */
	private JTextField inputField;

	/**
	 * These start as NULL_REGISTRATION so that removeRegistration can be called before the first
	 * real binding.
	 */
	private BindingRegistration warningBindingRegistration = BindingRegistration.NULL_REGISTRATION;
	private BindingRegistration errorBindingRegistration = BindingRegistration.NULL_REGISTRATION;
	private BindingRegistration bindingRegistration = BindingRegistration.NULL_REGISTRATION;
	private PropertyChangeListener backgroundChangeListener;
	private DocumentListener inputFieldDocumentListener;
	private JLabel textLabel;
	/**
	 * Set only by the four-argument constructor, after the three-argument one has run, so it is
	 * still false while the keys are built. It is read later, from addNotify and the listeners.
	 */
	private boolean allowEmptyValue;

	KeypadPanel(final NumberPicker numberPicker, JTextField numberField, boolean showTextField, boolean allowEmptyValue) {
		this(numberPicker, numberField, showTextField);
		this.allowEmptyValue = allowEmptyValue;
	}
	
	KeypadPanel(final NumberPicker numberPicker, JTextField numberField, boolean showTextField) {
		this.numberPicker = numberPicker;
		this.numberField = numberField;
		setLayout(new GridBagLayout());
		setBackground(BACKGROUND_COLOR == null ? getBackground() : BACKGROUND_COLOR);
		setBorder(KEYPAD_BORDER == null ? getBorder() : KEYPAD_BORDER);
		

		int rowIndex = 0;
		// A field with no parent is not shown anywhere else, so the keypad places it at the top
		// and acts as a standalone dialog. In this case inputField and numberField are the same
		// object.
		boolean hasNoParent = (numberField.getParent() == null);
		if (hasNoParent) {
			inputField = numberField;
			textLabel = new JLabel();
			textLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			numberField.setHorizontalAlignment(SwingConstants.RIGHT);

			textFieldPanel = new JPanel();
			textFieldPanel.setLayout(new BoxLayout(textFieldPanel, BoxLayout.Y_AXIS));
			inputField.setBorder(INPUT_BORDER == null ? BorderFactory.createEmptyBorder(0, 0, 4, 0) : INPUT_BORDER);
			// The text area is three quarters of a button tall plus the message area. For example,
			// a 60 px button gives 45 px before the scroll pane height is added.
			int height = (int) (NumberPicker.BUTTON_DIMENSIONS.height * .75f);

			ValueRequest valueRequest = numberPicker.getValueRequest();
			if (valueRequest !=null) {
				JTextArea textArea = new JTextArea(valueRequest.getMessage(), 2, 0);
				textArea.setLineWrap(true);
				textArea.setWrapStyleWord(true);
				textArea.setEditable(false);
				textArea.setOpaque(false);
				JScrollPane scrollPane = new JScrollPane(textArea);
				scrollPane.setBorder(new EmptyBorder(0,0,0,0));
				textFieldPanel.add(scrollPane);
				height +=  (int) scrollPane.getPreferredSize().getHeight();
			}
			textFieldPanel.add(numberField);
			textFieldPanel.setPreferredSize(new Dimension(NumberPicker.BUTTON_DIMENSIONS.width, height));
			setName(URDialogType.NUMBER_PICKER.getDialogName());
			// The field panel spans all four key columns.
			addToPanel(textFieldPanel, 0, rowIndex, 4, 1);
			rowIndex++;
		} else if (showTextField){
			addTextField(rowIndex);
			rowIndex++;
		}

		// The grid has four columns. C takes columns 0-1 and << takes 2-3. OK sits in column 3
		// across the 7-9 and 4-6 rows, and Cancel sits in column 3 across the 1-3 and 0 rows.
		createClearButton("C", 0, rowIndex);
		createEraseButton("<<", 2, rowIndex);
		rowIndex++;
		newTextButton("7", 0, rowIndex);
		newTextButton("8", 1, rowIndex);
		newTextButton("9", 2, rowIndex);
		createOKButton(3, rowIndex);
		rowIndex++;
		newTextButton("4", 0, rowIndex);
		newTextButton("5", 1, rowIndex);
		newTextButton("6", 2, rowIndex);
		rowIndex++;
		newTextButton("1", 0, rowIndex);
		newTextButton("2", 1, rowIndex);
		newTextButton("3", 2, rowIndex);
		createCancelButton(3, rowIndex);
		rowIndex++;
		newTextButton("0", 0, rowIndex);
		newTextButton(".", 1, rowIndex);
		createPlusMinus("\u00B1", 2, rowIndex);

		// Only the standalone dialog closes itself here. In every case, OK and Cancel also call
		// hideKeypad through their own listeners.
		if (hasNoParent) {
			okButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setReturnValueAndClose(DialogReturnValue.OK);
				}
			});
			cancelButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setReturnValueAndClose(DialogReturnValue.CANCEL);
				}
			});
		}
		
		requestFocus();
	}


	@Override
	public JPanel getPanel() {
		return this;
	}


	@Override
	public URDialogType getDialogType() {
		return URDialogType.NUMBER_PICKER;
	}


	/**
	 * The listeners are created here and removed in removeNotify, so each time the panel is shown
	 * it gets one fresh pair. The OK state is refreshed first, so it is right before any edit
	 * happens.
	 */
	@Override
	public void addNotify() {
		super.addNotify();
		updateOkEnabled();
		
		backgroundChangeListener = new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				updateOkEnabled();
				
			}
			
		};
		// Validators signal their results through the field's background colour, so a colour
		// change can mean the error state changed.
		getActiveTextField().addPropertyChangeListener("background", backgroundChangeListener);
		
		inputFieldDocumentListener = new DocumentUpdateListener() {
			
			@Override
			public void update() {
				JTextField activeTextField = getActiveTextField();
				if (shouldUpdateOkButtonEnabled(activeTextField)) {
					updateOkEnabled();
				}
			}

			private boolean shouldUpdateOkButtonEnabled(JTextField activeTextField) {
				// When empty values are allowed, the button is refreshed only while it is disabled
				// and the field shows the OK colour. Otherwise every change triggers a refresh,
				// so that empty text disables it.
				boolean disabledWithOkColor = !okButton.isEnabled() && activeTextField.getBackground().equals(DisplayMessageFactory.OK_COLOR);
				return !allowEmptyValue || disabledWithOkColor;
			}
		};
		getActiveTextField().getDocument().addDocumentListener(inputFieldDocumentListener);
	}
	
	public boolean isOKButtonEnabled() {
		return okButton.isEnabled();
	}

	/**
	 * This needs an input field on the keypad. Any earlier warning binding is removed first, so
	 * only one warning validator stays bound to inputField.
	 */
	public void setWarningValidationStrategy(ValidationStrategy validationStrategy) {
		Defense.notNull(inputField, "Must have a textfield showing on keypad");
		Defense.notNull(validationStrategy, "Validation strategy cannot be null");
		warningBindingRegistration.removeRegistration();
		warningBindingRegistration = NumberFieldUtils
				.bindWarningValidator(inputField, validationStrategy);
	}

	public void setErrorValidationStrategy(ValidationStrategy validationStrategy) {
		Defense.notNull(inputField, "Must have a textfield showing on keypad");
		Defense.notNull(validationStrategy, "Validation strategy cannot be null");
		errorBindingRegistration.removeRegistration();
		errorBindingRegistration = NumberFieldUtils
				.bindErrorValidator(inputField, validationStrategy);
	}

	/**
	 * Replaces the combined binding. Only the error and warning strategies are checked for null;
	 * nonTypicalValidation is passed through as given.
	 */
	public void setValidationStrategy(ValidationStrategy errorValidation, ValidationStrategy warningValidation, ValidationStrategy nonTypicalValidation) {
		Defense.notNull(inputField, "Must have a textfield showing on keypad");
		Defense.notNull(errorValidation, "Error Validation strategy cannot be null");
		Defense.notNull(warningValidation, "Warning Validation strategy cannot be null");
		bindingRegistration.removeRegistration();
		bindingRegistration = NumberFieldUtils
				.bindValidator(inputField, errorValidation, warningValidation, nonTypicalValidation);
	}

	/**
	 * When allowEmptyValue is false, the text "" disables OK, and "5" with no error enables it.
	 * When allowEmptyValue is true, only an error reported by DisplayMessageFactory disables OK.
	 */
	private void updateOkEnabled() {
		Log.trace("Has error: " + DisplayMessageFactory.hasError(getActiveTextField()));
		boolean disabled;
		if(allowEmptyValue) {
			disabled = DisplayMessageFactory.hasError(getActiveTextField());
		} else {
			disabled =  getActiveTextField().getText().isEmpty() || DisplayMessageFactory.hasError(getActiveTextField()); 
		}
		okButton.setEnabled(!disabled);
	}
	
	@Override
	public void removeNotify() {
		super.removeNotify();
		getActiveTextField().removePropertyChangeListener("background", backgroundChangeListener);
		getActiveTextField().getDocument().removeDocumentListener(inputFieldDocumentListener);
	}

	/**
	 * Keys are disabled by matching their exact label. Modes not listed leave every key enabled,
	 * and nothing here re-enables a key that is already disabled.
	 */
	public void setMode(Mode mode) {
		switch (mode) {
		case PositiveNumbers:
		case IP_ADDRESS:
			disableKey("\u00B1");
			break;

		case WholeNumbers:
			disableKey(".");
			break;

		case PositiveWholeNumbers:
			disableKey("\u00B1");
			disableKey(".");
			break;

		default:
			break;
		}
	}

	/**
	 * Resets the edited text to numberField's value and selects all of it, so the first key
	 * pressed replaces it. This does nothing when the keys edit numberField directly.
	 */
	public void updateTextFieldToOriginalValue() {
		if (isEmbeddedNumberField()) {
			inputField.setText(numberField.getText());
			inputField.selectAll();
		}
	}

	/**
	 * textLabel exists only in the standalone layout. Blank text removes the label. Other text
	 * adds it once, after the field, and the parent check stops a second add.
	 */
	public void setLabelText(String text) {
		Defense.notNull(textLabel, "Use widget factory to instatiate a proper NumberField");
		textLabel.setText(text);
		if (StringUtils.isNullOrOnlyWhitespace(text)) {
			textFieldPanel.remove(textLabel);
		} else if (textLabel.getParent() == null) {
			textFieldPanel.add(textLabel);
		}
	}
	
	/**
	 * Only direct children of this panel are searched; the hosted field panel holds no buttons.
	 */
	private void disableKey(String keyLabel) {
		for (Component each : getComponents()) {
			if(each instanceof JButton && ((JButton)each).getText().equals(keyLabel)){
				each.setEnabled(false);
			}
		}
	}
	
	/**
	 * replaceSelection inserts at the caret and overwrites any selected text. That is how a fully
	 * selected original value gets replaced by the first digit.
	 */
	private JButton newTextButton(final String text, int x, int y) {
		JButton result = createButtonAndAddTextWithAction(text, new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				JTextField activeTextField = getActiveTextField();
				activeTextField.replaceSelection(text);
				requestFocus();
			}
		});
		if (NUMBER_KEYS != null) {
			result.setBackground(NUMBER_KEYS);
		}
		addToPanel(result, x, y);
		return result;
	}
	
	private void addTextField(int y) {
		// This field ignores every border set on it, including ones set by the look and feel.
		inputField = new JTextField(){
			@Override
			public void setBorder(Border border) {
				//WE WANT NO BORDER
				
			}
		};
		inputField.setName(NumberPicker.NUMBER_PICKER_TEXTFIELD);
		inputField.selectAll();
		inputField.setPreferredSize(new Dimension(NumberPicker.BUTTON_DIMENSIONS.width, NumberPicker.BUTTON_DIMENSIONS.height /2));
		inputField.setHorizontalAlignment(SwingConstants.RIGHT);
		addToPanel(inputField, 0, y, 4, 1);
	}

	private void createEraseButton(String text, int x, int y) {
		JButton result = createButtonAndAddText(text);
		
		// The delegate is given the active field at build time. inputField is already assigned by
		// then, because the field is created before the key rows.
		new LongPressEraseDelegate(result, getActiveTextField()){
			@Override
			protected boolean isTextSelected() {
				return false;
			}
			
			// One character with the caret after it is cleared. One character with the caret at 0
			// is left as it is. Longer text is handled by the delegate's default action.
			@Override
			protected void longPressAction() {
				JTextField activeTextField = getActiveTextField();
				String activeText = activeTextField.getText();
				if(activeText.length() == 1) {
					if(activeTextField.getCaretPosition() == 1){
						activeTextField.setText("");
						activeTextField.select(0, 500);
					}
					return;
				}
				super.longPressAction();
			}
			@Override
			protected void buttonReleased() {
				requestFocus();
				JTextField activeTextField = getActiveTextField();
				String activeText = activeTextField.getText();
				if(activeText.equals("-")){
					activeText = "";
				}
				if(activeText.length() == 0) {
					activeTextField.setText("");
					requestFocus();
					activeTextField.select(0, 500);
				}
				activeTextField.requestFocus();
			}
		};
		
		
		if (OTHER_KEYS != null) {
			result.setBackground(OTHER_KEYS);
		}
		addToPanel(result, x, y, 2, 1);
	}
	
	/**
	 * True exactly when inputField is non-null, because getActiveTextField then returns
	 * inputField.
	 */
	boolean isEmbeddedNumberField() {
		if (inputField == getActiveTextField()) return true;
		else return false;
	}

	
	private void createClearButton(final String text, int x, int y) {
		clearButton = createButtonAndAddTextWithAction(text, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JTextField activeTextField = getActiveTextField();
				activeTextField.setText("");
				requestFocus();
				activeTextField.select(0, 500);
				activeTextField.requestFocus();
			}
		});
		clearButton.setName(NumberPicker.CLEAR);
		if (OTHER_KEYS != null) {
			clearButton.setBackground(OTHER_KEYS);
		}
		addToPanel(clearButton, x, y, 2, 1);
	}
	
	/**
	 * The selection is shifted by one to follow the sign. "12" selected 0..2 becomes "-12"
	 * selected 1..3, and "-12" with the caret at 3 becomes "12" with the caret at 2.
	 */
	private void createPlusMinus(String text, int x, int y) {
		JButton result = createButtonAndAddTextWithAction(text, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JTextField activeTextField = getActiveTextField();
				int start = activeTextField.getSelectionStart();
				int end = activeTextField.getSelectionEnd();
				if (isNegativeValue(activeTextField)) {
					TextFieldUtils.setValueOrText(activeTextField, activeTextField.getText().substring(1));
					activeTextField.setSelectionStart(start - 1);
					activeTextField.setSelectionEnd(end - 1);
				} else {
					TextFieldUtils.setValueOrText(activeTextField, "-" + activeTextField.getText());
					activeTextField.setSelectionStart(start + 1);
					activeTextField.setSelectionEnd(end + 1);
				}
				requestFocus();
			}

			private boolean isNegativeValue(JTextField textField) {
				return textField.getText().startsWith("-");
			}
		});
		result.setName(NumberPicker.NEGATION);
		if (NUMBER_KEYS != null) {
			result.setBackground(NUMBER_KEYS);
		}
		addToPanel(result, x, y);
	}
	
	/**
	 * The button has no text, only an icon, and it spans two rows.
	 */
	private void createOKButton(int x, int y) {
		okButton = createButtonAndAddTextWithAction("", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(inputField != null) {
					numberField.setText(inputField.getText());
				}
				numberPicker.hideKeypad(NumberPicker.Request.Apply);
			}
		});
		if (OTHER_KEYS != null) {
			okButton.setBackground(OTHER_KEYS);
		}
		okButton.setIcon(ImageResource.approve());
		okButton.setName(NumberPicker.OK);
		addToPanel(okButton, x, y, 1, 2);
	}
	
	private void createCancelButton(int x, int y) {
		cancelButton = createButtonAndAddTextWithAction("", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				numberPicker.hideKeypad(NumberPicker.Request.Cancel);
			}
		});
		if (OTHER_KEYS != null) {
			cancelButton.setBackground(OTHER_KEYS);
		}
		cancelButton.setName(NumberPicker.CANCEL);
		cancelButton.setIcon(ImageResource.cancel());
		addToPanel(cancelButton, x, y, 1, 2);
	}
	
	private JButton createButtonAndAddText(String text) {
		JButton result = new JButton(text);
		result.setFont(NumberPicker.BOLD_FONT);
		result.setPreferredSize(NumberPicker.BUTTON_DIMENSIONS);
		return result;
	}
	
	private JButton createButtonAndAddTextWithAction(String text, ActionListener action) {
		JButton result = createButtonAndAddText(text);
		result.addActionListener(action);
		return result;
	}

	private void addToPanel(JComponent component, int x, int y) {
		addToPanel(component, x, y, 1, 1);
	}

	/**
	 * A spanning component's preferred size is widened by the gaps its cells would otherwise
	 * leave. A 60 px button, a 4 px gap and a width of 2 give 60*2 + 1*8 = 128. A width of 1
	 * leaves the size unchanged.
	 */
	private void addToPanel(JComponent component, int x, int y, int width, int height) {
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = x;
		c.gridy = y;
		c.gridwidth = width;
		c.gridheight = height;
		c.insets.set(KeypadPanel.GAP_BETWEEN_BUTTONS, KeypadPanel.GAP_BETWEEN_BUTTONS, 
				KeypadPanel.GAP_BETWEEN_BUTTONS, KeypadPanel.GAP_BETWEEN_BUTTONS);
		try {
			Dimension preferredSize = component.getPreferredSize();
			component.setPreferredSize(new Dimension(preferredSize.width * width + (((width - 1) * (GAP_BETWEEN_BUTTONS*2))), preferredSize.height * height + ((height - 1) * (GAP_BETWEEN_BUTTONS*2))));
		} catch (NullPointerException e){} // TODO Un hack this
		add(component, c);
	}
	
	/**
	 * Every key action and listener goes through this method, so they all edit the same field.
	 */
	private JTextField getActiveTextField() {
		return inputField == null ? numberField : inputField;
	}

	public void clickOkButton() {
		okButton.doClick();
	}

	public void clickCancelButton() {
		cancelButton.doClick();
	}

	void clickClearButton() {
		clearButton.doClick();
	}

	/**
	 * Holds the button pressed for the given milliseconds before releasing it.
	 */
	void clickClearButton(int millis) {
		clearButton.doClick(millis);
	}

	public JTextField getInputField() {
		return this.inputField;
	}
	
	
}
