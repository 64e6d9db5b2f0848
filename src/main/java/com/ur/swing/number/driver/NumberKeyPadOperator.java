/*
 * Drives a number-picker dialog from UI tests through Jemmy. It finds the visible dialog by its
 * name, then presses the dialog's buttons by caption or by component name to enter, clear, confirm
 * or cancel values. The dialog operator stored at construction is the state that every later call
 * reads, so a picker must be open or openable before an instance is built. Each click is followed
 * by a fixed half-second pause. Typing sends one character at a time through the same click path
 * and holds back a minus sign until the digits are entered.
 */
package com.ur.swing.number.driver;

import com.ur.swing.JemmyUtils;
import com.ur.swing.dialog.URDialogType;
import com.ur.swing.number.NumberPicker;
import com.ur.util.Waiting;

import java.awt.Component;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.netbeans.jemmy.ComponentChooser;
import org.netbeans.jemmy.JemmyProperties;
import org.netbeans.jemmy.TimeoutExpiredException;
import org.netbeans.jemmy.Timeouts;
import org.netbeans.jemmy.operators.JButtonOperator;
import org.netbeans.jemmy.operators.JComponentOperator;
import org.netbeans.jemmy.operators.JDialogOperator;
import org.netbeans.jemmy.operators.JTextFieldOperator;
import org.netbeans.jemmy.util.NameComponentChooser;

public class NumberKeyPadOperator {
	/**
	 * Pause after each click or release, in milliseconds; toMillis on a millisecond value leaves
	 * 500 unchanged.
	 */
	public static final int WAIT_AFTER_BUTTON_PRESS = (int) TimeUnit.MILLISECONDS.toMillis(500);
	/**
	 * Jemmy timeout key whose global default the field-based constructor shortens while it
	 * searches for the dialog.
	 */
	public static final String MAXIMUM_DIALOG_WAIT_TIME = "DialogWaiter.WaitDialogTimeout";

	private JDialogOperator numberPicker;
	private static String BACKSPACE_KEY = "<<"; //$NON-NLS-1$

	public NumberKeyPadOperator() {
		// Finds an already open picker without clicking anything; index 0 takes the first visible
		// dialog with the picker's name.
		numberPicker = new JDialogOperator(new VisibleComponentChooser(new NameComponentChooser(URDialogType.NUMBER_PICKER.getDialogName())), 0);
	}

	public NumberKeyPadOperator(JTextFieldOperator field) {
		// The previous global default is saved so the finally block restores it whether the search
		// succeeds or throws.
		long dialogWait = Timeouts.getDefault(MAXIMUM_DIALOG_WAIT_TIME);
		try {
			Timeouts.setDefault(MAXIMUM_DIALOG_WAIT_TIME, 5000L);
			TimeoutExpiredException error = tryGetNumberPickerDialog(field);
			if (error != null) {
				throw error;
			}
		} finally {
			Timeouts.setDefault(MAXIMUM_DIALOG_WAIT_TIME, dialogWait);
		}
	}

	/**
	 * Clicks the field and searches for the dialog up to ten times. Each attempt waits up to the
	 * timeout the caller set. It returns null on the first success, or the last timeout exception
	 * when every attempt fails.
	 */
	private TimeoutExpiredException tryGetNumberPickerDialog(JTextFieldOperator field) {
		TimeoutExpiredException exception = null;
		for (int i = 0; i < 10; i++) {
			field.clickMouse();
			try {
				numberPicker = new JDialogOperator(new VisibleComponentChooser(new NameComponentChooser(URDialogType.NUMBER_PICKER.getDialogName())), 0);
				return null;
			} catch (TimeoutExpiredException tee) {
				exception = tee;
				JemmyProperties.getCurrentOutput().printLine("Waiting for popup"); //$NON-NLS-1$
			}
		}
		return exception;
	}

	/**
	 * Characters are matched to button captions one by one, so each one must be a key label on the
	 * pad. For "-12", the keys 1 and 2 are clicked first and negation is clicked afterwards.
	 */
	public void typeFullText(String value) {
		boolean negate = false;
		for (char each : value.toCharArray()) {
			JemmyProperties.getCurrentOutput().printLine("  pressing key: " + each);  //$NON-NLS-1$
			// Before each key, the dialog is made visible again if it is currently hidden.
			ensureNumberPickerIsVisible();
			if (each == '-') {
				negate = true;
			} else {
				clickButtonWith(each + ""); //$NON-NLS-1$
			}
		}
		// The sign is applied after all digits have been typed
		if (negate) {
			this.clickNegation();
		}
	}

	public void punchInKeypadInvalidValue(String number) {
		typeFullText(number);
		// Waits up to ten seconds for validation to disable OK, then cancels so the rejected entry
		// is discarded.
		Waiting.until(new Waiting.ItHappens() {//max wait for validation
			@Override
			public boolean itHappened() {
				return !isOkButtonEnabled();
			}
		}, 10, TimeUnit.SECONDS);
		clickCancel();
	}

	public void punchInKeypad(String number) {
		typeFullText(number);
		// Waits up to ten seconds for validation to enable OK before confirming the typed value.
		Waiting.until(new Waiting.ItHappens() {//max wait for validation
			@Override
			public boolean itHappened() {
				return isOkButtonEnabled();
			}
		}, 10, TimeUnit.SECONDS);
		clickOk();
	}


	public void clickBackspace(){
		clickButtonWith(BACKSPACE_KEY);
	}

	/**
	 * Holds backspace down for durationMS milliseconds, releases it, and then adds the usual
	 * post-click pause.
	 */
	public void longPressBackSpace(int durationMS){
		JButtonOperator op = new JButtonOperator(numberPicker,BACKSPACE_KEY);
		op.pressMouse();
		Waiting.pause(durationMS, TimeUnit.MILLISECONDS);
		op.releaseMouse();
		Waiting.pause(WAIT_AFTER_BUTTON_PRESS, TimeUnit.MILLISECONDS);
	}

	/**
	 * Looks up OK by component name on each call, so the result reflects the current enabled
	 * state.
	 */
	public boolean isOkButtonEnabled() {
		return JemmyUtils.getButtonByName(numberPicker, NumberPicker.OK).isEnabled();
	}

	private void clickNegation() {
		clickButtonWithName(NumberPicker.NEGATION);
	}

	public void clickOk() {
		clickButtonWithName(NumberPicker.OK);
	}

	public void clickCancel() {
		clickButtonWithName(NumberPicker.CANCEL);
	}

	private void clickButtonWithName(String buttonName) {
		JemmyUtils.getButtonByName(numberPicker, buttonName).clickMouse();
		Waiting.pause(WAIT_AFTER_BUTTON_PRESS, TimeUnit.MILLISECONDS);
	}

	/**
	 * Matches a button whose caption equals text exactly. clickButtonWithName matches component
	 * names instead. This path serves digits and the backspace key.
	 */
	private void clickButtonWith(final String text) {
		new JButtonOperator(numberPicker,new ComponentChooser() {
			@Override
			public boolean checkComponent(Component comp) {
				if (comp instanceof JButton && ((JButton)comp).getText().equals(text)) {
					return true;
				}
				return false;
			}

			@Override
			public String getDescription() {
				return text ;
			}
		}).clickMouse();
		Waiting.pause(WAIT_AFTER_BUTTON_PRESS, TimeUnit.MILLISECONDS);
	}

	/**
	 * Accepts a component only when it is visible and the wrapped chooser also accepts it.
	 * Visibility is checked first, so hidden components never reach the wrapped chooser.
	 */
	private class VisibleComponentChooser implements ComponentChooser {
		private ComponentChooser componentChooser;

		public VisibleComponentChooser(ComponentChooser componentChooser) {
			this.componentChooser = componentChooser;
		}

		@Override
		public boolean checkComponent(Component component) {
			if (component.isVisible() && this.componentChooser.checkComponent(component)) {
				return true;
			}
			return false;
		}

		@Override
		public String getDescription() {
			return this.componentChooser.getDescription() + " AND is visible"; //$NON-NLS-1$
		}
	}

	private void ensureNumberPickerIsVisible() {
		if (!numberPicker.isVisible()) {
			numberPicker.setVisible(true);
		}
	}

	public void clickClear() {
		clickButtonWithName(NumberPicker.CLEAR);
	}

	public void setCaret(int position) {
		getPickerField().setCaretPosition(position);
	}

	public void setTextSelection(int start,int stop) {
		JTextField field = getPickerField();
		field.select(start,stop);
	}

	/**
	 * Finds the picker's text field by component name and returns the underlying Swing field, so
	 * caret and selection can be set directly.
	 */
	public JTextField getPickerField() {
		JComponentOperator field = JemmyUtils.getComponentByName(numberPicker, NumberPicker.NUMBER_PICKER_TEXTFIELD);
		return (JTextField) field.getSource();
	}



}
