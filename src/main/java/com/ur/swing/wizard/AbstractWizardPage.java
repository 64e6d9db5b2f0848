package com.ur.swing.wizard;

import com.ur.swing.card.EnterExitCard;
import com.ur.util.swing.HTML;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public abstract class AbstractWizardPage
        extends JPanel
        implements EnterExitCard {
    
    /**
     * Button names include the class's simple name to keep them distinct from other button keys.
     */
    public static final String BUTTON_PREV 
            = "PREV." + AbstractWizardPage.class.getSimpleName();
    public static final String BUTTON_NEXT 
            = "NEXT." + AbstractWizardPage.class.getSimpleName();
    public static final String BUTTON_CANCEL 
            = "CANCEL." + AbstractWizardPage.class.getSimpleName();
    public static final String BUTTON_FINISH 
            = "FINISH." + AbstractWizardPage.class.getSimpleName();
    
    private String title;
    private Icon icon;

    public AbstractWizardPage(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public Icon getIcon() {
        return icon;
    }
    /**
     * Adds the specified wizard button listener to receive wizard button
     * events from this page
     *
     * @param wbl the specified wizard button listener
     */
    public void addButtonListener(
            ButtonListener wbl) {
        // Uses the JComponent listener list, so listeners of other types stored there are kept
        // apart.
        listenerList.add(ButtonListener.class, wbl);
    }

    /**
     * Removes the specified wizard button listener from this page
     *
     * @param wbl the specified wizard button listener to remove
     */
    public void removeButtonListener(
            ButtonListener wbl) {
        listenerList.remove(ButtonListener.class, wbl);
    }

    /**
     * Gets an array of wizard button listeners that are registered for wizard
     * button events
     *
     * @return an array of wizard button listeners
     */
    public ButtonListener[] getButtonListenerList() {
        return listenerList.getListeners(ButtonListener.class);
    }

    /**
     * Fire a wizard button event to all registered wizard button listeners.
     * Should be called from wizard pages.
     *
     * @param type the wizard button event type
     * @param buttonName the name of the button the event concerns
     */
    protected void fireButtonEvent(ButtonEvent.ButtonEventType type, 
            String buttonName) {
        // The page is the event source, which the wizard casts back to a page for step refreshes.
        ButtonEvent event = new ButtonEvent(this, type, buttonName);
        for (ButtonListener buttonListener
                : listenerList.getListeners(ButtonListener.class)) {
            buttonListener.buttonEventFired(event);
        }
    }
    
    protected static JLabel toHTMLFormattedJLabel(String description) {
        JLabel label = new JLabel(HTML.html(description));
        // Centred both as a component in a box layout and as text inside the label.
        label.setAlignmentX(Component.CENTER_ALIGNMENT);
        label.setHorizontalAlignment(SwingConstants.CENTER);
        return label;
    }
    
    /**
     * Determines which buttons should be enabled/disabled on this page
     */
    public void setupWizardButtons() {}
    
    /**
     * Called by the wizard when it is reset
     */
    public void reset() {}
}
