/*
 * Drives an on-screen text picker dialog from UI tests through Jemmy operators. It finds the
 * showing dialog by its name, then types text by clicking the dialog's own key buttons. Before
 * each upper-case character it presses the shift button, and for spaces it presses the space-bar
 * button. Closing methods press OK or backspace and then poll until the dialog stops showing.
 * Every method acts on the one dialog operator found at construction, so an instance must be made
 * while the picker is open and is of no further use once it closes.
 */
package com.ur.swing.text.driver;

import com.ur.swing.ComponentDriver;
import com.ur.swing.JemmyUtils;
import com.ur.swing.text.TextPicker;
import com.ur.util.Waiting;

import java.awt.Component;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.netbeans.jemmy.ComponentChooser;
import org.netbeans.jemmy.operators.JButtonOperator;
import org.netbeans.jemmy.operators.JComponentOperator;
import org.netbeans.jemmy.operators.JDialogOperator;
import org.netbeans.jemmy.operators.JTextComponentOperator;
import org.netbeans.jemmy.operators.JTextFieldOperator;

/**
 * The Class TextPickerOperator.
 */
public class TextPickerOperator {

	
	
	/** The Constant WAIT_AFTER_BUTTON_PRESS. */
	private static final long WAIT_AFTER_BUTTON_PRESS = 500;
	
	/** The Constant WAIT_FOR_TEXT_PICKER. */
	private static final long WAIT_FOR_TEXT_PICKER = 1000;

	/** The text picker. */
	private final JDialogOperator textPicker;
	
	/**
	 * Clicks the given field, which is expected to open the picker, and pauses one second so the
	 * dialog can appear before it is looked up by name among showing components.
	 */
	public TextPickerOperator(JTextComponentOperator textField) {
		textField.clickMouse();
		Waiting.pause(WAIT_FOR_TEXT_PICKER, TimeUnit.MILLISECONDS);
		textPicker = new JDialogOperator(ComponentDriver.aComponent(TextPicker.TEXT_PICKER, ComponentDriver
				.showing()));
	}
	
	/**
	 * Attaches to a picker that is already showing; unlike the other constructor it neither clicks
	 * nor waits.
	 */
	public TextPickerOperator() {
		textPicker = new JDialogOperator(ComponentDriver.aComponent(TextPicker.TEXT_PICKER, ComponentDriver
				.showing()));
	}


	/**
	 * Sets the text in field.
	 * 
	 * @param textInField
	 *            the new text in field
	 */
	public void setTextInField(String textInField) {
		// Writes into the first text field found in the dialog directly, bypassing the key
		// buttons, so no shift or space handling applies.
		JTextFieldOperator textField = new JTextFieldOperator(textPicker);
		textField.setText(textInField);
	}

	/**
	 * Leaves the dialog open. For "Ab c" the presses are shift, "A", "b", space bar, "c". Every
	 * other character needs a button whose label equals it exactly, so an upper-case letter is
	 * found by its own label once shift has been pressed.
	 */
	public void typeFullText(String fullText) {
		for (char each : fullText.toCharArray()) {
			boolean isUpperCase = Character.isUpperCase(each);
			if (isUpperCase) {
				clickShift();
			}

			if (each == ' ') {
				clickSpaceBar();
			} else {
				System.out.println(" finding: " + each);
				clickButtonWith(each + "");
			}

		}
	}

	/**
	 * Type.
	 * 
	 * @param text
	 *            the text
	 */
	public void type(String text) {
		// Types through the key buttons, then presses OK and blocks until the dialog has closed.
		typeFullText(text);
		clickOkToClose();
	}
	
	public boolean isOkButtonEnabled() {
		// Looks the OK button up by component name each time, so the result reflects its current
		// state.
		return JemmyUtils.getButtonByName(textPicker, TextPicker.OK_BUTTON).isEnabled();
	}


	/**
	 * Click button by name.
	 * 
	 * @param buttonName
	 *            the button name
	 */
	private void clickButtonWithName(String buttonName) {
		JButtonOperator button = JemmyUtils.getButtonByName(textPicker, buttonName);
		// Jemmy's pushNoBlock returns without waiting for the push to finish; the short pause that
		// follows lets the dialog react before the next press.
		button.pushNoBlock();
		Waiting.pause(50, TimeUnit.MILLISECONDS);
	}

	/**
	 * Click button with.
	 * 
	 * @param text
	 *            the button text
	 */
	private void clickButtonWith(final String text) {
	    
		// The chooser accepts only a JButton whose text equals the wanted string exactly, so case
		// and whitespace must match the key label.
		JButtonOperator button = new JButtonOperator(textPicker, new ComponentChooser() {

			@Override
			public boolean checkComponent(Component component) {
				if (component instanceof JButton) {
					boolean same = ((JButton) component).getText().equals(text);
					if(same){
						return true;
					}
				}
				return false;
			}

			@Override
			public String getDescription() {
				return null;
			}
		});
		// Unlike the name-based presses, this clicks the mouse over the button and then pauses 50
		// ms.
		button.clickMouse();
		Waiting.pause(50, TimeUnit.MILLISECONDS);
	}

	/**
	 * Click ok.
	 */
	public void clickOkToClose() {
		// Use this variant when the press should dismiss the picker; it waits for the close.
		clickButtonWithName(TextPicker.OK_BUTTON);
		waitToClose();
	}
	
	public void clickSpaceBar() {
		clickButtonWithName(TextPicker.SPACE_BAR);
	}
	

	/**
	 * Wait to close.
	 */
	public void waitToClose() {
		// Polls for up to 10 s until the dialog is no longer showing, then pauses another second
		// so the UI can settle after the close.
		Waiting.until(isNotShowing(), 10000, TimeUnit.MILLISECONDS);
		Waiting.pause(1, TimeUnit.SECONDS);
	}

	/**
	 * Click ok.
	 */
	public void clickOk() {
		// Does not wait, so the dialog may still be showing when this returns.
		clickButtonWithName(TextPicker.OK_BUTTON);

	}

	/**
	 * Click back space to close.
	 */
	public void clickBackSpaceToClose() {
		// Expects this backspace press to close the picker and waits for that as clickOkToClose
		// does.
		clickButtonWithName(TextPicker.BACKSPACE_BUTTON);
		waitToClose();
	}
	
	/**
	 * Holds the backspace button down for timeMillis, then releases it and pauses 500 ms.
	 */
	public void longPressBackSpace(int timeMillis) {
		JButtonOperator backSpace = JemmyUtils.getButtonByName(textPicker, TextPicker.BACKSPACE_BUTTON);
		backSpace.pressMouse();
		Waiting.pause(timeMillis, TimeUnit.MILLISECONDS);
		backSpace.releaseMouse();
		Waiting.pause(WAIT_AFTER_BUTTON_PRESS, TimeUnit.MILLISECONDS);
		
	}
	
	/**
	 * Selects the range start to stop directly on the Swing text field named as the picker's
	 * field, without sending any key presses.
	 */
	public void setTextSelection(int start, int stop) {
		JComponentOperator tpTextField = JemmyUtils.getComponentByName(textPicker, TextPicker.TEXT_PICKER_TEXT_FIELD);
		JTextField pickerTextField = (JTextField) tpTextField.getSource();
		pickerTextField.select(start, stop);
	}


	/**
	 * The condition becomes true once the dialog is no longer showing; waitToClose polls it.
	 */
	private Waiting.ItHappens isNotShowing() {
		return new Waiting.ItHappens() {

			@Override
			public boolean itHappened() {
				return !textPicker.isShowing();
			}

		};
	}

	/**
	 * Click shift.
	 */
	private void clickShift() {
		clickButtonWithName(TextPicker.SHIFT_BUTTON);
		// Adds 500 ms to the 50 ms pause of the press itself, giving the keys time to switch
		// before the next character is clicked.
		Waiting.pause(WAIT_AFTER_BUTTON_PRESS, TimeUnit.MILLISECONDS);
	}
	
	

	

	/**
	 * Click back space.
	 * 
	 * @param noOfTimes
	 *            the no of times
	 */
	public void clickBackSpace(int noOfTimes) {

		// A count of zero or less presses nothing; each press takes at least 550 ms including its
		// pauses.
		for (int i = 0; i < noOfTimes; i++) {
			clickButtonWithName(TextPicker.BACKSPACE_BUTTON);
			Waiting.pause(WAIT_AFTER_BUTTON_PRESS, TimeUnit.MILLISECONDS);
		}

	}
}
