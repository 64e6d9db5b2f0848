package com.ur.swing.card;

import java.awt.CardLayout;
import java.awt.Container;

/**
 * Helpers for panels laid out with a CardLayout.
 */
public final class CardLayoutUtil {

    /**
     * Static helpers only. flipToCard casts the layout, so its container must use a CardLayout.
     */
    private CardLayoutUtil() {
    }

    /**
     * Shows the card that was added to the container under the given name.
     */
    public static void flipToCard(Container container, String cardName) {
        ((CardLayout) container.getLayout()).show(container, cardName);
    }
}
