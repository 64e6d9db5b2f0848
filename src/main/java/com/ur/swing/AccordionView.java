/*
 * Builds a vertical navigation panel from toggle-button section headers that share one button
 * group. addShowScreenActionItem adds a header with no sub-section; its listener only swaps the
 * selected and unselected icons. addSection adds a header followed by a sub-section, which stays
 * hidden unless it is the first entry. The listener on that header hides all sub-sections and
 * shows its own. completeSet links headers to sub-sections, and buttonGroups links panels built
 * here to their own groups, so addElementToSection can add buttons later. selectSection,
 * getSelected and getTopSections find sections through these maps and through the listeners
 * attached to each header.
 */
package com.ur.swing;

import com.ur.lang.Defense;
import com.ur.swing.resources.ImageResource;
import com.ur.util.ArrayUtils;
import com.ur.util.IterableEnumerationWrapper;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import org.jdesktop.swingx.VerticalLayout;

public class AccordionView extends BaseView {

    private static final Dimension PREFERRED_DIMENSIONS = UIManager.getDimension("AccordionView.dimensions");

    private final transient ViewContext viewContext;
    private final transient WidgetFactory factory;
    private final JPanel content;
    /**
     * Header to sub-section; filled by addSection, entries dropped by removeSection, and shared
     * with every CollapseOthersAndShowMeWhenClicked so they can hide all sub-sections.
     */
    private final Map<AbstractButton, JComponent> completeSet = new HashMap<AbstractButton, JComponent>();
    /**
     * Only panels built by createPanelOfToggleButtons get an entry, and addElementToSection
     * requires one.
     */
    private final Map<JComponent, ButtonGroup> buttonGroups = new HashMap<JComponent, ButtonGroup>();
    /**
     * Holds every top-level header of both kinds, in insertion order.
     */
    private final ButtonGroup buttonGroup;

    @Inject
    public AccordionView(ViewContext viewContext) {
        this.viewContext = viewContext;
        this.factory = viewContext.createWidgetFactory();
        this.buttonGroup = new ButtonGroup();
        this.content = new JPanel(new VerticalLayout(1));
        buildView();
    }

    private void buildView() {
        setMinimumSize(PREFERRED_DIMENSIONS);
        setContent(content);
    }

    public void setExitAction(Action action) {
        AbstractButton exitButton = factory.createButton(action);
        exitButton.setHorizontalAlignment(SwingConstants.LEFT);
        exitButton.setPreferredSize(new Dimension(185, 35));

        JPanel header = new JPanel();
        viewContext.createToolBarBuilder(header).add(exitButton).toLeft();

        header.setBackground(Color.DARK_GRAY);
        setHeader(header);
    }

    public void addShowScreenActionItem(ShowScreenAction action) {
        // The action is tagged as a section header before the factory builds the button from it.
        action.putValue("Function", ActionDefinition.Function.SECTION_HEADER);
        JToggleButton section = factory.createToggleButton(action);

        final ShowSelectionMeWhenClicked collapse = new ShowSelectionMeWhenClicked(action, buttonGroup);
        section.addItemListener(collapse);
        action.putValue(Action.SMALL_ICON, ImageResource.navigationItemUnselected());

        // Only an entry added to an empty content panel starts selected, with the selected icon.
        if (content.getComponentCount() == 0) {
            action.putValue(Action.SMALL_ICON, ImageResource.navigationItemSelected());
            section.setSelected(true);
        }

        buttonGroup.add(section);
        content.add(section);
    }

    /**
     * Wraps the title in an action whose actionPerformed does nothing.
     */
    public AbstractButton addSection(final String sectionTitle, JComponent subSection) {
        return addSection(new AbstractActionDefinition() {
            {
                putValue(Action.NAME, sectionTitle);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
            }
        }, subSection);
    }

    public void removeSection(AbstractButton sectionHeader) {
        // A null header is ignored.
        if (sectionHeader != null) {
            JComponent subSection = completeSet.get(sectionHeader);
            content.remove(sectionHeader);
            content.remove(subSection);
            completeSet.remove(sectionHeader);
            buttonGroup.remove(sectionHeader);
        }
    }

    public AbstractButton addSection(Action action, JComponent subSection) {
        action.putValue("Function", ActionDefinition.Function.SECTION_HEADER);
        JToggleButton sectionHeader = factory.createToggleButton(action);
        CollapseOthersAndShowMeWhenClicked collapse = new CollapseOthersAndShowMeWhenClicked(action, subSection, completeSet, buttonGroup);
        sectionHeader.addItemListener(collapse);
        action.putValue(Action.SMALL_ICON, ImageResource.menuCollapse());

        // Sub-sections start hidden; only the first entry in an empty view starts expanded with
        // the expand icon.
        subSection.setVisible(false);
        if (content.getComponentCount() == 0) {
            action.putValue(Action.SMALL_ICON, ImageResource.menuExpand());
            sectionHeader.setSelected(true);
            subSection.setVisible(true);
        }

        // The possibly wrapped header goes into the layout, while completeSet and buttonGroup keep
        // the bare button.
        content.add(decorateSectionHeader(sectionHeader));
        content.add(subSection);

        completeSet.put(sectionHeader, subSection);
        buttonGroup.add(sectionHeader);

        return sectionHeader;
    }

    protected Component decorateSectionHeader(Component sectionHeader) {
        return sectionHeader;
    }

    public AbstractButton addSection(Action sectionAction, Action... subSectionActions) {
        JComponent panel = createPanelOfToggleButtons(factory, subSectionActions);
        return addSection(sectionAction, panel);
    }

    /**
     * Works only for headers whose sub-section came from createPanelOfToggleButtons; Defense
     * checks that the component is a JPanel and that it has a group.
     */
    public AbstractButton addElementToSection(AbstractButton headerButton, Action action) {
        JComponent component = completeSet.get(headerButton);
        ButtonGroup sectionButtonGroup = buttonGroups.get(component);

        Defense.isInstanceOf(component, JPanel.class);
        Defense.notNull(sectionButtonGroup);

        return createSubSectionToggleButton((JPanel) component, sectionButtonGroup, action);
    }

    /**
     * Finds the header tied to the relation and fires its item listeners as if it were selected,
     * then runs its action with a null event. After that it flips to the target's CardPanel class
     * or runs the target Action; with no matching header nothing happens.
     */
    public void selectSection(FlipManager flippablePanel, ComponentRelation componentRelation) {
        AbstractButton button = getSection(componentRelation);

        if (button != null) {
            selectButton(button);
            button.getAction().actionPerformed(null);

            Object toSelect = componentRelation.getTargetObject();
            if (toSelect instanceof CardPanel) {
                flippablePanel.switchTo(((CardPanel) toSelect).getClass());
            } else if (toSelect instanceof Action) {
                ((Action) toSelect).actionPerformed(null);
            }
        }
    }
    
    /**
     * Listeners are called directly with a SELECTED event; the button's own selected state is not
     * changed here.
     */
    private void selectButton(AbstractButton button) {
        for (ItemListener listener : button.getItemListeners()) {
            listener.itemStateChanged(new ItemEvent(button, 0, null, ItemEvent.SELECTED));
        }
    }
    
    private JPanel createPanelOfToggleButtons(WidgetFactory factory, Action... actions) {
        JPanel result = factory.verticalPanel();
        ButtonGroup group = new ButtonGroup();

        // Each action kept by ArrayUtils.filter gets a button in this panel's own group.
        for (Action each : ArrayUtils.filter(actions, Action.class)) {
            createSubSectionToggleButton(result, group, each);
        }

        buttonGroups.put(result, group);
        return result;
    }

    private AbstractButton createSubSectionToggleButton(JPanel panel, ButtonGroup group, Action action) {
        action.putValue("Function", ActionDefinition.Function.SUB_SECTION_HEADER);
        JToggleButton button = decorateSubSection(factory.createToggleButton(action));

        // A sub-button starts selected only if it is first in its group and no section is
        // registered yet; with actions A and B in the first section, A is selected, and no button
        // in later sections is.
        if (completeSet.isEmpty() && group.getButtonCount() == 0) {
            button.setSelected(true);
        }

        panel.add(button);
        group.add(button);
        return button;
    }

    protected <B extends AbstractButton> B decorateSubSection(B button) {
        // Locales other than the English supported one get the medium relative font.
        if (Locale.getDefault() != LanguageConfiguration.SupportedLanguage.en.getLocale()) {
        	button.setFont(viewContext.getFontFactory().getRelativeFont(URFontFactory.Size.MEDIUM));
        }
        button.setHorizontalTextPosition(SwingConstants.LEFT);
        button.setHorizontalAlignment(SwingConstants.LEFT);

        return button;
    }

    /**
     * Headers are checked in group order and the first match wins; returns null when none matches.
     */
    private JToggleButton getSection(ComponentRelation componentRelation) {
        Enumeration<AbstractButton> sections = buttonGroup.getElements();

        while (sections.hasMoreElements()) {
            JToggleButton section = (JToggleButton) sections.nextElement();

            for (ItemListener listener : section.getItemListeners()) {
                // && binds tighter than ||, so each instanceof guards its own cast.
                if (listener instanceof CollapseOthersAndShowMeWhenClicked
                        && ((CollapseOthersAndShowMeWhenClicked) listener).hasRelation(componentRelation)
                        || listener instanceof ShowSelectionMeWhenClicked
                        && ((ShowSelectionMeWhenClicked) listener).isRelated(componentRelation)) {
                    return section;
                }
            }
        }

        return null;
    }
    
    public void resetNavigation(){
    	// Requires at least one header; an empty group's enumeration has no first element.
    	AbstractButton firstSectionButton = buttonGroup.getElements().nextElement();
        selectTopSection(firstSectionButton);
    }

    public void selectTopSection(AbstractButton section) {
        // Mouse listeners see a synthetic press before doClick, which runs the action, mimicking a
        // real click.
        MouseEvent emulatedEvent = new MouseEvent(section, MouseEvent.MOUSE_PRESSED,
                System.currentTimeMillis(), 0, 0, 0, 1, false);
        for (MouseListener each : section.getMouseListeners()) {
            each.mousePressed(emulatedEvent);
        }
        section.doClick();
    }

    /**
     * Returns the selected action of the first visible sub-section that has one; iteration follows
     * HashMap order, and headers from addShowScreenActionItem are never considered because they
     * are not in completeSet.
     */
    public Action getSelected() {
        for (JComponent each : completeSet.values()) {
            if (each.isVisible()) {
                Action action = findSelectedAction(each);
                if (action != null) {
                    return action;
                }
            }
        }

        return null;
    }

    /**
     * For a panel, the first visible selected button decides the result; a panel with none yields
     * null, since a JPanel is not a button.
     */
    private Action findSelectedAction(JComponent component) {
        if (component instanceof JPanel) {
            // The first visible selected button in a panel gives the action.
            for (Component each : component.getComponents()) {
                if (each.isVisible() && each instanceof AbstractButton && ((AbstractButton) each).isSelected()) {
                    return findSelectedAction((AbstractButton) each);
                }
            }
        }
        if (component instanceof AbstractButton) {
            return findSelectedAction((AbstractButton) component);
        }

        return null;
    }

    /**
     * Only a selected button yields its action.
     */
    private Action findSelectedAction(AbstractButton button) {
        if (button.isSelected()) {
            return button.getAction();
        }

        return null;
    }

    public List<AbstractButton> getTopSections() {
        List<AbstractButton> sections = new ArrayList<AbstractButton>();
        Enumeration<AbstractButton> sectionEnumeration = buttonGroup.getElements();

        while (sectionEnumeration.hasMoreElements()) {
            sections.add(sectionEnumeration.nextElement());
        }

        // Read-only snapshot in group order; sections added later do not appear in it.
        return Collections.unmodifiableList(sections);
    }

    /**
     * getTargetObject feeds ShowSelectionMeWhenClicked matching and the follow-up step in
     * selectSection; sameLeaf feeds CollapseOthersAndShowMeWhenClicked matching.
     */
    public interface ComponentRelation {

        Object getTargetObject();

        boolean sameLeaf(Component component);
    }

    public static class ShowSelectionMeWhenClicked implements ItemListener {

        private final ShowScreenAction action;
        private final ButtonGroup buttonGroup;

        ShowSelectionMeWhenClicked(ShowScreenAction action, ButtonGroup buttonGroup) {
            this.action = action;
            this.buttonGroup = buttonGroup;
        }

        @Override
        public void itemStateChanged(ItemEvent e) {
            // Only the newly selected item marks itself; the deselected one is reset below with
            // the rest.
            if (e.getStateChange() != ItemEvent.SELECTED) {
                return;
            }
            // Every header in the group is reset to the unselected icon before this action takes
            // the selected icon and SELECTED_KEY.
            for (AbstractButton each : new IterableEnumerationWrapper<AbstractButton>(buttonGroup.getElements())) {
                each.getAction().putValue(Action.SMALL_ICON, ImageResource.navigationItemUnselected());
            }

            action.putValue(Action.SELECTED_KEY, true);
            action.putValue(Action.SMALL_ICON, ImageResource.navigationItemSelected());
        }

        boolean isRelated(ComponentRelation componentRelation) {
            // Matches when the action's destination panel type equals the target object.
            Class panelType = action.getDestinationPanelType();
            return panelType.equals(componentRelation.getTargetObject());
        }
    }

    public static class CollapseOthersAndShowMeWhenClicked implements ItemListener {

        private final Action action;
        private final Map<AbstractButton, JComponent> completeSet;
        private final ButtonGroup buttonGroup;
        private final JComponent toShow;

        CollapseOthersAndShowMeWhenClicked(Action action, JComponent toShow,
                                           Map<AbstractButton, JComponent> completeSet, ButtonGroup buttonGroup) {
            this.action = action;
            this.toShow = toShow;
            this.completeSet = completeSet;
            this.buttonGroup = buttonGroup;
        }

        public JComponent getComponent() {
            return toShow;
        }

        public void itemStateChanged(ItemEvent e) {
            // Acts only while its sub-section is hidden. When header B replaces open header A, A's
            // deselect finds A's section visible and does nothing, and B's select then hides every
            // section and shows B's.
            if (!toShow.isVisible()) {
                for (JComponent each : completeSet.values()) {
                    each.setVisible(false);
                }
                for (AbstractButton each : new IterableEnumerationWrapper<AbstractButton>(buttonGroup.getElements())) {
                    each.getAction().putValue(Action.SMALL_ICON, ImageResource.menuCollapse());
                }

                toShow.setVisible(true);
                action.putValue(Action.SELECTED_KEY, true);
                action.putValue(Action.SMALL_ICON, ImageResource.menuExpand());
            }
        }

        boolean hasRelation(ComponentRelation componentRelation) {
            // Assumes the sub-section is a JPanel; only its direct children are compared.
            JPanel container = (JPanel) getComponent();
            for (Component component : container.getComponents()) {
                if (componentRelation.sameLeaf(component)) {
                    return true;
                }
            }

            return false;
        }
    }
}
