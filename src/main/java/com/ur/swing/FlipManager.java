package com.ur.swing;

/**
 * A container of CardPanels that switches between them by class, keeps a stack of cards to go back
 * to and asks its parent container for cards it does not hold itself.
 */
public interface FlipManager {
	CardPanel getCurrentCard();
	CardPanel getCardParent();
	void setCardParent(CardPanel cardPanel);
	void resetAll();
	boolean canReset();
	void enterActiveChild(Object object);
	Object exitActiveChild();
	void addCardPanel(CardPanel panelInstance);
	void addCardPanel(Class<? extends CardPanel> panelClass, CardPanel panelInstance);
	void addCardChangedListener(CardChangedListener listener);
	<T extends CardPanel> T getCardPanel(Class<T> c);
	/**
	 * This returns whether the switch took place.
	 */
	boolean switchTo(Class<? extends CardPanel> c);
	boolean switchTo(Class<? extends CardPanel> c, Object o);
	boolean canSwitchTo(Class<? extends CardPanel> c);
	boolean isParentVisible();
	/**
	 * The current card is pushed first so that navigateBack can return to it.
	 */
	boolean stackCurrentCardAndSwitchTo(Class<? extends CardPanel> c);
	boolean stackCurrentCardAndSwitchTo(Class<? extends CardPanel> c, Object o);
	/**
	 * This returns to the card that was stacked last.
	 */
	void navigateBack();
	SwitchSupport getSwitchSupport();
	/**
	 * When this is true, navigateBack has no card to return to.
	 */
	boolean isCardStackEmpty();
}
