package com.ur.swing;

/**
 * Handle returned by the bind methods; removing it undoes the binding.
 */
public interface BindingRegistration {

	/**
	 * A registration that has nothing to remove.
	 */
	BindingRegistration NULL_REGISTRATION = new BindingRegistration() {
		@Override
		public void removeRegistration() {
		}
	};

	/**
	 * This undoes the binding the handle was returned for.
	 */
	void removeRegistration();
}
