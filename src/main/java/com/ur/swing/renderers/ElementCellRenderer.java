package com.ur.swing.renderers;

import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Contract for renderers that accept element types, style a list label, and flag errors.
 */
public interface ElementCellRenderer<T> {
    boolean supportsType(Object element);

    void renderElement(JLabel label, JList listElement, T element);

    boolean hasError(T element);
}
