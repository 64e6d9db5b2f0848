package com.ur.swing.g5;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboBoxUI;

/**
 * Combo box delegate of the G5 look and feel: the "ComboBox.*" colours and border, and at least
 * "ComboBox.cellHeight" of height so it can be pressed with a finger.
 */
public class ComboBoxUI extends BasicComboBoxUI {

    public static ComponentUI createUI(JComponent c) {
        return new ComboBoxUI();
    }

    @Override
    public Dimension getMinimumSize(JComponent c) {
        Dimension result = super.getMinimumSize(c);
        result.height = Math.max(result.height, UIManager.getInt("ComboBox.cellHeight"));
        return result;
    }
}
