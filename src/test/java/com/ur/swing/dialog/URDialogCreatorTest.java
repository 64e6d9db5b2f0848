/*
 * Shows confirmation, option and custom-panel dialogs through the dialog creator from the
 * injector. Each button is pressed by its name, and the test checks which listener hook ran. A
 * separate test calls a confirmation listener directly with an option value and expects only a
 * SEVERE log record.
 */
package com.ur.swing.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ur.injection.StandInHost;
import com.ur.swing.FontFactory;
import com.ur.swing.LogRecords;
import com.ur.swing.SwingUtil;
import com.ur.swing.ViewContext;
import com.ur.swing.g5.G5Skin;
import com.ur.swing.internal.ServicesBinderImpl;
import com.ur.util.Waiting;

import java.awt.Component;
import java.awt.Window;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class URDialogCreatorTest {

	/**
	 * Hooks are added on the event thread and read from the test thread.
	 */
	private final List<String> hooks = new CopyOnWriteArrayList<String>();

	@Test
	public void pressedButtonReachesTheListenerHook() throws Exception {
		// The creator comes from the ViewContext of a started StandInHost.
		AggregateDialogCreator creator = new StandInHost(Locale.ENGLISH, new JFrame())
				.start(new ServicesBinderImpl(new G5Skin(new FontFactory()))).get(ViewContext.class).getDialogCreator();
		ConfirmationDialogListener confirmationListener = new ConfirmationDialogListener() {
			@Override
			public void onOkClicked() {
				hooks.add("ok");
			}

			@Override
			public void onCancelClicked() {
				hooks.add("cancel");
			}
		};
		OptionDialogListener optionListener = new OptionDialogListener() {
			@Override
			public void onOption1Clicked() {
				hooks.add("option1");
			}

			@Override
			public void onOption2Clicked() {
				hooks.add("option2");
			}
		};

		// Each show is followed by a press that waits for that dialog to close, so the dialogs
		// come one at a time.
		creator.showConfirmationDialog(new ConfirmationMessage("Delete", "Delete it?", "Delete", null), confirmationListener);
		press(DialogReturnValue.OK);
		creator.showConfirmationDialog(new ConfirmationMessage("Delete", "Delete it?", "Delete", null), confirmationListener);
		press(DialogReturnValue.CANCEL);
		creator.showOptionMessageDialog(new OptionMessage("Save", "Save it?", null, "Save", "Discard"), optionListener);
		press(DialogReturnValue.OPTION_1);
		creator.showOptionMessageDialog(new OptionMessage("Save", "Save it?", null, "Save", "Discard"), optionListener);
		press(DialogReturnValue.OPTION_2);
		// Hooks may run after the press returns, so the test waits for all four before checking
		// their order.
		assertTrue(Waiting.until(() -> hooks.size() == 4, 5, TimeUnit.SECONDS));
		assertEquals(Arrays.asList("ok", "cancel", "option1", "option2"), hooks);

		JPanel custom = new JPanel();
		custom.add(new JLabel("custom"));
		DialogHandler handler = creator.showConfirmationDialogWithCustomMessagePanel(
				new ConfirmationMessage("Custom", "", "OK", "Cancel"), custom, new OkDialogListener() {
					@Override
					public void onOkClicked() {
						hooks.add("custom ok");
					}
				});
		assertTrue(Waiting.until(custom::isShowing, 5, TimeUnit.SECONDS));
		// Closing through the handler shows no button press.
		handler.closeDialog();
		assertTrue(Waiting.until(() -> !custom.isShowing(), 5, TimeUnit.SECONDS));
		// The pause gives a late hook time to run before the count is checked.
		Waiting.pause(200, TimeUnit.MILLISECONDS);
		// Still four: closing did not call onOkClicked.
		assertEquals(4, hooks.size());
	}

	@Test
	public void unexpectedReturnValueIsOnlyLogged() {
		// The handler leaves the logger when the try block ends.
		try (LogRecords log = new LogRecords()) {
			new ConfirmationDialogListener() {
				@Override
				public void onOkClicked() {
					hooks.add("ok");
				}

				@Override
				public void onCancelClicked() {
					hooks.add("cancel");
				}
			}.onClick(DialogReturnValue.OPTION_1);
			assertTrue(hooks.isEmpty());
			// Exactly one SEVERE record is expected from the call.
			assertEquals(1, log.records.stream().filter(each -> each.getLevel() == Level.SEVERE).count());
		}
	}

	/**
	 * Waits for the showing dialog button with the value's name and presses it.
	 */
	private static void press(DialogReturnValue value) throws Exception {
		// Buttons are named with the creator's prefix plus the enum name.
		final String name = URDialogCreator.BUTTON_NAME_PREFIX + value.name();
		// The array lets the waiting lambda hand the found button out.
		final JButton[] button = new JButton[1];
		assertTrue(Waiting.until(() -> (button[0] = findShowingButton(name)) != null, 5, TimeUnit.SECONDS));
		SwingUtilities.invokeAndWait(button[0]::doClick);
		// Waits for the dialog to go away, so the next press cannot find this dialog's button.
		assertTrue(Waiting.until(() -> !button[0].isShowing(), 5, TimeUnit.SECONDS));
	}

	/**
	 * Scans all showing JDialogs for a showing button with this name, and returns null when none
	 * has it yet.
	 */
	private static JButton findShowingButton(String name) {
		for (Window window : Window.getWindows()) {
			if (window instanceof JDialog && window.isShowing()) {
				for (Component each : SwingUtil.getAllComponents(window, JButton.class)) {
					if (name.equals(each.getName()) && each.isShowing()) {
						return (JButton) each;
					}
				}
			}
		}
		return null;
	}
}
