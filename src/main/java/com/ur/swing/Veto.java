package com.ur.swing;

/**
 * This interface allows a model element to abort a pending modification
 *
 */
public interface Veto {
	/**
	 * Checks if a modification of the model element should be aborted
	 *
	 * @return True if the model should be prevented from reflecting a pending change
	 */
	public boolean isVetoed();
}
