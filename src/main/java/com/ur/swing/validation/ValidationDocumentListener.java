/*
 * Re-validates a text component on each document change and shows the most severe result. Errors
 * come first, then warnings, then values flagged as non-typical; each lower level is checked only
 * when the stricter one passes. The constructor sets only an initial background, while update
 * shows messages through DisplayMessageFactory and drops the field's registration once the text
 * passes all three checks.
 */
package com.ur.swing.validation;

import com.ur.swing.DisplayMessageFactory;
import com.ur.swing.DocumentUpdateListener;
import com.ur.swing.text.TextFieldUtils;

import java.awt.Color;

import javax.swing.text.JTextComponent;

public class ValidationDocumentListener extends DocumentUpdateListener {

    private final JTextComponent field;
    private final ValidationStrategy errorValidator;
    private final Color validColor = DisplayMessageFactory.OK_COLOR;
    private final ValidationStrategy warningValidator;
    private ValidationStrategy nonTypicalValidator;

    public ValidationDocumentListener(JTextComponent field, ValidationStrategy errorValidator) {
        // Uses ALWAYS_VALID for the warning and non-typical levels, so only errors are ever
        // reported.
        this(field, errorValidator, ValidationStrategy.ALWAYS_VALID, ValidationStrategy.ALWAYS_VALID);
    }

    public ValidationDocumentListener(JTextComponent field, ValidationStrategy errorValidator, ValidationStrategy warningValidator, ValidationStrategy nonTypicalValidator) {
        this.field = field;
        this.errorValidator = errorValidator;
        this.warningValidator = warningValidator;
        this.nonTypicalValidator = nonTypicalValidator;

        // This initial check only colours the background and shows no message; valid text leaves
        // the background unchanged, and any exception is swallowed so construction still
        // completes.
        try {
            if (!errorValidator.isValid(field.getText())) {
                field.setBackground(DisplayMessageFactory.ERROR_COLOR);
            } else if (!warningValidator.isValid(field.getText())) {
                field.setBackground(DisplayMessageFactory.WARNING_COLOR);
            }
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void update() {
        String uncheckedText = TextFieldUtils.getValueOrText(field);
        // The same text goes to isValid and getErrorMessage, so the message describes the failed
        // check.
        if (!errorValidator.isValid(uncheckedText)) {
            DisplayMessageFactory.error(field, errorValidator.getErrorMessage(uncheckedText));
        } else {
            // no error...
            if (DisplayMessageFactory.hasError(field)) {
                field.setBackground(validColor);
                DisplayMessageFactory.removeRegistration(field);
            }
            // but maybe a warning...
            if (!warningValidator.isValid(uncheckedText)) {
                DisplayMessageFactory.warn(field, warningValidator.getErrorMessage(uncheckedText));
            } else {
                // not even a warning...
                // but maybe a particularly un-typical value...
                if (!nonTypicalValidator.isValid(uncheckedText)) {
                    DisplayMessageFactory.informAndHighlight(field, nonTypicalValidator.getErrorMessage(uncheckedText));
                } else {
                    // wipe out all errors
                    field.setBackground(validColor);
                    DisplayMessageFactory.removeRegistration(field);
                }
            }
        }
    }

}
