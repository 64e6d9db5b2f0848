package com.ur.swing.api.input;

/**
 * The kind of value asked for: the numbers and IP address are typed on the keypad, text and
 * passwords on the keyboard.
 */
public enum UserInputType
{
    INTEGER,
    POSITIVE_INTEGER,
    DOUBLE,
    POSITIVE_DOUBLE,
    /**
     * Typed on the keypad like the numbers, though it is not a number.
     */
    IP_ADDRESS,
    TEXT,
    PASSWORD
}
