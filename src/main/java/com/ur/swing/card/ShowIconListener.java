package com.ur.swing.card;

import java.awt.Component;

import javax.swing.Icon;

/**
 * Interface to pass all back-end work to the highest level. The interface is called when a component
 * want a panel to display the given icon.
 */
public interface ShowIconListener {

    /**
     * Set the given icon on the panel referenced.
     *
     * @param panel the panel that request to set the icon.
     * @param icon  the icon to set on the panel.
     */
    void setIcon(Component panel, Icon icon);

}
