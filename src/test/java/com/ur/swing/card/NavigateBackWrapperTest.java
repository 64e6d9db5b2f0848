/*
 * Wraps a Details card in a NavigateBackWrapper, registers the wrapper under Details.class in a
 * deck from SwitchSupportTest, and stacks Home before switching to it. The test checks that data
 * reaches the wrapped card. It also checks that the extra button comes first and the Exit button
 * last, and that clicking Exit returns to Home.
 */
package com.ur.swing.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.ur.swing.CardPanel;
import com.ur.swing.SwingUtil;
import com.ur.swing.SwitchSupport;
import com.ur.swing.SwitchSupportTest;
import com.ur.swing.internal.i18n.impl.TranslationsImpl;

import java.awt.CardLayout;
import java.awt.Component;
import java.util.List;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.junit.Test;

public class NavigateBackWrapperTest {

	static class Home extends CardPanel {
	}

	static class Details extends CardPanel {
	}

	@Test
	public void exitButtonNavigatesBack() {
		// Static translations are set before the wrapper is built, so the Exit text comes from the
		// English locale.
		NavigateBackWrapper.setTranslations(new TranslationsImpl(Locale.ENGLISH));
		Home home = new Home();
		Details details = new Details();
		NavigateBackWrapper wrapper = new NavigateBackWrapper(details, new JButton("Extra"));
		SwitchSupport flip = SwitchSupportTest.deck(new JPanel(new CardLayout()), home);
		// The wrapper is not passed to deck, so it is given the flip manager and registered by
		// hand.
		wrapper.setFlipManager(flip);
		// Switching to Details.class shows the wrapper, not the bare details card.
		flip.addCardPanel(Details.class, wrapper);
		flip.switchTo(Home.class);
		home.stackCurrentCardAndSwitchTo(Details.class, "data");
		assertSame(wrapper, flip.getCurrentCard());
		// The data passed to the wrapper reaches the wrapped card.
		assertEquals("data", details.getDataObject());

		List<Component> buttons = SwingUtil.getAllComponents(wrapper, JButton.class);
		// The Exit button is taken as the last JButton found, after the extra one.
		final JButton exit = (JButton) buttons.get(buttons.size() - 1);
		assertEquals("Extra", ((JButton) buttons.get(0)).getText());
		assertEquals("Exit", exit.getText());
		// Clicked on the event thread and awaited, so the current card can be checked straight
		// after.
		SwingUtil.invokeAndWait(new Runnable() {
			@Override public void run() { exit.doClick(); }
		});
		assertSame(home, flip.getCurrentCard());
	}
}
