package com.ur.swing.validation;

import com.ur.swing.DisplayMessageFactory;
import com.ur.swing.number.NumberFieldUtils;

import javax.swing.JTextField;

/**
 * Tells whether a field of a form holds an error: by the error rule bound to it through
 * {@link NumberFieldUtils}, else by the error colour it shows.
 */
public class SwingFormValidation {

    public boolean hasErrors(JTextField field) {
        // A bound rule takes precedence; the error colour is consulted only for fields that have
        // none.
        ValidationStrategy errorValidator = NumberFieldUtils.getErrorValidator(field);
        if (errorValidator != null) {
            return !errorValidator.isValid(field.getText());
        }
        return DisplayMessageFactory.hasError(field);
    }
}
