/*
 * Collects at most one header contribution per enum category and reports each accepted one to a
 * single listener, which AccordionMenuBuilder sets to rebuild its menu.
 */
package com.ur.swing.baseview;

import com.ur.swing.extensible.Menu;
import com.ur.swing.extensible.MenuExtension.EnumMenuContribution;
import com.ur.swing.extensible.MenuExtension.MenuContribution;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class AccordionMenuHeader<T extends Enum<T>> implements Menu {

    protected Map<T, EnumMenuContribution<T>> contributionMap = new HashMap<T, EnumMenuContribution<T>>();
    private AccordionMenuAddedListener<T> menuAddedListener;

    @Inject
    public AccordionMenuHeader() {

    }

    @Override
    public void addMenuItem(MenuContribution menuItemContribution) {

        if (!(menuItemContribution instanceof EnumMenuContribution)) {
            throw new UnsupportedOperationException("Not an EnumMenuContribution");
        }
        // The cast is unchecked, so the category's enum type is not verified here.
        EnumMenuContribution<T> menuItem = (EnumMenuContribution<T>) menuItemContribution;
        // A second header for the same category throws and leaves the first in place, and no
        // listener is called.
        if (contributionMap.containsKey(menuItem.getMenuCategory())) {
            throw new UnsupportedOperationException(
                            "Accordion Menu may only contain one header contribution per category: " + menuItem.getMenuCategory());
        }
        // Stored before the listener runs; a listener exception reaches the caller after the
        // header is kept.
        contributionMap.put(menuItem.getMenuCategory(), menuItem);
        notifyListeners(menuItem);
    }

    public void setOnAddedListener(AccordionMenuAddedListener<T> modifiedListener) {
        this.menuAddedListener = modifiedListener;
    }

    protected void notifyListeners(EnumMenuContribution<T> addedContribution) {
        if (menuAddedListener != null) {
            menuAddedListener.onAdded(addedContribution);
        }
    }
}
