/*
 * Base for picker panel builders that share a text field and a picker. It passes the picker's
 * button height and padding to the keyboard builder, and it creates special-key buttons with the
 * same bold font, button size and background.
 */
package com.ur.swing.expression.field;

import java.awt.event.ActionListener;

import javax.swing.JButton;

abstract class AbstractExpressionPickerPanelBuilder extends KeyboardButtonsBuilder {

  protected final ExpressionEditorJTextField textField;
  protected final ExpressionPicker textPicker;

  AbstractExpressionPickerPanelBuilder(ExpressionEditorJTextField textField, ExpressionPicker textPicker) {
    super(ExpressionPicker.BUTTON_DIMENSIONS.height, ExpressionPicker.PADDING);
    this.textField = textField;
    this.textPicker = textPicker;
  }

  JButton createSpecialKey(String text, ActionListener action) {
    // The listener is added after the shared styling, so both overloads produce identical-looking
    // buttons.
    JButton result = createSpecialKey(text);
    result.addActionListener(action);
    return result;
  }

  JButton createSpecialKey(String text) {
    JButton result = new JButton(text);
    result.setFont(ExpressionPicker.OTHER_BOLD_FONT);
    result.setPreferredSize(ExpressionPicker.BUTTON_DIMENSIONS);
    result.setSize(ExpressionPicker.BUTTON_DIMENSIONS);
    result.setBackground(ExpressionPicker.OTHER_KEYS);
    return result;
  }
}
