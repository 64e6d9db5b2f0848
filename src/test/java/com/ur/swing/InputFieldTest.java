/*
 * Drives an InputField that sits next to a plain JTextField, with an error rule under which "abcd"
 * is an error and "ab" or "abc" are not. The tests check the background colour each text gets, how
 * many action events reach the field's listener, typing through the on-screen keyboard, and
 * restoring the last valid text when focus leaves the field. focus requests focus, waits until the
 * field owns it, then drains the event queue so focus handlers have run before the asserts.
 */
package com.ur.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.ur.swing.text.driver.TextPickerOperator;
import com.ur.swing.text.TextPickerTest;
import com.ur.swing.validation.ValidationStrategy;
import com.ur.util.Waiting;

import java.awt.FlowLayout;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.netbeans.jemmy.operators.JTextFieldOperator;

public class InputFieldTest {

	/**
	 * Accepts only one or more digits, so empty text fails this rule; the second test relies on
	 * setAllowEmpty to keep empty text anyway.
	 */
	private static final ValidationStrategy DIGITS = new ValidationStrategy() {
		@Override
		public boolean isValid(String text) {
			return text.matches("\\d+");
		}

		@Override
		public String getErrorMessage(String text) {
			return "Digits only";
		}
	};

	private JFrame frame;
	private InputField field;
	private JTextField other;
	private final AtomicInteger actionEvents = new AtomicInteger();

	@Before
	public void showFrame() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			frame = new JFrame();
			frame.setName(JFrameUtils.MAIN_FRAME_NAME);
			frame.setLayout(new FlowLayout());
			field = new InputField();
			field.setColumns(10);
			field.setErrorValidationStrategy(TextPickerTest.AT_MOST_THREE);
			field.addActionListener(e -> actionEvents.incrementAndGet());
			other = new JTextField(10);
			frame.add(field);
			frame.add(other);
			frame.setBounds(0, 0, 800, 600);
			frame.setVisible(true);
		});
		// The field gains focus only from the test's own steps.
		focus(other);
	}

	@After
	public void disposeFrame() throws Exception {
		SwingUtilities.invokeAndWait(() -> frame.dispose());
	}

	@Test
	public void coloursFollowTheTextAndTheKeyboardAppliesWithOneActionEvent() throws Exception {
		SwingUtilities.invokeAndWait(() -> field.setText("abcd"));
		assertSame(DisplayMessageFactory.ERROR_COLOR, field.getBackground());
		assertEquals(0, actionEvents.get());

		SwingUtilities.invokeAndWait(() -> field.setText("ab"));
		assertSame(DisplayMessageFactory.OK_COLOR, field.getBackground());
		// Only the change to a valid text fires an action event; the invalid "abcd" fired none.
		assertEquals(1, actionEvents.get());

		// a click opens the keyboard; Submit writes the typed text back
		new TextPickerOperator(new JTextFieldOperator(field)).type("c");
		assertEquals("abc", field.getText());
		assertEquals(2, actionEvents.get());

		SwingUtilities.invokeAndWait(() -> {
			field.setAllowEmpty(true);
			field.setText("");
		});
		// Empty text in a field that allows it shows the warning colour rather than the error
		// colour.
		assertSame(DisplayMessageFactory.WARNING_COLOR, field.getBackground());
	}

	@Test
	public void invalidTextIsRestoredOnFocusLoss() throws Exception {
		SwingUtilities.invokeAndWait(() -> field.setText("ab"));
		focus(field);
		SwingUtilities.invokeAndWait(() -> field.setText("abcdef"));
		focus(other);

		// Leaving the field holding "abcdef", which fails the rule, brings back the last valid
		// text "ab".
		assertEquals("ab", field.getText());
		assertSame(DisplayMessageFactory.OK_COLOR, field.getBackground());

		// a field that allows empty text keeps it, and tells its listeners
		SwingUtilities.invokeAndWait(() -> {
			field.setErrorValidationStrategy(DIGITS);
			field.setAllowEmpty(true);
			field.setText("12");
			actionEvents.set(0);
		});
		focus(field);
		SwingUtilities.invokeAndWait(() -> field.setText(""));
		focus(other);
		assertEquals("", field.getText());
		// Clearing the field and then leaving it sends the listener two action events in all.
		assertEquals(2, actionEvents.get());
	}

	private static void focus(JTextField textField) throws Exception {
		SwingUtilities.invokeAndWait(() -> textField.requestFocusInWindow());
		Waiting.until(() -> textField.isFocusOwner(), 5, TimeUnit.SECONDS);
		// This empty task runs after any focus events queued before it, so they have been handled
		// when focus returns.
		SwingUtilities.invokeAndWait(() -> { });
	}
}
