/*
 * Action whose name is the button text. When performed, it asks the FlipManager to switch to the
 * card of the destination class.
 */
package com.ur.swing;

import java.awt.event.ActionEvent;

/**
 * Shows the card of its destination type when performed.
 */
public class ShowScreenAction extends AbstractActionDefinition {
    private final FlipManager flipManager;
    private final Class<? extends CardPanel> destinationPanelType;

    public ShowScreenAction(String name, FlipManager flipManager, Class<? extends CardPanel> destinationPanelType) {
        putValue(NAME, name);
        this.flipManager = flipManager;
        this.destinationPanelType = destinationPanelType;
    }

    public Class<?> getDestinationPanelType() {
        return destinationPanelType;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The boolean returned by switchTo is not used here.
        flipManager.switchTo(destinationPanelType);
    }
}
