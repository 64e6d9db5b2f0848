package com.ur.swing.baseview;

import com.ur.swing.extensible.MenuExtension.EnumMenuContribution;

/**
 * Listener for when accordion menu contributions are added.
 */
public interface AccordionMenuAddedListener<T extends Enum<T>> {
    /**
     * Called after each contribution is stored, with that contribution.
     */
    public void onAdded(EnumMenuContribution<T> addedContribution);
}
