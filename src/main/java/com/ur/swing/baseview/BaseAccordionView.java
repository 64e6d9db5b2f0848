/*
 * Builds a vertical accordion navigation panel inside a scroll pane. Each section is a toggle
 * header followed by its subcomponent, and addItem adds a single toggle entry instead. Headers and
 * items share one ButtonGroup. completeSet maps each header to its subcomponent, and buttonGroups
 * maps each generated sub-panel to the group of its toggle buttons; both maps are read later to
 * add, remove, find and report selections. Clicking a header runs
 * CollapseOthersAndShowMeWhenClicked, which hides every subcomponent and shows its own unless a
 * registered Veto refuses. Sub-section labels wider than 120 pixels are cut into at most two
 * ellipsized lines.
 */
package com.ur.swing.baseview;

import com.ur.lang.Defense;
import com.ur.lang.StringUtils;
import com.ur.swing.AbstractActionDefinition;
import com.ur.swing.ActionDefinition;
import com.ur.swing.BaseView;
import com.ur.swing.CardPanel;
import com.ur.swing.FlipManager;
import com.ur.swing.LanguageConfiguration;
import com.ur.swing.ShowScreenAction;
import com.ur.swing.URFontFactory;
import com.ur.swing.Veto;
import com.ur.swing.ViewContext;
import com.ur.swing.WidgetFactory;
import com.ur.swing.resources.ImageResource;
import com.ur.util.ArrayUtils;
import com.ur.util.IterableEnumerationWrapper;
import com.ur.util.logging.Log;
import com.ur.util.swing.HTML;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;

import org.jdesktop.swingx.VerticalLayout;

public class BaseAccordionView extends BaseView implements AccordionView {
    /**
     * Pixel limit for one line of a sub-section label, measured with the button's FontMetrics,
     * before the label is split or ellipsized.
     */
    private static final int MAXIMUM_TEXT_WIDTH = 120;
    private static final String SCROLL_BAR_OF_BASEACCORDIONVIEW = "scrollBar."
        + BaseAccordionView.class.getSimpleName();
    protected final WidgetFactory factory;
    private final ViewContext viewContext;
    private final JPanel content;
    /**
     * Maps each section header to the component shown under it. The collapse listeners hold this
     * same map and hide all of its values before showing one.
     */
    private final Map<AbstractButton, JComponent> completeSet = new HashMap<>();
    /**
     * Maps each sub-panel built by createPanelOfToggleButtons to the ButtonGroup of its buttons.
     * Only sections built that way can take addElementToSection.
     */
    private final Map<JComponent, ButtonGroup> buttonGroups = new HashMap<>();
    /**
     * Holds the top-level headers and addItem entries, so at most one of them is selected.
     * getSection, getTopSections and resetNavigation search it.
     */
    private final ButtonGroup buttonGroup;
    private final JScrollPane scrollPane;
    /**
     * Passed by reference to every collapse listener, so vetoes added later still block sections
     * created earlier.
     */
    private final List<Veto> vetoList = new ArrayList<>();
    /**
     * Stays null until setLanguage is called; decorateButton reads it.
     */
    private LanguageConfiguration.SupportedLanguage language;

    @Inject
    public BaseAccordionView(ViewContext viewContext) {
        this.viewContext = viewContext;
        this.factory = viewContext.createWidgetFactory();
        this.buttonGroup = new ButtonGroup();
        // A VerticalLayout with a gap of 1 stacks headers and subcomponents in the order they are
        // added.
        this.content = new JPanel(new VerticalLayout(1));
        this.scrollPane = new JScrollPane(content);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // Both scroll bars get a fixed thickness of 28 pixels; the other dimension is left at 0.
        scrollPane.getVerticalScrollBar().setPreferredSize(new Dimension(28, 0));
        scrollPane.getHorizontalScrollBar().setPreferredSize(new Dimension(0, 28));
        scrollPane.setWheelScrollingEnabled(true);
        scrollPane.setName(BaseAccordionView.SCROLL_BAR_OF_BASEACCORDIONVIEW);
        // The minimum size comes from this UIManager key; UIManager returns null when the key is
        // not set.
        setMinimumSize(UIManager.getDimension("AccordionView.dimensions"));
        setContent(scrollPane);
    }

    public JScrollPane getScrollPane() {
        return this.scrollPane;
    }

    /**
     * Builds a left-aligned 185 by 35 pixel button for the action, puts it at the left of a dark
     * gray toolbar panel and installs that panel as the header.
     */
    public void setExitAction(Action action) {
        AbstractButton exitButton = factory.createButton(action);
        exitButton.setHorizontalAlignment(SwingConstants.LEFT);
        exitButton.setPreferredSize(new Dimension(185, 35));
        final JPanel header = new JPanel();
        viewContext.createToolBarBuilder(header).add(exitButton).toLeft();
        header.setBackground(Color.DARK_GRAY);
        setHeader(header);
    }

    @Override
    public void addItem(Action action) {
        // The "Function" value is put on the action before the factory builds a button from it.
        action.putValue("Function", ActionDefinition.Function.SECTION_HEADER);
        JToggleButton section = factory.createToggleButton(action);
        // Items react to selection through an ItemListener, while sections use an ActionListener;
        // getSection relies on this difference to tell the two apart.
        section.addItemListener(new ShowSelectionMeWhenClicked(action, buttonGroup));
        action.putValue(Action.SMALL_ICON, ImageResource.navigationItemUnselected());
        // Only an item added while content is empty starts selected with the selected icon. Every
        // later item, or any item added after a section, starts unselected.
        if (content.getComponentCount() == 0) {
            action.putValue(Action.SMALL_ICON, ImageResource.navigationItemSelected());
            section.setSelected(true);
        }
        buttonGroup.add(section);
        content.add(section);
    }

    @Override
    public final AbstractButton addSection(final String sectionTitle, JComponent subComponent) {
        return addSection(new AbstractActionDefinition() {
            {
                putValue(javax.swing.Action.NAME, sectionTitle);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
            }
        }, subComponent);
    }

    @Override
    public void removeSection(AbstractButton sectionHeader) {
        // A null header is ignored. Otherwise the header and its subcomponent leave the panel, the
        // map and the top-level group.
        if (sectionHeader != null) {
            JComponent subComponent = completeSet.get(sectionHeader);
            content.remove(sectionHeader);
            content.remove(subComponent);
            completeSet.remove(sectionHeader);
            buttonGroup.remove(sectionHeader);
        }
    }

    @Override
    public AbstractButton addSection(Action action, JComponent subComponent) {
        action.putValue("Function", ActionDefinition.Function.SECTION_HEADER);
        JToggleButton sectionHeader = factory.createToggleButton(action);
        sectionHeader.addActionListener(new CollapseOthersAndShowMeWhenClicked(action, subComponent, completeSet,
            buttonGroup, vetoList));
        // A new section starts collapsed, with the collapse icon and a hidden subcomponent. Only
        // when content is still empty is it shown expanded and selected, so the first thing added
        // is the open one.
        action.putValue(Action.SMALL_ICON, ImageResource.menuCollapse());
        subComponent.setVisible(false);
        if (content.getComponentCount() == 0) {
            action.putValue(Action.SMALL_ICON, ImageResource.menuExpand());
            sectionHeader.setSelected(true);
            subComponent.setVisible(true);
        }
        // Header and subcomponent are added one after the other, so the subcomponent appears
        // directly under its header.
        content.add(sectionHeader);
        content.add(subComponent);
        completeSet.put(sectionHeader, subComponent);
        buttonGroup.add(sectionHeader);
        return sectionHeader;
    }

    @Override
    public AbstractButton addSection(Action sectionAction, Action... subSectionActions) {
        // The sub-section actions become a vertical panel of grouped toggle buttons. That panel is
        // registered in buttonGroups, so elements can be added to this section later.
        return addSection(sectionAction, createPanelOfToggleButtons(factory, subSectionActions));
    }

    @Override
    public AbstractButton addElementToSection(AbstractButton headerButton, Action action) {
        // The header must map to a sub-panel built from actions. Defense checks that it is a
        // JPanel with a group in buttonGroups before the cast.
        JComponent component = completeSet.get(headerButton);
        ButtonGroup buttonGroup = buttonGroups.get(component);
        Defense.isInstanceOf(component, JPanel.class);
        Defense.notNull(buttonGroup);
        return createSubSectionToggleButton((JPanel) component, buttonGroup, action);
    }

    @Override
    public void removeElementFromSection(AbstractButton headerButton, AbstractButton elementButton) {
        // The header must map to a sub-panel registered in buttonGroups. The element is removed
        // from both that panel and its group.
        JComponent component = completeSet.get(headerButton);
        ButtonGroup buttonGroup = buttonGroups.get(component);
        component.remove(elementButton);
        buttonGroup.remove(elementButton);
    }

    public void selectSection(FlipManager flippablePanel, ComponentRelation componentRelation) {
        // Finds the top-level entry that holds the target, fires its listeners and runs its
        // action, then opens the target itself. A CardPanel is flipped to by class when the
        // FlipManager allows it, and an Action is run. Any other target leaves only the section
        // selected; when no entry matches, nothing happens.
        AbstractButton button = getSection(componentRelation);
        if (button != null) {
            selectButton(button);
            // selectButton only runs the button's listeners, so the section's own action
            // has to be invoked separately afterwards.
            button.getAction().actionPerformed(null);
            Object toSelect = componentRelation.getTargetObject();
            if (toSelect instanceof CardPanel) {
                CardPanel cardPanel = (CardPanel) toSelect;
                if (flippablePanel.canSwitchTo(cardPanel.getClass())) {
                    flippablePanel.switchTo(cardPanel.getClass());
                }
            } else if (toSelect instanceof Action) {
                ((Action) toSelect).actionPerformed(null);
            }
        }
    }

    /**
     * The events are built by hand, so setSelected is never called on the button. Item listeners
     * always receive SELECTED, which makes ShowSelectionMeWhenClicked move the selected icon to
     * this entry.
     */
    private void selectButton(AbstractButton button) {
        for (ActionListener listener : button.getActionListeners()) {
            listener.actionPerformed(new ActionEvent(button, 0, null, ActionEvent.ACTION_PERFORMED));
        }
        for (ItemListener listener : button.getItemListeners()) {
            listener.itemStateChanged(new ItemEvent(button, 0, null, ItemEvent.SELECTED));
        }
    }

    private JPanel createPanelOfToggleButtons(WidgetFactory factory, Action... actions) {
        JPanel result = factory.verticalPanel();
        ButtonGroup group = new ButtonGroup();
        // The actions are first passed through ArrayUtils.filter with Action.class. Each remaining
        // action becomes a toggle button in the new panel and in the panel's own group.
        for (Action each : ArrayUtils.filter(actions, Action.class)) {
            createSubSectionToggleButton(result, group, each);
        }
        buttonGroups.put(result, group);
        return result;
    }

    private AbstractButton createSubSectionToggleButton(JPanel panel, ButtonGroup group, Action action) {
        action.putValue("Function", ActionDefinition.Function.SUB_SECTION_HEADER);
        JToggleButton button = decorateButton(factory.createToggleButton(action));
        // Preselects the first button of a group only while no section exists yet. With
        // addSection(Action, Action...) the panel is built before its header is registered, so the
        // first sub-item of the first section starts selected.
        if (completeSet.isEmpty() && group.getButtonCount() == 0) {
            button.setSelected(true);
        }
        panel.add(button);
        group.add(button);
        return button;
    }

    public void setLanguage(LanguageConfiguration.SupportedLanguage language) {
        // Set this before adding sections with sub-actions, because decorateButton reads it as
        // each button is created.
        this.language = language;
    }

    protected <B extends AbstractButton> B decorateButton(B button) {
        // A missing language is only logged. Since null differs from en, such buttons also get the
        // MEDIUM relative font, as do all non-English languages.
        if (language == null) {
            Log.error("Language needs to be set on this component");
        }
        if (language != LanguageConfiguration.SupportedLanguage.en) {
            button.setFont(viewContext.getFontFactory().getRelativeFont(URFontFactory.Size.MEDIUM));
        }
        button.setHorizontalTextPosition(SwingConstants.LEFT);
        button.setHorizontalAlignment(SwingConstants.LEFT);
        formatNameIfTooLong(button);
        return button;
    }

    /**
     * Works in pixels, using the button's current font. Text wider than 120 pixels is split on
     * spaces, on "-" when there is no space, or on "/" when there is neither. The result is a
     * first and a last line, each ellipsized to fit.
     */
    protected void formatNameIfTooLong(AbstractButton button) {
        String name = button.getText();
        FontMetrics fontMetrics = button.getFontMetrics(button.getFont());
        if (fontMetrics.stringWidth(name) > MAXIMUM_TEXT_WIDTH) {
            String firstLine = "";
            String lastLine = "";
            boolean lineIsDivided = false;
            String divideBy = " ";
            if (!name.contains(divideBy)) {
                divideBy = "-";
            }
            if (!name.contains(divideBy)) {
                divideBy = "/";
            }
            // A piece joins the first line while firstLine plus separator plus piece stays under
            // 120 pixels. The first piece that does not fit closes the first line and starts the
            // last one. Later pieces are appended until the last line would reach 120 pixels; it
            // is then ellipsized and the loop stops.
            for (String each : StringUtils.split(divideBy, name)) {
                if (!lineIsDivided) {
                    if (fontMetrics.stringWidth(firstLine + divideBy + each) < MAXIMUM_TEXT_WIDTH) {
                        firstLine += each + divideBy;
                    } else if (!firstLine.isEmpty()) {
                        lineIsDivided = true;
                        firstLine = ellipsizeText(firstLine.trim(), fontMetrics);
                        lastLine = each;
                    } else {
                        // A first piece that alone is too wide becomes the ellipsized first line,
                        // leaving the last line empty for the pieces that follow.
                        lineIsDivided = true;
                        firstLine = ellipsizeText(each.trim(), fontMetrics);
                    }
                } else if (lastLine.isEmpty()) {
                    if (fontMetrics.stringWidth(each) >= MAXIMUM_TEXT_WIDTH) {
                        lastLine = ellipsizeText(each, fontMetrics);
                        break;
                    } else {
                        lastLine = each;
                    }
                } else if (fontMetrics.stringWidth(lastLine + divideBy + each) >= MAXIMUM_TEXT_WIDTH) {
                    lastLine = ellipsizeText(lastLine + divideBy + each, fontMetrics);
                    break;
                } else {
                    lastLine = lastLine + divideBy + each;
                }
            }
            // Two lines are joined with an HTML line break, indented by 27 and limited to 120
            // pixels, and the button grows to 180 by 50 pixels. When the last line stayed empty,
            // for example when the only piece was too wide, only the first line is kept.
            if (lineIsDivided && !lastLine.isEmpty()) {
                button.setText(HTML.html(HTML.indentLeft(27, HTML.maxWidth(MAXIMUM_TEXT_WIDTH, firstLine + HTML.br() + lastLine))));
                button.setPreferredSize(new Dimension(180, 50));
            } else {
                button.setText(firstLine);
            }
        }
    }

    /**
     * Each pass cuts four characters and appends "...", so the text shrinks by one character until
     * it is under 120 pixels or at most four characters long. For example, "Calibration" (11)
     * becomes "Calibra..." (10), then "Calibr..." (9).
     */
    private String ellipsizeText(String text, FontMetrics fontMetrics) {
        while (fontMetrics.stringWidth(text) >= MAXIMUM_TEXT_WIDTH && text.length() > 4) {
            text = text.substring(0, text.length() - 4) + "...";
        }
        return text;
    }

    /**
     * Returns the first match in group order. A section matches when a direct child of its
     * subcomponent is the relation's leaf. An addItem entry matches when its ShowScreenAction
     * destination type equals the target object. The casts require section subcomponents to be
     * JPanels and item actions to be ShowScreenActions.
     */
    private JToggleButton getSection(ComponentRelation componentRelation) {
        for (Enumeration<AbstractButton> sections = buttonGroup.getElements(); sections.hasMoreElements();) {
            JToggleButton section = (JToggleButton) sections.nextElement();
            // Sections listen for actions, addItem entries for item changes.
            List<EventListener> listeners = new ArrayList<>(Arrays.asList(section.getActionListeners()));
            listeners.addAll(Arrays.asList(section.getItemListeners()));
            for (EventListener listener : listeners) {
                if (listener instanceof CollapseOthersAndShowMeWhenClicked) {
                    CollapseOthersAndShowMeWhenClicked collapseOthersAndShowMeWhenClicked
                        = (CollapseOthersAndShowMeWhenClicked) listener;
                    JPanel container = (JPanel) collapseOthersAndShowMeWhenClicked.getComponent();
                    for (Component component : container.getComponents()) {
                        if (componentRelation.sameLeaf(component)) {
                            return section;
                        }
                    }
                } else if (listener instanceof ShowSelectionMeWhenClicked) {
                    ShowSelectionMeWhenClicked showSelectionMeWhenClicked = (ShowSelectionMeWhenClicked) listener;
                    Class panelType = ((ShowScreenAction) showSelectionMeWhenClicked.action).getDestinationPanelType();
                    if (panelType.equals(componentRelation.getTargetObject())) {
                        return section;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void resetNavigation() {
        // The group must hold at least one entry, since nextElement on an empty enumeration throws
        // NoSuchElementException. The first entry added is the one selected.
        AbstractButton firstSectionButton = buttonGroup.getElements().nextElement();
        selectTopSection(firstSectionButton);
    }

    public void selectTopSection(AbstractButton section) {
        // Pressed-listeners are fed an emulated press first, because doClick may not send mouse
        // events to them. The click runs the section's action.
        MouseEvent emulatedEvent
            = new MouseEvent(section, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 0, 0, 1, false);
        for (MouseListener each : section.getMouseListeners()) {
            each.mousePressed(emulatedEvent);
        }
        section.doClick();
    }

    @Override
    public void setBorder(Border border) {
        super.setBorder(border);
    }

    /**
     * Fit the width and height dimensions (based on the number of buttons) to the content.
     */
    public void fitSizeToButtons() {
        // The icon and padding width is measured once, from the first toggle button found, and
        // that button must have an icon. Its preferred height becomes the row height; without such
        // a button the UIManager height is used.
        int iconAndPaddingWidth = 0;
        Dimension preferredDimensions = UIManager.getDimension("AccordionView.dimensions");
        int menuItemHeight = preferredDimensions.height;
        int maxWidth = preferredDimensions.width;
        for (Component menuItem : content.getComponents()) {
            if (iconAndPaddingWidth == 0 && menuItem instanceof JToggleButton) {
                JToggleButton jToggleButton = (JToggleButton) menuItem;
                iconAndPaddingWidth = jToggleButton.getIconTextGap() * 3
                    + jToggleButton.getHorizontalTextPosition() + jToggleButton.getIcon().getIconWidth()
                    + jToggleButton.getMargin().left;
                menuItemHeight = menuItem.getPreferredSize().height;
            }
            String menuName = menuItem.getName();
            int stringWidth = menuItem.getFontMetrics(menuItem.getFont()).stringWidth(menuName);
            if (stringWidth + iconAndPaddingWidth > maxWidth) {
                maxWidth = stringWidth + iconAndPaddingWidth;
            }
        }
        // The height counts every child of content, subcomponents included, plus 20 pixels. For
        // example, three headers and three panels at 35 pixels give 6 × 35 + 20 = 230.
        int contentHeight = menuItemHeight * content.getComponents().length + 20;
        content.setPreferredSize(new Dimension(maxWidth, contentHeight));
    }

    @Override
    public Action getSelected() {
        // completeSet is a HashMap, so sections are checked in no fixed order. A visible panel
        // yields the action of its first visible selected button, and a visible selected button
        // yields its own action. addItem entries are not in completeSet, so only null is returned
        // for them.
        for (JComponent each : completeSet.values()) {
            if (each instanceof JPanel && each.isVisible()) {
                for (Component eachSubComponent : each.getComponents()) {
                    if (eachSubComponent.isVisible() && eachSubComponent instanceof AbstractButton
                        && ((AbstractButton) eachSubComponent).isSelected()) {
                        return ((AbstractButton) eachSubComponent).getAction();
                    }
                }
            } else if (each.isVisible() && each instanceof AbstractButton && ((AbstractButton) each).isSelected()) {
                return ((AbstractButton) each).getAction();
            }
        }
        return null;
    }

    /**
     * Returns a snapshot in group insertion order that covers sections and addItem entries; later
     * changes to the group do not alter the returned list.
     */
    public List<AbstractButton> getTopSections() {
        List<AbstractButton> sections = new ArrayList<>();
        Enumeration<AbstractButton> sectionEnumeration = buttonGroup.getElements();
        while (sectionEnumeration.hasMoreElements()) {
            sections.add(sectionEnumeration.nextElement());
        }
        return Collections.unmodifiableList(sections);
    }

    /**
     * On selection, sets the unselected icon on every action in the shared group, then puts the
     * selected icon and SELECTED_KEY on its own action.
     */
    public static class ShowSelectionMeWhenClicked implements ItemListener {
        private final Action action;
        private final ButtonGroup buttonGroup;

        ShowSelectionMeWhenClicked(Action action, ButtonGroup buttonGroup) {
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
            for (AbstractButton each : new IterableEnumerationWrapper<AbstractButton>(buttonGroup.getElements())) {
                each.getAction().putValue(Action.SMALL_ICON, ImageResource.navigationItemUnselected());
            }
            action.putValue(Action.SELECTED_KEY, true);
            action.putValue(Action.SMALL_ICON, ImageResource.navigationItemSelected());
        }
    }

    /**
     * Holds the view's own map, group and veto list, so sections added later are included when it
     * collapses the others.
     */
    public static class CollapseOthersAndShowMeWhenClicked implements ActionListener {
        private final Action action;
        private final JComponent toShow;
        private final Map<AbstractButton, JComponent> completeSet;
        private final ButtonGroup buttonGroup;
        private final List<Veto> vetoList;

        CollapseOthersAndShowMeWhenClicked(Action action, JComponent toShow,
            Map<AbstractButton, JComponent> completeSet, ButtonGroup buttonGroup, List<Veto> vetoList) {
            this.action = action;
            this.toShow = toShow;
            this.completeSet = completeSet;
            this.buttonGroup = buttonGroup;
            this.vetoList = vetoList;
        }

        public JComponent getComponent() {
            return this.toShow;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Does nothing when its subcomponent is already visible, so clicking an open section
            // never closes it. It also does nothing while any veto is active. Otherwise it hides
            // all subcomponents and gives every header the collapse icon before showing its own
            // with the expand icon.
            if (!toShow.isVisible() && isAllowedToExecuteAction()) {
                for (JComponent each : completeSet.values()) {
                    each.setVisible(false);
                }
                for (AbstractButton each
                    : new IterableEnumerationWrapper<AbstractButton>(buttonGroup.getElements())) {
                    each.getAction().putValue(Action.SMALL_ICON, ImageResource.menuCollapse());
                }
                toShow.setVisible(true);
                action.putValue(Action.SELECTED_KEY, true);
                action.putValue(Action.SMALL_ICON, ImageResource.menuExpand());
            }
        }

        private boolean isAllowedToExecuteAction() {
            // True only when no Veto in the list reports isVetoed; an empty list allows every
            // switch.
            return !vetoList.stream().anyMatch(Veto::isVetoed);
        }
    }

    /**
     * Describes what selectSection should reveal. The target object is a CardPanel, an Action, or
     * a panel type compared with ShowScreenAction destinations. sameLeaf tells whether a child of
     * a sub-panel belongs to it.
     */
    public interface ComponentRelation {
        Object getTargetObject();

        boolean sameLeaf(Component component);
    }

    /**
     * Vetoes are only ever added, and each is checked on every later header click.
     */
    public void addVetoOnAction(Veto vetoOnExit) {
        this.vetoList.add(vetoOnExit);
    }
}
