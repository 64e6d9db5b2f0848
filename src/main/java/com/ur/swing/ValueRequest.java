package com.ur.swing;

/**
 * A request for a value typed on the keypad: the message is shown above the keypad's field, and
 * the typed value is handed back on OK (with '.' as decimal separator) or null on cancel.
 */
public interface ValueRequest {

	String getMessage();

	/**
	 * Null means the request was cancelled; otherwise it is the typed value.
	 */
	void setReturnValue(String value);
}
