package com.ur.swing.api.input;

import com.ur.swing.validation.ValidationStrategy;

import javax.swing.JComponent;

/**
 * Asks the user for a text (or password) on the on-screen keyboard.
 */
public interface TextUserInput
{
    /**
     * Returns the input, so the type and validators can be chained before show.
     */
    TextUserInput setUserInputType(UserInputType userInputType);

    TextUserInput addErrorValidator(ValidationStrategy validationStrategy);

    void show(JComponent component, String initialValue, UserInputCallback callback);
}
