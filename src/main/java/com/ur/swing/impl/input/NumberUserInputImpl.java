/*
 * Shows a numeric keypad for editing one value and reports the outcome through a
 * UserInputCallback. show puts the initial value in a text field and wraps it in a NumberPicker
 * whose mode follows the input type set earlier. The picker gets the composite of all added
 * validators. Apply passes the picker's result to onOk, cancel calls onCancel, and an unchanged
 * value goes to onValueUnchanged. Showing happens later: a background thread waits for the main
 * frame to be centered, then the Swing thread shows the keypad and queues a first validation.
 */
package com.ur.swing.impl.input;

import com.ur.swing.CompletedListener;
import com.ur.swing.ScreenUtils;
import com.ur.swing.ValueUnchangedListener;
import com.ur.swing.api.input.NumberUserInput;
import com.ur.swing.api.input.UserInputCallback;
import com.ur.swing.api.input.UserInputType;
import com.ur.swing.number.Mode;
import com.ur.swing.number.NumberPicker;
import com.ur.swing.validation.ValidationStrategy;
import com.ur.util.Waiting;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class NumberUserInputImpl implements NumberUserInput
{
    /**
     * One composite is kept for the object's whole life. Each addErrorValidator call adds to it,
     * and show passes this same object to each picker.
     */
    private final ValidationStrategy.Composite validationStrategies = new ValidationStrategy.Composite();

    private UserInputType userInputType;

    @Inject
    public NumberUserInputImpl()
    {
    }

    @Override
    public NumberUserInput setUserInputType(UserInputType userInputType)
    {
        this.userInputType = userInputType;
        return this;
    }

    @Override
    public NumberUserInput addErrorValidator(ValidationStrategy validationStrategy)
    {
        this.validationStrategies.add(validationStrategy);
        return this;
    }

    @Override
    public void show(final JComponent component, String initialValue, final UserInputCallback callback)
    {
        JTextField doublesTextField = new JTextField();
        PlainEventDocument plainDocument = new PlainEventDocument();
        doublesTextField.setDocument(plainDocument);
        doublesTextField.setName(NumberPicker.NUMBER_PICKER_TEXTFIELD);
        doublesTextField.setText(initialValue);
        // The initial text starts out selected, so the first typed key replaces it.
        doublesTextField.selectAll();
        final NumberPicker numberPicker = new NumberPicker(doublesTextField, true);

        // setUserInputType must be called before show, because a null type makes this switch throw
        // NullPointerException. Any type not listed here, such as PASSWORD, reaches the default
        // branch.
        switch (userInputType)
        {
            case INTEGER:
                numberPicker.setMode(Mode.WholeNumbers);
                break;

            case POSITIVE_INTEGER:
                numberPicker.setMode(Mode.PositiveWholeNumbers);
                break;

            case DOUBLE:
                numberPicker.setMode(Mode.Standard);
                break;

            case POSITIVE_DOUBLE:
                numberPicker.setMode(Mode.PositiveNumbers);
                break;

            case IP_ADDRESS:
                numberPicker.setMode(Mode.IP_ADDRESS);
                break;

            default:
                throw new IllegalArgumentException("Unsupported keyboard type " + userInputType);
        }

        numberPicker.setOriginalValue(initialValue);
        numberPicker.setErrorValidationStrategy(getValidationStrategy());
        numberPicker.addCompletedListener(new CompletedListener()
        {
            @Override
            public void requestApply()
            {
                // The value is read from the picker when apply fires, not captured when show runs.
                callback.onOk(numberPicker.getResultValue());
            }

            @Override
            public void requestCancel()
            {
                callback.onCancel();
            }
        });

        numberPicker.addValueUnchangedListener(new ValueUnchangedListener()
        {
            @Override
            public void onValueUnchanged(String value)
            {
                callback.onValueUnchanged(value);
            }
        });

        showWhenMainFrameCentered(numberPicker, component);
    }

    private void showWhenMainFrameCentered(final NumberPicker picker, final JComponent component)
    {
        // Waits (up to one second) for the main frame to be centered before showing the keypad
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // The result of the wait is not checked: the keypad is shown next whether or not
                // centering was seen.
                Waiting.until(new Waiting.ItHappens()
                {
                    @Override
                    public boolean itHappened()
                    {
                        return ScreenUtils.isUrGuiCenteredOnScreen();
                    }
                }, 1, TimeUnit.SECONDS);

                SwingUtilities.invokeLater(new Runnable()
                {
                    @Override
                    public void run() {
                        picker.showKeypad(component);
                        // Called on the Swing thread after showKeypad, this posts validation to
                        // the end of the event queue, so it runs after any events queued while the
                        // keypad was being shown.
                        validateDocumentLater(picker);
                    }
                });
            }
        }).start();
    }


    private void validateDocumentLater(final NumberPicker numberPicker) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                numberPicker.validateValue();
            }
        });
    }

    private ValidationStrategy getValidationStrategy()
    {
        return validationStrategies;
    }
}
