/*
 * Builds the numeric keypad page of the expression picker: Esc and a wide backspace on top, then
 * digit rows with minus and decimal point, and a tall OK key closing the 4-5-6 row. Digit keys are
 * OnScreenKey instances bound to the text field. Esc restores the text captured when the keypad
 * was built and cancels, OK applies, and both then disable the picker's text field. getOkButton
 * returns null until buildRows has run, because that is where the OK key is created and stored.
 */
package com.ur.swing.expression.field;

import com.ur.swing.InputPicker;
import com.ur.swing.LongPressEraseDelegate;
import com.ur.swing.i18n.TextResource;
import com.ur.swing.resources.ButtonImageResource;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

import org.netbeans.lib.awtextra.AbsoluteLayout;

class NumPadPanelBuilder extends AbstractExpressionPickerPanelBuilder {

    private final TextResource textResource;
    /**
     * Assigned in buildRows; null before then.
     */
    private JButton okButton;

    NumPadPanelBuilder(ExpressionEditorJTextField textField, ExpressionPicker textPicker, TextResource textResource) {
        super(textField, textPicker);
        this.textResource = textResource;
    }

    @Override
    protected JPanel buildPanel() {
        final JPanel panel = new JPanel(new AbsoluteLayout());
        panel.setBackground(ExpressionPicker.BACKGROUND);
        return panel;
    }

    @Override
    protected List<List<JComponent>> buildRows() {
        final JButton backspace = backspaceKey(textResource.backspace(), textField);
        final JButton esc = createEscButton(textField);
        // The OK key is kept in a field so getOkButton can expose it after the rows are built.
        okButton = createOkButton();
        ArrayList<List<JComponent>> list = new ArrayList<List<JComponent>>();
        list.add(buildRow1(esc, backspace));
        list.add(buildRow2());
        list.add(buildRow3(okButton));
        list.add(buildRow4());
        list.add(buildRow5());
        return list;
    }

    private ArrayList<JComponent> buildRow1(JButton esc, JButton backspace) {
        ArrayList<JComponent> row = new ArrayList<JComponent>();
        row.add(esc);
        row.add(backspace);
        return row;
    }

    private ArrayList<JComponent> buildRow2() {
        ArrayList<JComponent> row = new ArrayList<JComponent>();
        for (char each : "789-".toCharArray()) {
            row.add(new ExpressionPicker.OnScreenKey(each, textField));
        }
        return row;
    }

    /**
     * The submit key sits fourth; being three rows tall, it reaches down beside rows four and
     * five, which hold only three and two keys and so leave that column free.
     */
    private ArrayList<JComponent> buildRow3(JButton submit) {
        ArrayList<JComponent> row = new ArrayList<JComponent>();
        for (char each : "456".toCharArray()) {
            row.add(new ExpressionPicker.OnScreenKey(each, textField));
        }
        row.add(submit);
        return row;
    }

    private ArrayList<JComponent> buildRow4() {
        ArrayList<JComponent> row = new ArrayList<JComponent>();
        for (char each : "123".toCharArray()) {
            row.add(new ExpressionPicker.OnScreenKey(each, textField));
        }
        return row;
    }

    private ArrayList<JComponent> buildRow5() {
        ArrayList<JComponent> row = new ArrayList<JComponent>();
        for (char each : "0.".toCharArray()) {
            row.add(new ExpressionPicker.OnScreenKey(each, textField));
        }
        return row;
    }

    private JButton createEscButton(final JTextComponent textField) {
        JButton result = createSpecialKey("Esc", new ActionListener() {
            // The text is captured when the listener is created during buildRows, not when Esc is
            // pressed, so Esc restores that snapshot.
            private final String originalText = textField.getText();

            @Override
            public void actionPerformed(ActionEvent evt) {
                textField.setText(originalText);
                // Cancel is requested only while the field is still enabled; the field is then
                // disabled either way, so a second press does not cancel again.
                if (textPicker.getTextField().isEnabled())
                    textPicker.hideInputPanel(InputPicker.Request.Cancel);
                textPicker.getTextField().setEnabled(false);
            }
        });
        result.setFont(ExpressionPicker.OTHER_BOLD_FONT);
        result.setIcon(ButtonImageResource.escape());
        result.setBackground(ExpressionPicker.OTHER_KEYS);
        result.setVerticalTextPosition(JButton.BOTTOM);
        result.setHorizontalTextPosition(JButton.CENTER);
        // Esc occupies exactly one button cell.
        result.setSize(new Dimension(ExpressionPicker.BUTTON_DIMENSIONS.width, ExpressionPicker.BUTTON_DIMENSIONS.height));
        return result;
    }

    private JButton backspaceKey(final String text, final ExpressionEditorJTextField textField) {
        JButton result = createSpecialKey(text);
        // No reference to the delegate is kept here; its overrides delete via backspace, move the
        // caret to the selection start and refresh the field on a long press, and return focus to
        // the field on release.
        new LongPressEraseDelegate(result, textField) {
            @Override protected void longPressAction() {
                textField.backspace();
                textField.setCaretPosition(textField.getSelectionStart());
                textField.updateInputTextField();
            }

            @Override protected void buttonReleased() {
                textField.requestFocusInWindow();
            }
        };
        result.setFont(ExpressionPicker.OTHER_BOLD_FONT);
        result.setIcon(ButtonImageResource.backspace());
        // Width is three buttons plus two gaps, for example 3 * 100 + 2 * 5 = 310, so Esc and
        // backspace together fill four cells; the height stays as createSpecialKey left it.
        result.setSize(ExpressionPicker.BUTTON_DIMENSIONS.width * 3 + ExpressionPicker.PADDING * 2, result.getHeight());
        result.setName(ExpressionPicker.BACKSPACE_BUTTON);
        return result;
    }

    private JButton createOkButton() {
        JButton result = createSpecialKey(textResource.submit(), new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Same guard as Esc, but requesting Apply instead of Cancel.
                if (textPicker.getTextField().isEnabled()) textPicker.hideInputPanel(InputPicker.Request.Apply);
                textPicker.getTextField().setEnabled(false);
            }
        });
        result.setFont(ExpressionPicker.OTHER_BOLD_FONT);
        result.setIcon(ButtonImageResource.submit());
        // Height spans three buttons plus two gaps, for example 3 * 60 + 2 * 5 = 190, covering
        // rows three to five.
        result.setSize(new Dimension(ExpressionPicker.BUTTON_DIMENSIONS.width, ExpressionPicker.BUTTON_DIMENSIONS.height * 3 + 2 * ExpressionPicker.PADDING));
        result.setVerticalTextPosition(JButton.BOTTOM);
        result.setHorizontalTextPosition(JButton.CENTER);
        // Negative side insets give the label and icon more horizontal room than the one-cell
        // width would otherwise allow.
        result.setMargin(new Insets(0, -20, 0, -20));
        result.setName(ExpressionPicker.OK_BUTTON);
        return result;
    }

    public JButton getOkButton() {
        return okButton;
    }
}
