package com.ur.swing;

/**
 * Gives both the icon and the text shown for a value.
 */
public interface IconAndLabelProvider<T> extends IconProvider<T>, LabelProvider<T> {
}
