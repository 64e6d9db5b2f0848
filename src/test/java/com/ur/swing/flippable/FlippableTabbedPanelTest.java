/*
 * Checks that FlippableTabbedPanel runs CardPanel's exit and enter hooks when tabs change, and
 * that a veto keeps the current tab. It also checks stacking: stacking an invisible card adds a
 * temporary tab and disables the others. navigateBack then removes that tab and returns to the
 * card that stacked it. Every card logs its hooks into one shared list, and the order of that list
 * is what the test compares.
 */
package com.ur.swing.flippable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ur.swing.CardPanel;
import com.ur.swing.Veto;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class FlippableTabbedPanelTest {

	/**
	 * The list is static so every card writes to it. It is cleared after setup, so only the
	 * switches are compared.
	 */
	static final List<String> calls = new ArrayList<String>();

	static class Card extends CardPanel implements Veto {
		boolean vetoed;

		/**
		 * Reads the flag that the test flips to block leaving Settings.
		 */
		@Override public boolean isVetoed() { return vetoed; }

		@Override
		public void enter(Object data) {
			super.enter(data);
			calls.add("enter " + getClass().getSimpleName() + " " + data);
		}

		@Override
		public Object exit() {
			calls.add("exit " + getClass().getSimpleName());
			return super.exit();
		}
	}

	static class Home extends Card {
	}

	static class Settings extends Card {
	}

	static class Popup extends Card {
	}

	private JFrame frame;

	@After
	public void dispose() throws Exception {
		SwingUtilities.invokeAndWait(() -> frame.dispose());
	}

	@Test
	public void tabsAreCardsAndAStackedCardLocksTheOthers() throws Exception {
		final FlippableTabbedPanel tabs = new FlippableTabbedPanel();
		final Home home = new Home();
		final Settings settings = new Settings();
		final Popup popup = new Popup();
		// Settings vetoes its own exit whenever its vetoed flag is true.
		settings.addVetoOnExitWhen(settings);
		SwingUtilities.invokeAndWait(() -> {
			tabs.addCardPanel(home);
			tabs.addCardPanel(settings);
			tabs.addInvisibleCardPanel(popup);
			frame = new JFrame();
			frame.add(tabs);
			frame.setSize(400, 300);
			frame.setVisible(true);
		});
		calls.clear();

		SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(1));
		// A switch exits Home first and then enters Settings, with null data.
		assertEquals("[exit Home, enter Settings null]", calls.toString());

		settings.vetoed = true;
		SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(0));
		// The veto keeps the selection at index 1.
		assertEquals(1, tabs.getSelectedIndex());
		assertSame(settings, tabs.getCurrentCard());
		settings.vetoed = false;

		// Stacking adds Popup as a third tab and enters it with "help". Both other tabs are
		// disabled, so selecting tab 0 changes nothing.
		assertTrue(settings.stackCurrentCardAndSwitchTo(Popup.class, "help"));
		assertEquals(3, tabs.getTabCount());
		assertSame(popup, tabs.getSelectedComponent());
		assertFalse(tabs.isEnabledAt(0));
		assertFalse(tabs.isEnabledAt(1));
		SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(0));
		assertSame(popup, tabs.getSelectedComponent());

		// Going back drops the tab, enables the other tabs again and re-enters Settings with null
		// data, not "help".
		popup.navigateBack();
		assertEquals(2, tabs.getTabCount());
		assertSame(settings, tabs.getSelectedComponent());
		assertTrue(tabs.isEnabledAt(0));
		assertEquals("[exit Home, enter Settings null, exit Settings, enter Popup help, exit Popup, enter Settings null]",
				calls.toString());
	}
}
