package com.ur.swing;

import com.ur.swing.validation.ValidationStrategy;

import javax.swing.JPanel;

/**
 * Base of the key panels of the pickers; the picker calls these hooks as it shows, hides and
 * closes.
 */
@SuppressWarnings("serial")
public abstract class AbstractInputPanel extends JPanel implements InputPanel {

	/**
	 * The picker calls this each time it shows this panel.
	 */
	public abstract void onShow();

	/**
	 * The picker calls this each time it hides this panel.
	 */
	public abstract void onHide();

	/**
	 * These are the rules this panel checks the typed value against.
	 */
	public abstract void setValidationStrategy(ValidationStrategy validationStrategy);

	/**
	 * Drops the keys, which hold on to the edited field, once the picker is closed for good.
	 */
	public void onDestroy() {
		removeAll();
	}

	/**
	 * Called for the Enter key of the picker's dialog.
	 */
	public void onSubmit() {
	}

	/**
	 * Called for the Escape key of the picker's dialog.
	 */
	public void onCancel() {
	}
}
