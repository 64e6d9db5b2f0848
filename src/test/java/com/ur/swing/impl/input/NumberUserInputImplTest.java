/*
 * Drives NumberUserInputImpl through its number keypad. An integer input starting at "5" is shown
 * under an anchor button, and the keypad operator types a number or just confirms.
 * RecordingCallback turns each callback into a line, and the test polls until the expected count
 * arrives. Asking for a text keyboard must fail.
 */
package com.ur.swing.impl.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ur.swing.JemmyUtils;
import com.ur.swing.api.input.UserInputType;
import com.ur.swing.number.driver.NumberKeyPadOperator;
import com.ur.swing.validation.ValidationFactory;
import com.ur.util.Waiting;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class NumberUserInputImplTest {

	private final RecordingCallback callback = new RecordingCallback();
	/**
	 * The same thread-safe list that the callback fills.
	 */
	private final List<String> calls = callback.calls;
	private JFrame frame;

	@After
	public void dispose() throws Exception {
		if (frame != null) {
			SwingUtilities.invokeAndWait(() -> frame.dispose());
		}
	}

	@Test
	public void typedValueReachesOnOkAndAnUnchangedOneIsReported() throws Exception {
		JemmyUtils.initialize();
		final JButton anchor = new JButton("anchor");
		SwingUtilities.invokeAndWait(() -> {
			frame = new JFrame();
			frame.add(anchor);
			frame.setBounds(100, 100, 300, 100);
			frame.setVisible(true);
		});

		show(anchor);
		new NumberKeyPadOperator().punchInKeypad("12");
		waitForCalls(1);
		// Typing 12 gives a single ok carrying 12, not the starting 5.
		assertEquals("[ok 12]", calls.toString());

		calls.clear();
		show(anchor);
		new NumberKeyPadOperator().clickOk();
		waitForCalls(2);
		// Confirming without typing reports unchanged 5 and then cancel, not ok.
		assertEquals("[unchanged 5, cancel]", calls.toString());
	}

	@Test
	public void textIsNotTypedOnTheKeypad() throws Exception {
		try {
			// show throws on the Swing thread, and invokeAndWait wraps that in
			// InvocationTargetException, hence the check on the cause.
			SwingUtilities.invokeAndWait(() -> new NumberUserInputImpl().setUserInputType(UserInputType.TEXT)
					.show(new JButton(), "5", callback));
			fail();
		} catch (java.lang.reflect.InvocationTargetException e) {
			assertEquals("Unsupported keyboard type TEXT", e.getCause().getMessage());
		}
	}

	private void show(final JButton anchor) throws Exception {
		SwingUtilities.invokeAndWait(() -> new NumberUserInputImpl().setUserInputType(UserInputType.INTEGER)
				.addErrorValidator(ValidationFactory.getWholeNumberValidator()).show(anchor, "5", callback));
	}

	private void waitForCalls(final int count) {
		// The result of the wait is ignored, so a timeout shows up as a failed assertion that
		// follows.
		Waiting.until(() -> calls.size() >= count, 5, TimeUnit.SECONDS);
	}
}
