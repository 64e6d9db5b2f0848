/*
 * Builds the expression keyboard as five rows of keys on an AbsoluteLayout panel, all bound to one
 * ExpressionEditorJTextField. The rows hold the True/False tokens, the logic operators, two rows
 * of comparison and punctuation keys, and last the caller's action buttons followed by space, left
 * and right keys. Function and comparison keys go through the ExpressionInserter, while plain
 * characters and the space bar are inserted straight into the field.
 */
package com.ur.swing.expression.field;

import com.ur.swing.resources.ButtonImageResource;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

import org.netbeans.lib.awtextra.AbsoluteLayout;

class ExpressionsPanelBuilder extends AbstractExpressionPickerPanelBuilder {

    private final ExpressionInserter expressionInserter;

    /**
     * Caller-supplied buttons placed at the start of the last row in the given order; with none
     * passed the varargs array is empty and that row starts with the space bar.
     */
    private final JButton actions[];
    
    public ExpressionsPanelBuilder(ExpressionEditorJTextField textField, ExpressionPicker textPicker, ExpressionInserter expressionInserter, JButton ... actions) {
        super(textField, textPicker);

        this.expressionInserter = expressionInserter;
        this.actions = actions;
    }

    @Override
    protected JPanel buildPanel() {
        JPanel panel = new JPanel(new AbsoluteLayout());
        panel.setBackground(ExpressionPicker.BACKGROUND);
        return panel;
    }

    @Override
    protected List<List<JComponent>> buildRows() {
        // Space and arrow keys are made first and handed to row 5; rows are listed top to bottom
        // in the order added.
        JButton space = spaceBar(textField);
        JButton left = leftArrowKey(textField);
        JButton right = rightArrowKey(textField);

        List<List<JComponent>> list = new ArrayList<List<JComponent>>();
        list.add(buildRow1());
        list.add(buildRow2());
        list.add(buildRow3());
        list.add(buildRow4());
        list.add(buildRow5(actions, space, left, right));

        return list;
    }

    private List<JComponent> buildRow1() {
        // True or Hi
        // False or Lo
        List<JComponent> row = new ArrayList<JComponent>();
        // Two keys of width 4 each; the label differs from the token, so "True (HI)" inserts "
        // True ".
        row.add(new ExpressionPicker.FunctionKey("True (HI)", "True", 4, textField, expressionInserter));
        row.add(new ExpressionPicker.FunctionKey("False (LO)", "False", 4, textField, expressionInserter));
        return row;
    }
    

    private List<JComponent> buildRow2() {
        // and, or, xor, not
        List<JComponent> row = new ArrayList<JComponent>();
        // Four keys of width 2 each, each inserting its word padded with spaces.
        row.add(new ExpressionPicker.FunctionKey("and", "and", 2, textField, expressionInserter));
        row.add(new ExpressionPicker.FunctionKey("or", "or", 2, textField, expressionInserter));
        row.add(new ExpressionPicker.FunctionKey("xor", "xor", 2, textField, expressionInserter));
        row.add(new ExpressionPicker.FunctionKey("not", "not", 2, textField, expressionInserter));
        return row;
    }

    private List<JComponent> buildRow3() {
        // = != ( ) < > / *
        List<JComponent> row = new ArrayList<JComponent>();
        // The one-argument SpecialKey uses the character as both label and inserted value; the
        // HTML forms show an entity label but insert the character passed beside it. Parentheses,
        // slash and star skip the inserter and go in as plain text.
        row.add(new ExpressionPicker.SpecialKey('\u225f', textField, expressionInserter));
        row.add(new ExpressionPicker.SpecialKey("<html>&#8800</html>", '\u2260', textField, expressionInserter));
        row.add(new ExpressionPicker.OnScreenKey('(', textField));
        row.add(new ExpressionPicker.OnScreenKey(')', textField));
        row.add(new ExpressionPicker.SpecialKey('<', textField, expressionInserter));
        row.add(new ExpressionPicker.SpecialKey('>', textField, expressionInserter));
        row.add(new ExpressionPicker.OnScreenKey('/', textField));
        row.add(new ExpressionPicker.OnScreenKey('*', textField));
        return row;
    }

    private List<JComponent> buildRow4() {
        // _ " [ ] <= >= , +
        List<JComponent> row = new ArrayList<JComponent>();
        // Same split as row 3: plain punctuation as OnScreenKey, the two comparison keys through
        // the inserter with HTML labels.
        row.add(new ExpressionPicker.OnScreenKey('_', textField));
        row.add(new ExpressionPicker.OnScreenKey('\"', textField));
        row.add(new ExpressionPicker.OnScreenKey('[', textField));
        row.add(new ExpressionPicker.OnScreenKey(']', textField));
        row.add(new ExpressionPicker.SpecialKey("<html>&#8804</html>", '\u2264', textField, expressionInserter));
        row.add(new ExpressionPicker.SpecialKey("<html>&#8805</html>", '\u2265', textField, expressionInserter));
        row.add(new ExpressionPicker.OnScreenKey(',', textField));
        row.add(new ExpressionPicker.OnScreenKey('+', textField));
        return row;
    }

    private List<JComponent> buildRow5(JButton[] actions, JButton space, JButton left, JButton right) {
        List<JComponent> row = new ArrayList<JComponent>();
        // Action buttons come first, then the fixed space and arrow keys.
        for (JButton each : actions) {
            row.add(each);
        }

        row.add(space);
        row.add(left);
        row.add(right);

        return row;
    }
    
    private JButton spaceBar(final ExpressionEditorJTextField textField) {
        // Empty label; inserts one space straight into the field, not through the inserter, then
        // refreshes and refocuses it.
        JButton result = createSpecialKey("", new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                textField.insertText(" ");
                textField.updateInputTextField();
                textField.requestFocus();
            }
        });
        // Four keys plus three paddings wide, the same as a width-4 FunctionKey: 152 + 3p with the
        // default 38-pixel keys.
        result.setSize(new Dimension((ExpressionPicker.BUTTON_DIMENSIONS.width * 4 + ExpressionPicker.PADDING * 3), ExpressionPicker.BUTTON_DIMENSIONS.height));
        result.setBackground(ExpressionPicker.NUMBER_KEYS);
        return result;
    }

    private JButton leftArrowKey(final JTextComponent textField) {
        // "caret-backward" and "caret-forward" are the DefaultEditorKit action names for moving
        // the caret one position.
        JButton result = arrowKey("caret-backward", textField);
        result.setIcon(ButtonImageResource.leftArrow());
        return result;
    }
    
    private JButton rightArrowKey(final JTextComponent textField) {
        JButton result = arrowKey("caret-forward", textField);
        result.setIcon(ButtonImageResource.rightArrow());
        return result;
    }
    
    private JButton arrowKey(final String styledEditorKitLookup, final JTextComponent textField) {
        JButton result = createSpecialKey("", new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Runs the field's own caret action from its ActionMap with the button's event, so
                // the move matches the field's key binding, then gives focus back to the field.
                textField.getActionMap().get(styledEditorKitLookup).actionPerformed(evt);
                textField.requestFocus();
            }
        });
        result.setSize(new Dimension(ExpressionPicker.BUTTON_DIMENSIONS.width, ExpressionPicker.BUTTON_DIMENSIONS.height));    
        return result;
    }
}
