/*
 * Collects toolbar buttons, each styled by the widget factory's createButtonFunction. toLeft then
 * places them left to right in the container, 5 pixels apart.
 */
package com.ur.swing;

import java.awt.Container;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;

public class SwingToolbarBuilder implements ToolbarBuilder {
    private static final int GAP = 5;

    private final Container container;
    private final WidgetFactory widgetFactory;
    private final List<AbstractButton> buttons = new ArrayList<AbstractButton>();

    public SwingToolbarBuilder(Container container, WidgetFactory widgetFactory) {
        this.container = container;
        this.widgetFactory = widgetFactory;
    }

    @Override
    public ToolbarBuilder add(AbstractButton button) {
        // The factory's result is stored, and nothing reaches the container until toLeft is
        // called.
        buttons.add(widgetFactory.createButtonFunction(button));
        return this;
    }

    @Override
    public void toLeft() {
        // The container's layout is replaced. Calling toLeft again re-adds the same buttons, and
        // Swing moves an already added component rather than duplicating it.
        container.setLayout(new FlowLayout(FlowLayout.LEFT, GAP, GAP));
        for (AbstractButton each : buttons) {
            container.add(each);
        }
        // Revalidation lays out the buttons that were just added.
        container.revalidate();
    }
}
