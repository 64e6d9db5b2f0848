/*
 * Lays out the picker's input panel as one row: functions and variables, then expression buttons,
 * then the numeric keypad, separated by struts. Each section comes from a builder that shares the
 * editor text field and the picker, and the keypad builder also supplies the OK button. While the
 * panel is shown, OK is enabled only when the picker's text field has no error. This is checked
 * again on every change to that field's background.
 */
package com.ur.swing.expression.field;

import com.ur.lang.Defense;
import com.ur.swing.AbstractInputPanel;
import com.ur.swing.DisplayMessageFactory;
import com.ur.swing.i18n.TextResource;
import com.ur.swing.text.TextFieldUtils;
import com.ur.swing.validation.ValidationStrategy;
import com.ur.util.logging.Log;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class ExpressionPanel extends AbstractInputPanel {
	
	/**
	 * UIManager.getInt returns 0 for a missing key, so an unset or zero strut falls back to 2
	 * pixels.
	 */
	private static final int PANEL_STRUT = UIManager.getInt("ExpressionPicker.strut") == 0 ? 2 : 
							   UIManager.getInt("ExpressionPicker.strut");
	private final ExpressionEditorJTextField textField;
	private ExpressionPicker textPicker;
	private JButton okButton;
	private PropertyChangeListener backgroundChangeListener;
	
	ExpressionPanel(ExpressionEditorJTextField textField, 
				ExpressionPicker textPicker, 
				ExpressionContentProvider contentProvider, 
				ExpressionInserter expressionInserter,
				TextResource textResource,
				JButton ... actions) {
		this.textField = textField;
		this.textPicker = textPicker;
		setLayout(new BoxLayout(this,BoxLayout.X_AXIS));
		// Uses the picker's background when one is defined, and otherwise keeps the panel's
		// default.
		setBackground( ExpressionPicker.BACKGROUND != null ? ExpressionPicker.BACKGROUND : getBackground());
		
		NumPadPanelBuilder keypadButtonsBuilder = new NumPadPanelBuilder(textField, textPicker, textResource);
		JPanel keyPad = keypadButtonsBuilder.build();
		okButton = keypadButtonsBuilder.getOkButton();
		
		ExpressionsPanelBuilder expressionsButtonsBuilder = new ExpressionsPanelBuilder(textField, textPicker, expressionInserter, actions );
		JPanel expressions = expressionsButtonsBuilder.build();
		
		FunctionsAndVariablesPanelBuilder functionsAndVariablesBuilder = new FunctionsAndVariablesPanelBuilder(this, textField, textPicker, contentProvider);
		JPanel functionsAndVariables = functionsAndVariablesBuilder.build();
	
		add(functionsAndVariables);
		add(Box.createHorizontalStrut(PANEL_STRUT));
		add(expressions);
		add(Box.createHorizontalStrut(PANEL_STRUT));
		add(keyPad);
		
	}

	@Override
	public void setValidationStrategy(ValidationStrategy errorValidationStrategy) {
		// The text field is fixed at construction, and both checks run before any validator is
		// bound.
		Defense.notNull(textField, "Must have a textfield showing on keypad");
		Defense.notNull(errorValidationStrategy,  "Validation strategy cannot be null");
		TextFieldUtils.bindValidator(textField, errorValidationStrategy);	
	}

	@Override
	public void onShow() {
		// Checks once on show, because the listener reacts only to later background changes.
		updateOkEnabled();
		addBackgroundListener();
	}
	
	@Override
	public void onHide() {
		removeBackgroundListener();
	}
	
	/**
	 * Each show stores a new listener in the field, so onShow and onHide must alternate for
	 * removeBackgroundListener to detach the one that was added.
	 */
	private void addBackgroundListener() {
		backgroundChangeListener = new PropertyChangeListener() {
			
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				updateOkEnabled();
				
			}
		};
		textPicker.getTextField().addPropertyChangeListener("background", backgroundChangeListener);
		
	}

	private void removeBackgroundListener() {
		textPicker.getTextField().removePropertyChangeListener("background", backgroundChangeListener);
	}

	
	private void updateOkEnabled() {
		Log.trace("Has error: " + DisplayMessageFactory.hasError(textPicker.getTextField()));
		okButton.setEnabled(!DisplayMessageFactory.hasError(textPicker.getTextField()));
	}
	
}
