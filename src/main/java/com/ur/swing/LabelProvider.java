package com.ur.swing;

/**
 * Gives the text shown for a value, e.g. in a combo box.
 */
public interface LabelProvider<T> {

    /**
     * A null label marks the value as undefined in createComboBoxWithErrorBorder.
     */
    String getLabel(T value);
}
