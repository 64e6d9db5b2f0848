package com.ur.swing;

/**
 * The key panel shown inside an {@link InputPicker}.
 */
public interface InputPanel {
}
