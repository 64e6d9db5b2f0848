/*
 * Keeps card panels keyed by class, tracks which one is current and switches between them. Any
 * lookup or switch it cannot resolve is passed up a chain of parent CardPanels through each
 * parent's flipManager. A switch runs through SwingUtil.invokeAndWait and follows a fixed order:
 * it may push the current card onto a back stack, exits the old card, calls the Callback hooks and
 * enters the new card. navigateBack pops that stack and hands the card to the Callback, and
 * successful switches are announced to CardChangedListeners through EventNotificationService.
 */
package com.ur.swing;

import com.ur.lang.ClassUtils;
import com.ur.lang.Defense;
import com.ur.util.event.EventNotificationService;
import com.ur.util.event.NotificationStrategy;
import com.ur.util.logging.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class SwitchSupport implements FlipManager {

	/**
	 * Listeners are notified only when success is true, and success is returned unchanged so
	 * switchTo can return it directly. Listeners receive the class as it was requested, which may
	 * be a panel's runtime class rather than the class it was registered under.
	 */
	public static boolean notifyOfChange(final Class<? extends CardPanel> cardPanel, boolean success) {
		if (success) {
			EventNotificationService.notify(CardChangedListener.class, new NotificationStrategy<CardChangedListener>() {
				@Override
				public void notify(CardChangedListener listener) {
					listener.cardSelected(cardPanel);
				}
			});
		}
		return success;
	}

	/**
	 * The enclosing card, or null at the top of the chain; lookups, switches and back navigation
	 * that fail here are retried on it.
	 */
	private CardPanel parent;
	/**
	 * Back stack holding the cards left by stacked switches; navigateBack pops it.
	 */
	private final Stack<CardPanel> cardStack = new Stack<CardPanel>();
	private final CardMap cardMap = new CardMap();
	private CardPanel currentCard;
	private final Callback callback;
	/**
	 * Set to the target card just before the old card exits, so exit code and Callback.afterExit
	 * can read it through getUpcomingCard; it keeps that value after the switch completes.
	 */
	private CardPanel upcomingCard;

	public SwitchSupport(Callback callback) {
		this.callback = callback;
	}

	/**
	 * @return
	 * 		Could be <code>null</code> if before selecting a card
	 */
	@Override
	public CardPanel getCurrentCard() {
		return this.currentCard;
	}

	public void setCurrentCard(CardPanel card) {
		currentCard = card;
	}

	@Override
	public CardPanel getCardParent() {
		return this.parent;
	}

	@Override
	public void setCardParent(CardPanel cardPanel) {
		this.parent = cardPanel;
	}

	@Override
	public void resetAll() {
		// Resets every registered panel and empties only this level's back stack; currentCard and
		// the parents' stacks are left as they are.
		this.cardMap.resetAll();
		this.cardStack.clear();
	}

	@Override
	public boolean canReset() {
		return this.cardMap.canReset();
	}

	@Override
	public void enterActiveChild(Object object) {
		if (this.currentCard == null) {
			Log.debug("Attempting enter active child, but null");
			return;
		}
		Log.debug("Entering active child. Class=" + this.currentCard.getClass() + ". Object class=" + (object == null ? "null" : object.getClass()));
		// setCurrentPanel runs before enter, so the card is already marked current when it
		// receives the object.
		this.currentCard.setCurrentPanel();
		this.currentCard.enter(object);
	}

	@Override
	public Object exitActiveChild() {
		if (this.currentCard == null) {
			Log.debug("Attempting exit active child, but null");
			return null;
		}
		Log.debug("Exiting active child. Class=" + this.currentCard.getClass());
		return this.currentCard.exit();
	}

	@Override
	public void addCardPanel(CardPanel panelInstance) {
		addCardPanel(panelInstance.getClass(), panelInstance);
	}

	@Override
	public void addCardPanel(Class<? extends CardPanel> panelClass, CardPanel panelInstance) {
		this.cardMap.put(panelClass, panelInstance);
	}

	@Override
	public void addCardChangedListener(CardChangedListener listener) {
		EventNotificationService.register(SwitchSupport.class, CardChangedListener.class, listener);
	}

	@Deprecated
	public void removeCardChangedListener(CardChangedListener listener) {
		// Does nothing
	}

	@Override
	public <T extends CardPanel> T getCardPanel(Class<T> c) {
		// A card found here is cast to the requested type. Otherwise the parent chain is searched,
		// and at the top of the chain the class name is logged before an IllegalStateException is
		// thrown.
		if (hasCardPanelForClass(c)) {
			return c.cast(this.cardMap.weakGet(c));
		} else if (this.parent == null) {
			Log.error("Could not find card: " + c.getName());
			throw new IllegalStateException();
		} else {
			return this.parent.flipManager.getCardPanel(c);
		}
	}

	public boolean hasCardPanelForClass(Class<? extends CardPanel> c) {
		if (this.cardMap.weakGet(c) != null) {
			return true;
		}
		return false;
	}

	@Override
	public boolean switchTo(Class<? extends CardPanel> c) {
		return switchTo(c, null);
	}

	@Override
	public boolean switchTo(Class<? extends CardPanel> c, Object o) {
		return switchTo(c, o, false);
	}

	@Override
	public boolean canSwitchTo(Class<? extends CardPanel> c) {
		return upwardsRecursiveSearch(c);
	}

	@Override
	public boolean isParentVisible() {
		if (this.parent == null) {
			return true;
		}
		return this.parent.isVisible();
	}

	@Override
	public boolean stackCurrentCardAndSwitchTo(Class<? extends CardPanel> c) {
		return stackCurrentCardAndSwitchTo(c, null);
	}

	@Override
	public boolean stackCurrentCardAndSwitchTo(Class<? extends CardPanel> c, Object o) {
		return switchTo(c, o, true);
	}

	@Override
	public void navigateBack() {
		// With an empty local stack the request moves to the parent, so inner stacks unwind before
		// outer ones; at the top of the chain only a warning is logged.
		if (this.cardStack.empty()) {
			if (this.parent == null) {
				Log.warning("cardStack is empty");
			} else {
				this.parent.flipManager.getSwitchSupport().navigateBack();
			}
		} else {
			// The popped card is not switched to here; Callback.doNavigateBackTo is responsible
			// for that.
			CardPanel cp = this.cardStack.pop();
			this.callback.doNavigateBackTo(cp);
		}
	}

	@Override
	public SwitchSupport getSwitchSupport() {
		return this;
	}

	public boolean isOneOfCardsOnStack(Iterable<Class<?>> cardPanelTypes) {
		// Iterates over a toArray snapshot and returns true as soon as any stacked card matches
		// one of the types according to ClassUtils.isInstanceOfAny.
		for (Object each : this.cardStack.toArray()) {
			if (ClassUtils.isInstanceOfAny(each, cardPanelTypes)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isCardStackEmpty() {
		return this.cardStack.empty();
	}

	public boolean isAllCardStacksEmpty() {
		if (isCardStackEmpty()) {
			// True only when this stack and the stack of every parent up to the top of the chain
			// are empty.
			return (this.parent == null ? true : this.parent.flipManager.getSwitchSupport().isAllCardStacksEmpty());
		}
		return false;
	}

	public boolean hasCardPanelInStack(Class<? extends CardPanel> panel) {
		for (Object panelInStack : this.cardStack.toArray()) {
			if (panel.isInstance(panelInStack)) {
				return true;
			}
		}
		return false;
	}

	private boolean switchTo(final Class<? extends CardPanel> c, final Object o, final boolean stackCurrentCard) {
		boolean result = false;

		// notifyOfChange receives the outcome either way, so listeners hear only of successes,
		// including a request for the card that is already current.
		if (upwardsRecursiveSwitchTo(c, o, stackCurrentCard)) {
			result = true;
		} else {
			logUnableToSwitchCard(c);
		}
		return SwitchSupport.notifyOfChange(c, result);
	}

	private boolean upwardsRecursiveSwitchTo(final Class<? extends CardPanel> c, final Object o, final boolean stackCurrentCard) {
		// A one-element array lets the anonymous Runnable hand its result back, because captured
		// locals must be effectively final.
		final boolean[] returnValue = new boolean[1];
		SwingUtil.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				final CardPanel newCard = SwitchSupport.this.cardMap.weakGet(c);
				if (newCard != null) {
					// Requesting the card that is already current changes nothing but still counts
					// as success.
					if (newCard != SwitchSupport.this.currentCard) {
						if (stackCurrentCard) {
							// Stacking happens before currentCard is replaced, so the card being
							// left is what gets pushed; when there is no current card, nothing is
							// pushed.
							doStackCurrentCard();
						}
						SwitchSupport.this.upcomingCard = newCard;
						// The order is: exit the old card, call afterExit, swap currentCard, call
						// beforeEnter with the registered class name from getNameFor, then enter
						// the new card with o.
						SwitchSupport.this.exitActiveChild();

						SwitchSupport.this.callback.afterExit(newCard, stackCurrentCard);

						SwitchSupport.this.currentCard = newCard;

						SwitchSupport.this.callback.beforeEnter(SwitchSupport.this.cardMap.getNameFor(c), stackCurrentCard);

						SwitchSupport.this.enterActiveChild(o);

					}
					returnValue[0] = true;
				} else {
					if (SwitchSupport.this.parent == null) {
						returnValue[0] = false;
					} else {
						// When the card is not found locally, the parent performs the whole switch
						// on its own state, so a stacked switch pushes onto the parent's stack
						// rather than this one.
						returnValue[0] = SwitchSupport.this.parent.flipManager.getSwitchSupport().upwardsRecursiveSwitchTo(c, o, stackCurrentCard);
					}
				}
			}
		});
		return returnValue[0];
	}

	private boolean upwardsRecursiveSearch(final Class<? extends CardPanel> c) {
		final boolean[] returnValue = new boolean[1];
		SwingUtil.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				// Walks the chain the same way as upwardsRecursiveSwitchTo but changes no state.
				CardPanel newCard = SwitchSupport.this.cardMap.weakGet(c);
				if (newCard != null) {
					returnValue[0] = true;
				} else {
					if (SwitchSupport.this.parent == null) {
						returnValue[0] = false;
					} else {
						returnValue[0] = SwitchSupport.this.parent.flipManager.getSwitchSupport().upwardsRecursiveSearch(c);
					}
				}
			}
		});
		return returnValue[0];
	}

	private void logUnableToSwitchCard(Class<? extends CardPanel> c) {
		// For example: "Could not switch card. Unable to find card: a.B. Currently in card: "
		// followed by the current card's toString.
		String message = "Could not switch card. Unable to find card: " + c.getName() + ". ";
		if (this.currentCard != null) {
			message += "Currently in card: " + this.currentCard.toString() + ".";
		}

		Log.error(message);
	}

	private void doStackCurrentCard() {
		if (this.currentCard != null) {
			this.cardStack.push(this.currentCard);
		}
	}

	/**
	 * Stores each panel under the name of the class it was registered with, and maps each
	 * instance's runtime class to that registered class, so a panel can also be found by its own
	 * concrete class.
	 */
	private static class CardMap {
		private final HashMap<String, CardPanel> hashMap = new HashMap<String, CardPanel>();
		private final Map<Class<?>, Class<?>> actualTypeMap = new HashMap<Class<?>, Class<?>>();

		/**
		 * Uses the CardType as the key, and uses cast. It is still theoretically possible to get a ClassCastException.
		 */
		public <T extends CardPanel> T get(Class<T> cardType) {
			Defense.notNull(cardType, "CardType cannot be null");
			return cardType.cast(this.hashMap.get(cardType.getName()));
		}

		/**
		 * Uses raw form for the CardTypes, as well as the raw form for the CardPanels in the map
		 */
		CardPanel weakGet(Class<? extends CardPanel> cardType) {
			Defense.notNull(cardType, "CardType cannot be null");
			// For example, after put(Base.class, instance of Sub), weakGet(Base) finds "Base"
			// directly. weakGet(Sub) misses the name "Sub", maps Sub to Base through actualTypeMap
			// and returns the same instance.
			CardPanel result = this.hashMap.get(cardType.getName());
			if (result == null && this.actualTypeMap.get(cardType) != null) {
				result = this.hashMap.get(this.actualTypeMap.get(cardType).getName());
			}
			return result;
		}

		String getNameFor(Class<? extends CardPanel> c) {
			// Returns the registered class name when c is the runtime class of a stored panel, so
			// Sub yields the name of Base; any other class yields its own name.
			if (this.actualTypeMap.containsKey(c)) {
				return this.actualTypeMap.get(c).getName();
			} else {
				return c.getName();
			}
		}

		public <T extends CardPanel> void put(Class<T> cardType, CardPanel cardPanel) {
			String originalTypeAsName = cardType.getName();
			// A second put with the same class name replaces the stored panel, while the replaced
			// panel's runtime-class entry stays in actualTypeMap.
			this.hashMap.put(originalTypeAsName, cardPanel);
			this.actualTypeMap.put(cardPanel.getClass(), cardType);
		}

		public void resetAll() {
			for (CardPanel each : this.hashMap.values()) {
				each.resetAll();
			}
		}

		public boolean canReset() {
			// Stops at the first panel that refuses; an empty map reports true.
			for (CardPanel each : this.hashMap.values()) {
				if (!each.canReset()) {
					return false;
				}
			}
			return true;
		}
	}

	/**
	 * Hooks called by this class during a switch (afterExit, then beforeEnter) and when navigating
	 * back (doNavigateBackTo).
	 */
	public static interface Callback {
		public void afterExit(CardPanel newCard, boolean stackCurrentCard);

		public void beforeEnter(String originalTypeName, boolean stackCurrentCard);

		public void doNavigateBackTo(CardPanel cp);
	}

	public CardPanel getUpcomingCard() {
		return this.upcomingCard;
	}

}
