/*
 * Drives TextUserInputImpl through the on-screen text keyboard. One test shows the keyboard for an
 * anchor in the named main frame with "abc" and types through TextPickerOperator, expecting onOk
 * with the longer text. The other uses an anchor that is not on screen and expects only a log
 * entry: no keyboard window and no callback.
 */
package com.ur.swing.impl.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ur.swing.JFrameUtils;
import com.ur.swing.LogRecords;
import com.ur.swing.api.input.UserInputType;
import com.ur.swing.text.TextPicker;
import com.ur.swing.text.driver.TextPickerOperator;
import com.ur.util.Waiting;

import java.awt.Window;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class TextUserInputImplTest {

	private final RecordingCallback callback = new RecordingCallback();
	private final List<String> calls = callback.calls;
	private JFrame frame;

	@After
	public void dispose() throws Exception {
		if (frame != null) {
			SwingUtilities.invokeAndWait(() -> frame.dispose());
		}
	}

	@Test
	public void typedTextReachesOnOk() throws Exception {
		final JButton anchor = new JButton("anchor");
		SwingUtilities.invokeAndWait(() -> {
			frame = new JFrame();
			frame.setName(JFrameUtils.MAIN_FRAME_NAME);
			frame.add(anchor);
			frame.setBounds(0, 0, 800, 100);
			frame.setVisible(true);
		});

		SwingUtilities.invokeAndWait(() -> new TextUserInputImpl().setUserInputType(UserInputType.TEXT)
				.show(anchor, "abc", callback));
		TextPickerOperator keyboard = new TextPickerOperator();
		// Submit is enabled once the shown text has been validated
		assertTrue(Waiting.until(() -> keyboard.isOkButtonEnabled(), 5, TimeUnit.SECONDS));
		// After typing "d" the only call expected is ok with "abcd", so the typing adds to the
		// starting text.
		keyboard.type("d");

		// The result of the wait is ignored; the assertion on the next line reports a timeout.
		Waiting.until(() -> !calls.isEmpty(), 5, TimeUnit.SECONDS);
		assertEquals("[ok abcd]", calls.toString());
	}

	@Test
	public void anAnchorNotShowingIsLoggedAndNothingShows() throws Exception {
		try (LogRecords log = new LogRecords()) {
			// The new button is never added to a window, so it is not showing.
			SwingUtilities.invokeAndWait(() -> new TextUserInputImpl().setUserInputType(UserInputType.PASSWORD)
					.show(new JButton(), "abc", callback));
			// The test waits because the log entry may arrive after show returns.
			assertTrue(Waiting.until(() -> log.records.stream().anyMatch(e -> e.getMessage().startsWith("Cannot show keyboard")), 5, TimeUnit.SECONDS));
		}
		for (Window each : Window.getWindows()) {
			// No window named as the text picker may be showing.
			assertFalse(each.isShowing() && TextPicker.TEXT_PICKER.equals(each.getName()));
		}
		// No callback at all, not even a cancel.
		assertTrue(calls.isEmpty());
	}
}
