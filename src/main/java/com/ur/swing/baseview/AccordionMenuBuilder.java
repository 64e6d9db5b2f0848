/*
 * Keeps an AccordionView in step with header and item contributions keyed by an enum category. The
 * constructor hooks listeners into AccordionMenuHeader and AccordionMenuItem. Each added header or
 * item triggers a full rebuild, which removes every category's section and adds it again from the
 * header's action and the sorted item actions, then notifies the matching outside listener.
 * setNavigationMenu must be called before any contribution arrives, since the rebuild uses
 * accordionView directly.
 */
package com.ur.swing.baseview;

import com.ur.swing.extensible.MenuExtension.EnumMenuContribution;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.swing.AbstractButton;
import javax.swing.Action;

public class AccordionMenuBuilder<T extends Enum<T>> {

    private final AccordionMenuHeader<T> headers;
    private final AccordionMenuItem<T> items;
    /**
     * Any constant of the enum; only its declaring class is used, to list all categories.
     */
    private final T data;
    /**
     * Section button last built per category, or null when the category lacked a header or items,
     * so the next rebuild can remove it.
     */
    private final Map<T, AbstractButton> categoryMap = new HashMap<T, AbstractButton>();
    private final Map<T, Action> actionMap = new HashMap<T, Action>();
    private AccordionView accordionView;
    private AccordionMenuAddedListener headerModifiedListener;
    private AccordionMenuAddedListener itemModifiedListener;

    @Inject
    public AccordionMenuBuilder(AccordionMenuHeader<T> headers, AccordionMenuItem<T> items, T data) {
        this.headers = headers;
        this.items = items;
        this.data = data;
        this.headers.setOnAddedListener(new HeaderAdded());
        this.items.setOnAddedListener(new ItemsAdded());
    }

    public void setNavigationMenu(AccordionView accordionView) {
        this.accordionView = accordionView;
    }

    public void setHeaderAddedListener(AccordionMenuAddedListener modifiedListener) {
        this.headerModifiedListener = modifiedListener;
    }

    public void setItemAddedListener(AccordionMenuAddedListener modifiedListener) {
        this.itemModifiedListener = modifiedListener;
    }

    /**
     * Removes all sections before adding any, then adds them in the enum's declaration order.
     */
    protected void rebuildAllMenus() {
        for (T each : data.getDeclaringClass().getEnumConstants()) {
            accordionView.removeSection(categoryMap.get(each));
        }
        for (T each : data.getDeclaringClass().getEnumConstants()) {
            categoryMap.put(each, rebuildContributionMenu(items.getContributions(each), actionMap.get(each)));
        }
    }

    protected AbstractButton rebuildContributionMenu(List<EnumMenuContribution<T>> list, Action headerAction) {
        // A category gets a section only once it has both a header and at least one item;
        // otherwise null is stored.
        if (headerAction == null || list == null) {
            return null;
        }
        // Sorts the item store's own list in place by ascending priority; for example, priorities
        // 5 and 2 give 2 then 5.
        Collections.sort(list, new Comparator<EnumMenuContribution<T>>() {
            @Override
            public int compare(EnumMenuContribution<T> o1, EnumMenuContribution<T> o2) {
                return o1.getPriority() - o2.getPriority();
            }
        });
        List<Action> actions = new ArrayList<Action>();
        for (EnumMenuContribution<T> each : list) {
            actions.add(each.contribution);
        }
        return accordionView.addSection(headerAction, actions.toArray(new Action[0]));
    }

    private class HeaderAdded implements AccordionMenuAddedListener<T> {

        @Override
        public void onAdded(EnumMenuContribution<T> contribution) {
            // The header action is stored before rebuilding, so this category's section can be
            // built now.
            actionMap.put(contribution.getMenuCategory(), contribution.contribution);
            rebuildAllMenus();
            notifyListeners(contribution);
        }

        private void notifyListeners(EnumMenuContribution<T> addedContribution) {
            if (headerModifiedListener != null) {
                headerModifiedListener.onAdded(addedContribution);
            }
        }
    }

    private class ItemsAdded implements AccordionMenuAddedListener<T> {

        @Override
        public void onAdded(EnumMenuContribution<T> addedContribution) {
            rebuildAllMenus();
            notifyListeners(addedContribution);
        }

        private void notifyListeners(EnumMenuContribution<T> addedContribution) {
            if (itemModifiedListener != null) {
                itemModifiedListener.onAdded(addedContribution);
            }
        }
    }
}
