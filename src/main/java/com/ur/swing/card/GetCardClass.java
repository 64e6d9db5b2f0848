package com.ur.swing.card;

import com.ur.swing.CardPanel;

/**
 * Interface that allows getting a Class.  This is used for dynamically creating cards.
 */
public interface GetCardClass {

    /**
     * Returns the class.
     *
     * @return class for this object.
     */
    public Class<? extends CardPanel> getCardClass();
}
