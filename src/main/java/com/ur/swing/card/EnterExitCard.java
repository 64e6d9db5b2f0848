package com.ur.swing.card;

/**
 * Interface that allows you to add custom parameters to a card;
 * component to set values when it gets shown and to reset values
 * when it is hidden.
 */
public interface EnterExitCard {

    /**
     * Called when the card is shown; the parameter is whatever the caller passes on navigation and
     * may be null.
     */
    public void enter(Object parameter);
    public Object exit();
}
