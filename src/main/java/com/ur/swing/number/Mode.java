package com.ur.swing.number;

/**
 * What a number field accepts; the keypad disables the keys a mode does not allow.
 */
public enum Mode {
	Standard,
	WholeNumbers,
	PositiveNumbers,
	PositiveWholeNumbers,
	IP_ADDRESS
}
