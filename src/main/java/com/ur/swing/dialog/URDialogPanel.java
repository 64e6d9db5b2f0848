package com.ur.swing.dialog;

import java.awt.Window;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Content of a dialog that closes itself with the value of the button pressed. The value is
 * announced as the "returnValue" property.
 */
public abstract class URDialogPanel extends JPanel {

    private DialogReturnValue returnValue;

    public abstract JPanel getPanel();

    public abstract URDialogType getDialogType();

    /**
     * The window is disposed after the current event, so the other listeners of the pressed
     * button still see it open.
     */
    protected void setReturnValueAndClose(DialogReturnValue value) {
        DialogReturnValue oldValue = returnValue;
        returnValue = value;
        firePropertyChange("returnValue", oldValue, value);
        final Window window = SwingUtilities.getWindowAncestor(this);
        if (window != null) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    window.dispose();
                }
            });
        }
    }
}
