package com.ur.swing;

/**
 * A component that can carry an error and a warning message.
 */
public interface ComponentErrorable
{
	boolean hasError();

	/**
	 * Errors and warnings are kept apart, and each has its own clear method.
	 */
	void setError(String error);

	void clearError();

	boolean hasWarning();

	void setWarning(String warning);

	void clearWarning();
}
