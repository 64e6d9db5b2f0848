/*
 * Subclass of ExpressionPicker that can be detached from its holder: after clean, onApply writes
 * to a do-nothing holder, so the original holder stays unchanged.
 */
package com.ur.swing.expression.field;

import com.ur.swing.expression.ExpressionValidator;
import com.ur.swing.i18n.TextResource;

class ExpressionPickerWrapper extends ExpressionPicker {

    public ExpressionPickerWrapper(ExpressionHolder provider, ExpressionContentProvider contentProvider, ExpressionInserter expressionInserter, ExpressionValidator expressionValidator, TextResource textResource) {
        super(provider, contentProvider, expressionInserter, expressionValidator, textResource);
    }
    
    public void clean() {
        provider = new ExpressionPicker.DUMMY();
    }
}
