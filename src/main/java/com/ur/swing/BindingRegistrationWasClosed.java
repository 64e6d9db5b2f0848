package com.ur.swing;

/**
 * Registration of a shown message that also tells whether the message has been closed.
 */
public interface BindingRegistrationWasClosed extends BindingRegistration {

	/**
	 * Returned when no message was shown; there is nothing to remove or to close.
	 */
	BindingRegistrationWasClosed NULL_REGISTRATION_WAS_CLOSED = new BindingRegistrationWasClosed() {
		@Override
		public void removeRegistration() {
		}

		@Override
		public boolean wasClosed() {
			// Nothing was shown, so it never counts as closed.
			return false;
		}
	};

	/**
	 * This is true once the shown message has been closed.
	 */
	boolean wasClosed();
}
