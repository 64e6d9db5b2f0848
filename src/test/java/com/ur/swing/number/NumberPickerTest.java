/*
 * Opens a keypad for a plain JTextField bound to the at-most-100 rule. It checks that the keypad
 * sits directly below the field, that OK follows emptied and invalid text, and that hiding with an
 * Apply request rolls an invalid value back and reports a cancel. The frame is shown first, and
 * then the picker is bound, created and opened on the Swing thread. requests records each
 * CompletedListener call together with the field's text at that moment.
 */
package com.ur.swing.number;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ur.swing.CompletedListener;
import com.ur.swing.DisplayMessageFactory;
import com.ur.swing.JemmyUtils;
import com.ur.swing.number.driver.NumberKeyPadOperator;
import com.ur.util.Waiting;

import java.awt.FlowLayout;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class NumberPickerTest {

	private JFrame frame;

	@After
	public void dispose() throws Exception {
		SwingUtilities.invokeAndWait(() -> frame.dispose());
	}

	@Test
	public void keypadNextToItsFieldBlocksAnErrorAndRollsItBackOnHide() throws Exception {
		JemmyUtils.initialize();
		final List<String> requests = new ArrayList<String>();
		final JTextField field = new JTextField("5", 8);
		// One-element arrays let the Swing-thread lambdas store values that the test thread reads
		// later, since captured locals must be effectively final.
		final NumberPicker[] picker = new NumberPicker[1];
		SwingUtilities.invokeAndWait(() -> {
			frame = new JFrame();
			frame.setLayout(new FlowLayout());
			frame.add(field);
			frame.setBounds(100, 100, 400, 200);
			frame.setVisible(true);
		});
		Thread.sleep(500);
		SwingUtilities.invokeAndWait(() -> {
			NumberFieldUtils.bindErrorValidator(field, NumberFieldTest.AT_MOST_HUNDRED);
			picker[0] = new NumberPicker(field);
			picker[0].addCompletedListener(new CompletedListener() {
				@Override
				public void requestApply() {
					requests.add("apply " + field.getText());
				}

				@Override
				public void requestCancel() {
					requests.add("cancel " + field.getText());
				}
			});
			picker[0].showKeypad();
		});
		// With no argument, the operator finds the keypad that is already showing.
		NumberKeyPadOperator keypad = new NumberKeyPadOperator();
		final Point[] belowField = new Point[1];
		SwingUtilities.invokeAndWait(() -> {
			// The expected keypad position is the field's bottom-left corner on screen: its
			// location moved down by its height.
			belowField[0] = field.getLocationOnScreen();
			belowField[0].translate(0, field.getHeight());
		});
		// the window system confirms the keypad's place a moment after it shows
		assertTrue(Waiting.until(() -> belowField[0].equals(NumberPicker.dialog.getLocationOnScreen()), 5, TimeUnit.SECONDS));
		assertFalse(NumberPicker.isAbove());

		// emptied text cannot be applied
		SwingUtilities.invokeAndWait(() -> field.setText("7"));
		// The keypad follows edits made directly in the field, hence the polling. "7" enables OK,
		// but "" disables it even though AT_MOST_HUNDRED accepts empty text, so the picker refuses
		// empty text by itself.
		assertTrue(Waiting.until(() -> keypad.isOkButtonEnabled(), 5, TimeUnit.SECONDS));
		SwingUtilities.invokeAndWait(() -> field.setText(""));
		assertTrue(Waiting.until(() -> !keypad.isOkButtonEnabled(), 5, TimeUnit.SECONDS));

		keypad.typeFullText("500");
		assertEquals("500", field.getText());
		// assertSame requires the very ERROR_COLOR instance, not just an equal colour.
		assertSame(DisplayMessageFactory.ERROR_COLOR, field.getBackground());
		assertFalse(keypad.isOkButtonEnabled());

		// what a focus loss does
		SwingUtilities.invokeAndWait(() -> picker[0].hideKeypad(NumberPicker.Request.Apply));
		assertEquals("5", field.getText());
		assertEquals("[cancel 5]", requests.toString());
	}
}
