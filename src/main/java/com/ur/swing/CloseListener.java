package com.ur.swing;

/**
 * Notified once a picker has been closed, whatever the outcome.
 */
public interface CloseListener {
	/**
	 * It is called after an apply and after a cancel alike.
	 */
	void onClose();
}
