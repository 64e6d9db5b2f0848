/*
 * Builds modal dialogs with a row of buttons for confirmation and option messages. Each public
 * method records the button texts with their return values in a ButtonDialog, then queues a
 * DialogTask that later runs ButtonDialog.call on the Swing thread. The DialogTask sets the
 * callback that the buttons and closeDialog report through. The window itself comes from the
 * DialogProvider. Pressing a button reports its value and disposes the window, which ends the
 * modal call.
 */
package com.ur.swing.dialog;

import com.ur.swing.JFrameUtils;
import com.ur.swing.SwingLanguagePack;
import com.ur.swing.SwingUtil;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shows modal dialogs with a row of buttons. Each dialog is a {@link DialogTask} run on the Swing
 * thread; the pressed button's value reaches the dialog listener.
 */
@Singleton
public class URDialogCreator implements AggregateDialogCreator {

    /**
     * Buttons are named with this prefix and their return value, e.g. "URDialogCreator.OK".
     */
    public static final String BUTTON_NAME_PREFIX = URDialogCreator.class.getSimpleName() + ".";

    /**
     * Supplies the JDialog window that each ButtonDialog.call fills and shows.
     */
    private final DialogProvider dialogProvider;

    @Inject
    public URDialogCreator(DialogProvider dialogProvider) {
        this.dialogProvider = dialogProvider;
    }

    @Override
    public void showConfirmationDialog(ConfirmationMessage confirmationMessage, ConfirmationDialogListener confirmationDialogListener) {
        ButtonDialog dialog = new ButtonDialog(confirmationMessage, confirmationDialogListener, createMessageLabel(confirmationMessage));
        // Buttons appear left to right in the order they are added. The action comes first, then
        // Cancel, whose text falls back to the language pack's when the message has none.
        dialog.addButton(confirmationMessage.getAction(), DialogReturnValue.OK);
        dialog.addButton(getCancelText(confirmationMessage), DialogReturnValue.CANCEL);
        show(dialog);
    }

    /**
     * The listener knows OK only, so Cancel closes the dialog without telling it.
     */
    @Override
    public DialogHandler showConfirmationDialogWithCustomMessagePanel(ConfirmationMessage confirmationMessage, JPanel customMessagePanel, OkDialogListener confirmationDialogListener) {
        ButtonDialog dialog = new ButtonDialog(confirmationMessage, confirmationDialogListener, customMessagePanel);
        dialog.addButton(confirmationMessage.getAction(), DialogReturnValue.OK);
        // The null value still gets the CANCEL button name, so this button is found under the same
        // name as a real Cancel.
        dialog.addButton(getCancelText(confirmationMessage), null);
        show(dialog);
        // Returned so that the caller can close the dialog from code through closeDialog.
        return dialog;
    }

    /**
     * A message without a cancel text gets no Cancel button.
     */
    @Override
    public void showOptionMessageDialog(OptionMessage message, OptionDialogListener listener) {
        ButtonDialog dialog = new ButtonDialog(message, listener, createMessageLabel(message));
        dialog.addButton(message.getOption1(), DialogReturnValue.OPTION_1);
        dialog.addButton(message.getOption2(), DialogReturnValue.OPTION_2);
        if (message.getCancelText() != null) {
            dialog.addButton(message.getCancelText(), DialogReturnValue.CANCEL);
        }
        show(dialog);
    }

    private void show(ButtonDialog dialog) {
        // Queued rather than run directly, so the public methods return before the modal dialog
        // blocks.
        SwingUtil.invokeLater(new DialogTask<DialogReturnValue>(dialog));
    }

    private static String getCancelText(ConfirmationMessage message) {
        return message.getCancelAction() != null ? message.getCancelAction() : SwingLanguagePack.getTextResource().CANCEL();
    }

    private static JComponent createMessageLabel(DialogMessage message) {
        return new JLabel(message.getMessage(), message.getIcon(), JLabel.LEFT);
    }

    /**
     * A dialog whose buttons close it with their value; a button with no value closes it
     * without one.
     */
    private class ButtonDialog implements DialogRunnable<DialogReturnValue>, DialogHandler {
        private final DialogMessage message;
        private final DialogButtonListener<DialogReturnValue> listener;
        private final JComponent content;
        /**
         * Parallel lists: index i holds the text and the value of the i-th button, and addButton
         * keeps them the same length.
         */
        private final List<String> buttonTexts = new ArrayList<String>();
        private final List<DialogReturnValue> buttonValues = new ArrayList<DialogReturnValue>();
        private Callback<DialogReturnValue> callback;
        /**
         * Set and read on the Swing thread only.
         */
        private JDialog dialog;

        ButtonDialog(DialogMessage message, DialogButtonListener<DialogReturnValue> listener, JComponent content) {
            this.message = message;
            this.listener = listener;
            this.content = content;
        }

        void addButton(String text, DialogReturnValue value) {
            buttonTexts.add(text);
            buttonValues.add(value);
        }

        @Override
        public DialogMessage getDialogMessage() {
            return message;
        }

        @Override
        public DialogReturnValue getDefaultValue() {
            return DialogReturnValue.CLOSE;
        }

        @Override
        public DialogButtonListener<DialogReturnValue> getDialogButtonListener() {
            return listener;
        }

        @Override
        public void setCallback(Callback<DialogReturnValue> callback) {
            this.callback = callback;
        }

        /**
         * Runs on the Swing thread and returns once the modal dialog is closed.
         */
        @Override
        public DialogReturnValue call() {
            // A window is fetched on every call, so name, title, modality and content are set on
            // it each time it is shown.
            dialog = dialogProvider.get();
            dialog.setName(message.getDialogName());
            dialog.setTitle(message.getTitle());
            dialog.setModal(true);
            dialog.setResizable(false);
            // The window's close box does nothing, so the dialog only ends through a button or
            // closeDialog.
            dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

            JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            for (int i = 0; i < buttonTexts.size(); i++) {
                buttonPanel.add(createButton(buttonTexts.get(i), buttonValues.get(i)));
            }
            JPanel body = new JPanel(new BorderLayout(0, 10));
            body.add(content, BorderLayout.CENTER);
            body.add(buttonPanel, BorderLayout.SOUTH);
            dialog.getContentPane().add(JFrameUtils.createDialogContent(message.getTitle(), body));
            dialog.pack();
            JFrameUtils.moveToCenter(dialog, 0, false);
            // A modal JDialog blocks here, while events keep being dispatched, until a button or
            // closeDialog disposes it.
            dialog.setVisible(true);
            // This is always CLOSE; the pressed button's value travels through the callback
            // instead.
            return getDefaultValue();
        }

        private JButton createButton(String text, final DialogReturnValue value) {
            JButton button = new JButton(text);
            // E.g. an OK button is named "URDialogCreator.OK"; a button with a null value takes
            // the CANCEL name.
            button.setName(BUTTON_NAME_PREFIX + (value != null ? value : DialogReturnValue.CANCEL).name());
            button.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    if (value != null) {
                        // The callback is told before dispose, so the outcome is recorded before
                        // setVisible returns in call.
                        callback.setReturnValueAndClose(value);
                    } else {
                        callback.close();
                    }
                    dialog.dispose();
                }
            });
            return button;
        }

        @Override
        public void closeDialog() {
            // closeDialog may run on any thread. The callback is told at once, while disposing is
            // queued to the Swing thread, where the dialog field is read.
            callback.close();
            SwingUtil.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // The dialog field stays null until call has fetched a window, so nothing is
                    // disposed before that.
                    if (dialog != null) {
                        dialog.dispose();
                    }
                }
            });
        }
    }
}
