package com.ur.swing.impl.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ur.swing.JemmyUtils;
import com.ur.swing.api.input.UserInputCallback;
import com.ur.swing.api.input.UserInputType;
import com.ur.swing.number.driver.NumberKeyPadOperator;
import com.ur.swing.validation.ValidationFactory;
import com.ur.util.Waiting;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class NumberUserInputImplTest {

	private final List<String> calls = new CopyOnWriteArrayList<String>();
	private final UserInputCallback callback = new UserInputCallback() {
		@Override
		public void onOk(String value) {
			calls.add("ok " + value);
		}

		@Override
		public void onCancel() {
			calls.add("cancel");
		}

		@Override
		public void onValueUnchanged(String value) {
			calls.add("unchanged " + value);
		}
	};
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
		assertEquals("[ok 12]", calls.toString());

		calls.clear();
		show(anchor);
		new NumberKeyPadOperator().clickOk();
		waitForCalls(2);
		assertEquals("[unchanged 5, cancel]", calls.toString());
	}

	@Test
	public void textIsNotTypedOnTheKeypad() throws Exception {
		try {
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
		Waiting.until(() -> calls.size() >= count, 5, TimeUnit.SECONDS);
	}
}
