package com.ur.swing.api.input;

import com.ur.swing.validation.ValidationStrategy;

import javax.swing.JComponent;

/**
 * Asks the user for a number (or IP address) on the on-screen keypad, shown next to a component.
 */
public interface NumberUserInput
{
    /**
     * Returns the input, so the type and validators can be chained before show.
     */
    NumberUserInput setUserInputType(UserInputType userInputType);

    NumberUserInput addErrorValidator(ValidationStrategy validationStrategy);

    void show(JComponent component, String initialValue, UserInputCallback callback);
}
