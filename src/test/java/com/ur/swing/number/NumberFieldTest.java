/*
 * Drives a NumberField shown in a frame through its on-screen number keypad with Jemmy. The tests
 * check the text written back and the action events fired, the keys a mode disables, that an error
 * rule keeps OK disabled, and that a negative value keeps its plain minus under a Swedish format
 * locale. Before each test, showField builds a fresh field holding 5.0 on the Swing thread and
 * records the field's text in events on every action event; dispose closes the frame afterwards.
 */
package com.ur.swing.number;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ur.swing.JemmyUtils;
import com.ur.swing.number.driver.NumberKeyPadOperator;
import com.ur.swing.units.UnitType;
import com.ur.swing.units.Units;
import com.ur.swing.units.UnitsValueConverterFactory;
import com.ur.swing.validation.ValidationStrategy;

import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.netbeans.jemmy.operators.JButtonOperator;
import org.netbeans.jemmy.operators.JDialogOperator;
import org.netbeans.jemmy.operators.JTextFieldOperator;

public class NumberFieldTest {

	/**
	 * Shared with NumberPickerTest. Empty text is valid, so only text that parses to a number
	 * above 100, such as "500", is an error.
	 */
	static final ValidationStrategy AT_MOST_HUNDRED = new ValidationStrategy() {
		@Override
		public boolean isValid(String text) {
			return text.isEmpty() || Double.parseDouble(text) <= 100;
		}

		@Override
		public String getErrorMessage(String text) {
			return "At most 100";
		}
	};

	private JFrame frame;
	private NumberField field;
	/**
	 * The action listener fills this list on the Swing thread, and the tests compare its toString,
	 * such as "[-12.346]".
	 */
	private final List<String> events = new ArrayList<String>();

	@Before
	public void showField() throws Exception {
		JemmyUtils.initialize();
		// invokeAndWait makes the field and the visible frame exist before the test body starts.
		SwingUtilities.invokeAndWait(() -> {
			field = new NumberField();
			field.setColumns(8);
			field.setValue(5.0);
			field.addActionListener(e -> events.add(field.getText()));
			frame = new JFrame();
			frame.setLayout(new FlowLayout());
			frame.add(field);
			frame.setBounds(100, 100, 400, 200);
			frame.setVisible(true);
		});
	}

	@After
	public void dispose() throws Exception {
		SwingUtilities.invokeAndWait(() -> frame.dispose());
	}

	@Test
	public void keypadWritesTheTypedValueBackFormattedWithAnActionEvent() throws Exception {
		NumberKeyPadOperator keypad = new NumberKeyPadOperator(new JTextFieldOperator(field));
		// Trace: "987" and Clear empty the keypad, and the 1500 ms long backspace erases "65".
		// "12.34567" less one digit is "12.3456", and "-" flips the sign. The value is written
		// back rounded to three decimals as "-12.346", with exactly one action event.
		keypad.typeFullText("987");
		keypad.clickClear();
		keypad.typeFullText("65");
		keypad.longPressBackSpace(1500);
		assertEquals("", keypad.getPickerField().getText());
		keypad.typeFullText("12.34567");
		keypad.clickBackspace();
		keypad.punchInKeypad("-");
		assertEquals("-12.346", field.getText());
		assertEquals("[-12.346]", events.toString());

		// unchanged counts as cancel: no event
		keypad = new NumberKeyPadOperator(new JTextFieldOperator(field));
		// OK on the unchanged keypad is the cancel case described above, so no second event
		// appears.
		keypad.clickOk();
		assertEquals("[-12.346]", events.toString());
	}

	@Test
	public void modeDisablesKeysAndAnInvalidValueKeepsOkDisabled() throws Exception {
		// PositiveWholeNumbers is expected to disable the decimal point and the plus-minus key
		// while digits stay enabled.
		field.setMode(Mode.PositiveWholeNumbers);
		field.setErrorValidationStrategy(AT_MOST_HUNDRED);
		NumberKeyPadOperator keypad = new NumberKeyPadOperator(new JTextFieldOperator(field));
		assertFalse(button(".").isEnabled());
		assertFalse(button("\u00B1").isEnabled());
		assertTrue(button("7").isEnabled());

		// "500" breaks AT_MOST_HUNDRED, so OK stays off. Cancel restores the original 5.0, shown
		// as "5", and fires no action event.
		keypad.typeFullText("500");
		assertFalse(keypad.isOkButtonEnabled());
		keypad.clickCancel();
		assertEquals("5", field.getText());
		assertTrue(events.isEmpty());
	}

	@Test
	public void negativeValuesKeepThePlainMinusSignInEveryLocale() {
		// The default FORMAT locale and the unit type are JVM-wide, so the locale is saved and
		// restored in finally to keep it from leaking into other tests.
		Locale before = Locale.getDefault(Locale.Category.FORMAT);
		Locale.setDefault(Locale.Category.FORMAT, new Locale("sv"));
		try {
			Units.setUnitType(UnitType.METRIC);
			NumberField swedish = new NumberField(UnitsValueConverterFactory.getLengthConverter());
			swedish.setText("-5");
			// The assertion message is the actual text, and the check requires an ASCII "-"
			// followed by 5.
			assertTrue(swedish.getText(), swedish.getText().startsWith("-5"));
		} finally {
			Locale.setDefault(Locale.Category.FORMAT, before);
		}
	}

	/**
	 * Looks up a key by its label in the static NumberPicker.dialog, so it works only while a
	 * keypad is open.
	 */
	private JButtonOperator button(String text) {
		return new JButtonOperator(new JDialogOperator(NumberPicker.dialog), text);
	}
}
