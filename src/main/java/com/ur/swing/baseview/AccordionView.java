package com.ur.swing.baseview;

import com.ur.swing.ComponentView;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComponent;

import org.osgi.annotation.versioning.ProviderType;

/**
 * addSection returns the root section button. Keep it to extend or remove that section later.
 */
@ProviderType
public interface AccordionView extends ComponentView {

    /**
     * Add an element to the latest added section
     * 
     * @param item
     *            to be added
     */
    void addItem(Action item);

    /**
     * Add a section with a title and a content panel.
     * 
     * @param title
     *            of the section
     * @param content
     *            the content panel for the section
     * @return the newly created root section.
     */
    AbstractButton addSection(String title, JComponent content);

    /** Add a section with a parent action and a content panel
     * 
     * @param action to supply property information from
     * @param content to be set
     * @return the newly created root section
     */
    AbstractButton addSection(Action action, JComponent content);

    /**
     * Add a section with parent action and an array of action-components.
     * 
     * @param parentAction
     *            provide properties for the parent
     * @param actions
     *            list and the default action if no action is passed to the cell renderer.
     * @return the newly created root section
     */
    AbstractButton addSection(Action parentAction, Action... actions);

    /**
     * Attaches an element to the given root section.
     * 
     * @param sectionParent
     *            the root section to attach to
     * @param action
     *            to attach to root
     */
    AbstractButton addElementToSection(AbstractButton sectionParent, Action action);

    /**
     * AccordionMenuBuilder passes null here for categories that have no section.
     */
    void removeSection(AbstractButton menuComponent);

    /**
     * Takes a root section from addSection and an element from addElementToSection.
     */
    void removeElementFromSection(AbstractButton sectionParent, AbstractButton element);

    /**
     * Reset the menu-navigation to begin with the first item.
     */
    void resetNavigation();



    /**
     * @return the current selected action
     */
    Action getSelected();

}
