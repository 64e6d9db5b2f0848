/*
 * Callbacks that insert selected or bound objects, tokens and special characters into an editor
 * text field, plus expression validation.
 */
package com.ur.swing.expression.field;

import com.ur.swing.expression.ExpressionValidator;

public interface ExpressionInserter extends ExpressionValidator {
	void insertObjectOnSelect(ExpressionEditorJTextField textField, Object obj);
	void insertObjectOnBind(ExpressionEditorJTextField textField, Object obj);
	void insertToken(ExpressionEditorJTextField textField, String obj);
	void insertSpecialChar(ExpressionEditorJTextField textField, char ch);
}
