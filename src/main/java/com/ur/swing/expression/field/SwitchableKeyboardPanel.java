/*
 * Adapts the shared on-screen keyboard so that its submit and escape keys both fire every listener
 * of a given switch button. keyboardOn stores a clone of the field's current expression, and Esc
 * puts that snapshot back before switching; if keyboardOn was never called, Esc only switches.
 */
package com.ur.swing.expression.field;

import com.ur.swing.expression.ExpressionBranchNode;
import com.ur.swing.text.KeyboardPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

class SwitchableKeyboardPanel extends KeyboardPanel {
    private ExpressionBranchNode initialExpression;

    private ActionListener switchActionActionListener;

    public SwitchableKeyboardPanel(ExpressionEditorJTextField expressionEditorJTextField, final JButton switchAction) {

        super(expressionEditorJTextField, null, false, null, switchAction);
        this.strategy = textField;
        this.switchActionActionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Listeners are read from the switch button at each press, so any added after
                // construction are included; both callers pass a null event.
                for (ActionListener actionListener : switchAction.getActionListeners()) {
                    actionListener.actionPerformed(e);
                }
            }
        };
    }

    @Override
    protected void submitKeyAction() {
        this.switchActionActionListener.actionPerformed(null);
    }

    @Override
    protected void escKeyAction(String originalText) {
        ExpressionEditorJTextField expressionEditorJTextField = (ExpressionEditorJTextField) this.textField;
        // Without a prior keyboardOn there is no snapshot, and the field's expression is left as
        // edited.
        if (initialExpression != null) {
            expressionEditorJTextField.setExpression(initialExpression);
        }
        this.switchActionActionListener.actionPerformed(null);
    }

    void keyboardOn() {
        ExpressionEditorJTextField expressionEditorJTextField = (ExpressionEditorJTextField) this.textField;
        // Stores a clone taken at this call as the value Esc restores; getExpression must not
        // return null here.
        this.initialExpression = expressionEditorJTextField.getExpression().clone();
    }
}
