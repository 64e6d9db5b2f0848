/*
 * Shows an on-screen text keyboard for one value and reports the outcome through a
 * UserInputCallback. The TextPicker reads the initial value from an inline TextHolder and delivers
 * the entered text through its setText, which forwards to onOk; cancel goes to onCancel. After
 * show returns, one background thread waits for the main frame to be centered and then places the
 * picker below the component on the Swing thread. A second thread then waits for the picker to
 * appear, turns submit off, waits for any screen slide to finish, and only then queues validation.
 */
package com.ur.swing.impl.input;

import com.ur.swing.CompletedListener;
import com.ur.swing.InputPicker;
import com.ur.swing.ScreenUtils;
import com.ur.swing.SwingUtil;
import com.ur.swing.api.input.TextUserInput;
import com.ur.swing.api.input.UserInputCallback;
import com.ur.swing.api.input.UserInputType;
import com.ur.swing.text.TextHolder;
import com.ur.swing.text.TextPicker;
import com.ur.swing.validation.ValidationStrategy;
import com.ur.util.Waiting;
import com.ur.util.logging.Log;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class TextUserInputImpl implements TextUserInput
{
    private final ValidationStrategy.Composite validationStrategies = new ValidationStrategy.Composite();

    private UserInputType userInputType;

    @Inject
    public TextUserInputImpl()
    {
    }

    @Override
    public TextUserInput setUserInputType(UserInputType userInputType)
    {
        this.userInputType = userInputType;
        return this;
    }

    @Override
    public TextUserInput addErrorValidator(ValidationStrategy validationStrategy)
    {
        this.validationStrategies.add(validationStrategy);
        return this;
    }

    @Override
    public void show(JComponent component, final String initialValue, final UserInputCallback callback)
    {

        final TextPicker picker = new TextPicker(new TextHolder()
        {
            @Override
            public String getText()
            {
                return initialValue;
            }

            @Override
            public void setText(String text)
            {
                callback.onOk(text);
            }
        }, getUserInputType() == UserInputType.PASSWORD );
        picker.setActiveRequest(InputPicker.Request.Cancel);
        picker.setValidationStrategy(getValidationStrategy());
        picker.addCompletedListener(new CompletedListener()
        {
            @Override
            public void requestApply()
            {
                // The result reaches the callback through the text holder's setText method
            }

            @Override
            public void requestCancel()
            {
                callback.onCancel();
            }
        });

        showWhenMainFrameCentered(picker, component);
    }

    private void showWhenMainFrameCentered(final TextPicker picker, final JComponent component)
    {
        // Waits (up to one second) for the main frame to be centered before showing the picker
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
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
                    public void run()
                    {
                        showPicker(picker, component);
                    }
                });
            }
        }).start();
    }

    private void showPicker(TextPicker picker, JComponent component)
    {
        // This check has to come first, since getLocationOnScreen throws
        // IllegalComponentStateException for a component that is not on screen. On this path
        // neither callback method is called.
        if (!component.isShowing())
        {
            Log.error("Cannot show keyboard for component not showing on screen: " + component);
            return;
        }

        // The picker is placed at the component's bottom edge in screen coordinates; for example,
        // a field at screen y 300 that is 40 pixels high gives 340.
        int absoluteY = component.getLocationOnScreen().y + component.getHeight();
        picker.showInputPanelAt(component, absoluteY);

        // This starts after the picker was asked to show, and it gets the same y so it can decide
        // whether the screen must slide.
        validateValueWhenMainFrameReady(picker, absoluteY);
    }

    private void validateValueWhenMainFrameReady(final TextPicker picker, final int y)
    {
        // Validate value only when we know that main frame wont move due to showing text input panel
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                waitUntilPickerVisible(picker);

                // Run on the Swing thread, and waited for; submit stays off until validateValue
                // runs.
                SwingUtil.invokeAndWait(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        picker.setSubmitKeyEnabled(false);
                    }
                });

                // When a slide is required, the main frame leaves its centered position, and the
                // wait that follows lasts until that is seen or one second has passed.
                if (picker.isSlideScreenRequired(y))
                {
                    waitUntilScreenSlidedUp();
                }
                validateValueOnInvokeLater(picker);
            }
        }).start();
    }

    private void validateValueOnInvokeLater(final TextPicker picker)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                picker.validateValue();
            }
        });
    }

    private void waitUntilScreenSlidedUp()
    {
        Waiting.until(new Waiting.ItHappens()
        {
            @Override
            public boolean itHappened()
            {
                // The slide counts as done once the main frame is no longer centered.
                return !ScreenUtils.isUrGuiCenteredOnScreen();
            }
        }, 1, TimeUnit.SECONDS);
    }

    private void waitUntilPickerVisible(final TextPicker picker)
    {
        Waiting.until(new Waiting.ItHappens()
        {
            @Override
            public boolean itHappened()
            {
                // Visibility is polled from this background thread, not from the Swing thread.
                return picker.isVisible();
            }
        }, 1, TimeUnit.SECONDS);
    }

    private UserInputType getUserInputType()
    {
        return userInputType;
    }

    private ValidationStrategy getValidationStrategy()
    {
        return this.validationStrategies;
    }
}
