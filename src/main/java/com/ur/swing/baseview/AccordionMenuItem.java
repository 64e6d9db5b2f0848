/*
 * Collects any number of item contributions per enum category and reports each addition to one
 * listener, which AccordionMenuBuilder sets. getContributions returns the stored list itself, so
 * the builder's sort reorders it in place.
 */
package com.ur.swing.baseview;

import com.ur.swing.extensible.Menu;
import com.ur.swing.extensible.MenuExtension.EnumMenuContribution;
import com.ur.swing.extensible.MenuExtension.MenuContribution;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class AccordionMenuItem<T extends Enum<T>> implements Menu {

    protected Map<T, List<EnumMenuContribution<T>>> contributionMap = new HashMap<T, List<EnumMenuContribution<T>>>();
    private AccordionMenuAddedListener menuAddedListener;

    @Inject
    public AccordionMenuItem() {

    }

    @Override
    public void addMenuItem(MenuContribution menuItemContribution) {

        if (!(menuItemContribution instanceof EnumMenuContribution)) {
            throw new UnsupportedOperationException("Not an EnumMenuContribution");
        }
        EnumMenuContribution<T> menuItem = (EnumMenuContribution<T>) menuItemContribution;
        // Each add builds a fresh list with the new item first and the older ones after, then
        // replaces the map entry; after adding A then B the list is B, A, and because
        // Collections.sort is stable, equal priorities keep this newest-first order.
        List<EnumMenuContribution<T>> newList = new ArrayList<EnumMenuContribution<T>>();
        newList.add(menuItem);
        if (contributionMap.get(menuItem.getMenuCategory()) != null) {
            newList.addAll(contributionMap.get(menuItem.getMenuCategory()));
        }
        contributionMap.put(menuItem.getMenuCategory(), newList);
        notifyListeners(menuItem);
    }

    /**
     * Returns null for a category with no items yet.
     */
    List<EnumMenuContribution<T>> getContributions(T key) {
        return contributionMap.get(key);
    }

    public void setOnAddedListener(AccordionMenuAddedListener modifiedListener) {
        this.menuAddedListener = modifiedListener;
    }

    protected void notifyListeners(EnumMenuContribution<T> addedContribution) {
        if (menuAddedListener != null) {
            menuAddedListener.onAdded(addedContribution);
        }
    }
}
