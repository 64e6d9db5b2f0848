/*
 * Tests SwitchSupport as a deck of CardPanels over a CardLayout. The deck helper registers each
 * card under its class name and wires a callback that shows the named card and navigates back by
 * switching to the card's class. Card subclasses log enter and exit calls, so the order of the
 * card hooks during switching, stacking and navigating back can be asserted as strings.
 */
package com.ur.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.CardLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JPanel;

import org.junit.Test;

public class SwitchSupportTest {

	/**
	 * Calls super before logging on enter, and logs before calling super on exit, so each entry
	 * shows a call that reached CardPanel.
	 */
	static class Card extends CardPanel {
		final List<String> calls = new ArrayList<String>();

		@Override
		public void enter(Object data) {
			super.enter(data);
			calls.add("enter " + data);
		}

		@Override
		public Object exit() {
			calls.add("exit");
			return super.exit();
		}
	}

	static class Home extends Card {
	}

	static class Settings extends Card {
	}

	static class Outer extends Card {
	}

	/** A CardLayout deck driven by a SwitchSupport, as a caller builds one. */
	public static SwitchSupport deck(final JPanel panel, CardPanel... cards) {
		// The callback needs the SwitchSupport it is passed to, so a one-element array holds the
		// reference until construction returns.
		final SwitchSupport[] flip = new SwitchSupport[1];
		flip[0] = new SwitchSupport(new SwitchSupport.Callback() {
			@Override public void afterExit(CardPanel newCard, boolean stackCurrentCard) { }
			// Looks the card up by the class name under which it was added to the panel in the
			// loop below.
			@Override public void beforeEnter(String name, boolean stackCurrentCard) {
				((CardLayout) panel.getLayout()).show(panel, name);
			}
			// Going back means switching to the stacked card's class, which runs the usual exit
			// and enter hooks.
			@Override public void doNavigateBackTo(CardPanel card) { flip[0].switchTo(card.getClass()); }
		});
		for (CardPanel each : cards) {
			each.setFlipManager(flip[0]);
			flip[0].addCardPanel(each);
			// The constraint name must match the name beforeEnter shows, or CardLayout cannot find
			// the card.
			panel.add(each, each.getClass().getName());
		}
		return flip[0];
	}

	@Test
	public void switchStackAndBackWithData() {
		Home home = new Home();
		Settings settings = new Settings();
		SwitchSupport flip = deck(new JPanel(new CardLayout()), home, settings);
		final List<Class<? extends CardPanel>> heard = new ArrayList<Class<? extends CardPanel>>();
		flip.addCardChangedListener(new CardChangedListener() {
			@Override public void cardSelected(Class<? extends CardPanel> selected) { heard.add(selected); }
		});

		// Home is entered first with no data, which logs "enter null".
		assertTrue(flip.switchTo(Home.class));
		// Stacks home and passes "joint 3" as settings' data object.
		assertTrue(home.stackCurrentCardAndSwitchTo(Settings.class, "joint 3"));
		assertSame(settings, flip.getCurrentCard());
		assertEquals("joint 3", settings.getDataObject());
		assertFalse(flip.isCardStackEmpty());

		// Pops home off the stack; it is entered again with null, giving home the log [enter null,
		// exit, enter null].
		settings.navigateBack();
		assertSame(home, flip.getCurrentCard());
		assertTrue(flip.isCardStackEmpty());
		assertEquals("[enter null, exit, enter null]", home.calls.toString());
		assertEquals("[enter joint 3, exit]", settings.calls.toString());
		assertTrue(heard.containsAll(Arrays.asList(Home.class, Settings.class)));
		assertSame(settings, flip.getCardPanel(Settings.class));
	}

	@Test
	public void nestedContainerAsksItsParent() {
		Outer outer = new Outer();
		Home parent = new Home();
		SwitchSupport top = deck(new JPanel(new CardLayout()), parent, outer);
		Settings inner = new Settings();
		SwitchSupport nested = deck(new JPanel(new CardLayout()), inner);
		// The nested deck has no Outer card, so with home as its parent the switch is answered by
		// the top deck.
		nested.setCardParent(parent);

		// The data 7 reaches outer through the parent deck.
		assertTrue(nested.switchTo(Outer.class, 7));
		assertSame(outer, top.getCurrentCard());
		assertEquals(7, outer.getDataObject());
		// The nested deck also resolves a lookup for Outer through its parent.
		assertSame(outer, nested.getCardPanel(Outer.class));
	}

	@Test
	public void unknownCardAndEmptyStackChangeNothing() {
		Home home = new Home();
		SwitchSupport flip = deck(new JPanel(new CardLayout()), home);
		// An unregistered class returns false and leaves no current card.
		assertFalse(flip.switchTo(Settings.class));
		assertNull(flip.getCurrentCard());
		assertTrue(flip.switchTo(Home.class));
		// With the stack empty, going back keeps home and adds no further enter.
		flip.navigateBack();
		assertSame(home, flip.getCurrentCard());
		assertEquals("[enter null]", home.calls.toString());

		// a card registered under another class is found by its own class too
		Settings settings = new Settings();
		// Registered under Card.class, the card is still found by its own class.
		flip.addCardPanel(Card.class, settings);
		assertSame(settings, flip.getCardPanel(Settings.class));
	}
}
