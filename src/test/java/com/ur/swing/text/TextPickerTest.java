/*
 * Opens a TextPicker on-screen keyboard under an anchor field in a full-size frame and drives it
 * with Jemmy. The tests cover typing, shift and lock, backspace and long-press clearing,
 * submitting, a masked password mode cancelled by Esc, and submit blocked by a validation rule.
 * showPicker supplies a TextHolder whose getText seeds the keyboard's field and whose setText
 * records the applied value, plus a listener that records "apply" or "cancel". Typing starts only
 * after the frame, and then the keyboard's field, hold focus.
 */
package com.ur.swing.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ur.swing.CompletedListener;
import com.ur.swing.ComponentDriver;
import com.ur.swing.JFrameUtils;
import com.ur.swing.JemmyUtils;
import com.ur.swing.text.driver.TextPickerOperator;
import com.ur.swing.validation.ValidationStrategy;
import com.ur.util.Waiting;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.netbeans.jemmy.ComponentChooser;
import org.netbeans.jemmy.operators.JButtonOperator;
import org.netbeans.jemmy.operators.JDialogOperator;

public class TextPickerTest {

	/**
	 * "abc" passes, while "abcd" at four characters fails with "Too long".
	 */
	public static final ValidationStrategy AT_MOST_THREE = new ValidationStrategy() {
		@Override
		public boolean isValid(String text) {
			return text.length() <= 3;
		}

		@Override
		public String getErrorMessage(String text) {
			return "Too long";
		}
	};

	private JFrame frame;
	private JTextField anchor;
	private TextPicker picker;
	/**
	 * Null until TextHolder.setText is called, which stays so when the keyboard is cancelled.
	 */
	private String applied;
	/**
	 * Which CompletedListener method ran last.
	 */
	private String completed;

	@Before
	public void showFrame() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			frame = new JFrame();
			frame.setName(JFrameUtils.MAIN_FRAME_NAME);
			anchor = new JTextField(20);
			frame.add(anchor, BorderLayout.NORTH);
			frame.setBounds(0, 0, 800, 600);
			frame.setVisible(true);
		});
		// a late activation of the frame would take the focus from the keyboard, which then closes
		assertTrue(Waiting.until(() -> frame.isFocused(), 5, TimeUnit.SECONDS));
	}

	@After
	public void disposeFrame() throws Exception {
		SwingUtilities.invokeAndWait(() -> frame.dispose());
	}

	@Test
	public void keysTypeShiftChangesLabelsBackspaceErasesAndSubmitApplies() throws Exception {
		showPicker("x", false, null);
		JDialogOperator dialog = new JDialogOperator(ComponentDriver.aComponent(TextPicker.TEXT_PICKER, ComponentDriver.showing()));
		// The keyboard's top must be at or below the anchor's bottom edge, which is the y passed
		// to showInputPanelAt.
		assertTrue(dialog.getY() >= anchor.getLocationOnScreen().y + anchor.getHeight());
		TextPickerOperator keyboard = new TextPickerOperator();

		// shift once for H only, then a space through the space bar
		keyboard.typeFullText("Hi ");
		// shift twice locks: two capitals, then shift turns it off
		JButtonOperator shift = JemmyUtils.getButtonByName(dialog, TextPicker.SHIFT_BUTTON);
		shift.push();
		shift.push();
		key(dialog, "A").push();
		key(dialog, "B").push();
		shift.push();
		key(dialog, "c").push();
		// The holder's "x", then "Hi ", "AB" under the lock, and a lower-case "c" give "xHi ABc".
		assertEquals("xHi ABc", picker.getTextField().getText());

		// One backspace drops "c", and then a 2000 ms press clears the rest, down to "".
		keyboard.clickBackSpace(1);
		assertEquals("xHi AB", picker.getTextField().getText());
		keyboard.longPressBackSpace(2000);
		assertEquals("", picker.getTextField().getText());

		// Unlike typeFullText, this call ends in a submit, so the holder receives "ok d" and
		// requestApply runs.
		keyboard.type("ok d");
		assertEquals("ok d", applied);
		assertEquals("apply", completed);
	}

	@Test
	public void passwordKeyboardMasksAndEscRestoresAndCancels() throws Exception {
		showPicker("abc", true, null);
		JDialogOperator dialog = new JDialogOperator(ComponentDriver.aComponent(TextPicker.TEXT_PICKER, ComponentDriver.showing()));
		// Password mode gives a JPasswordField with an echo character set, so the text is masked.
		assertTrue(((JPasswordField) picker.getTextField()).echoCharIsSet());

		new TextPickerOperator().typeFullText("d");
		// Masking only hides the text: getText still returns the real "abcd".
		assertEquals("abcd", picker.getTextField().getText());
		// Esc closes without calling setText, so applied stays null and requestCancel runs.
		key(dialog, "Esc").push();
		Waiting.until(() -> !dialog.isShowing(), 5, TimeUnit.SECONDS);

		// The result of the wait above is not asserted, so this line does the check.
		assertFalse(dialog.isShowing());
		assertNull(applied);
		assertEquals("cancel", completed);
	}

	@Test
	public void submitIsDisabledWhileTheFieldHasAnError() throws Exception {
		showPicker("abc", false, AT_MOST_THREE);
		TextPickerOperator keyboard = new TextPickerOperator();
		// "abc" is valid, "abcd" disables submit, and one backspace back to "abc" enables it
		// again.
		assertTrue(keyboard.isOkButtonEnabled());

		keyboard.typeFullText("d");
		assertFalse(keyboard.isOkButtonEnabled());

		keyboard.clickBackSpace(1);
		assertTrue(keyboard.isOkButtonEnabled());
	}

	/**
	 * Must run on the test thread, because invokeAndWait throws when called from the Swing event
	 * thread.
	 */
	private void showPicker(String text, boolean password, ValidationStrategy rule) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			picker = new TextPicker(new TextHolder() {
				@Override
				public String getText() {
					return text;
				}

				@Override
				public void setText(String text) {
					applied = text;
				}
			}, password);
			if (rule != null) {
				picker.setValidationStrategy(rule);
			}
			picker.addCompletedListener(new CompletedListener() {
				@Override
				public void requestApply() {
					completed = "apply";
				}

				@Override
				public void requestCancel() {
					completed = "cancel";
				}
			});
			// The y is the anchor's bottom on screen, and the frame must already be showing for
			// getLocationOnScreen to work.
			picker.showInputPanelAt(anchor, anchor.getLocationOnScreen().y + anchor.getHeight());
		});
		// until the window system gives the keyboard the focus, Jemmy activates it by clicking its
		// top, which is the keyboard's own text field
		assertTrue(Waiting.until(() -> picker.getTextField().isFocusOwner(), 5, TimeUnit.SECONDS));
	}

	/**
	 * The key showing exactly this text.
	 */
	private static JButtonOperator key(JDialogOperator dialog, String text) {
		// The match is exact and case-sensitive, so key(dialog, "A") finds the key only while
		// shift shows capital labels.
		return new JButtonOperator(dialog, new ComponentChooser() {
			@Override
			public boolean checkComponent(Component component) {
				return component instanceof JButton && text.equals(((JButton) component).getText());
			}

			@Override
			public String getDescription() {
				return "key " + text;
			}
		});
	}
}
