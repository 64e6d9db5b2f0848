/*
 * Puts an OnOffSwitch and a status label on one row with a separator below, and passes selection,
 * item listeners, name and enabled state through to the switch. An item listener keeps the label
 * text matching the selection.
 */
package com.ur.swing;

import java.awt.Dimension;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 * On/Off switch with status label
 */
public class OnOffSwitchWithStatus extends JPanel {

    OnOffSwitch onOffSwitch = new OnOffSwitch();
    /**
     * Starts as the Disabled text because a new switch is unselected.
     */
    JLabel switchStatusLabel = new JLabel(SwingLanguagePack.getTextResource().Disabled());

    public OnOffSwitchWithStatus(URFontFactory fontFactory) {

        initComponents();

        // Runs on each selection change, including setSelected calls, so the label follows
        // programmatic changes too.
        onOffSwitch.addItemListener(e -> 
            switchStatusLabel.setText(onOffSwitch.isSelected() ? SwingLanguagePack.getTextResource().Enabled() : SwingLanguagePack.getTextResource().Disabled())
        );

        switchStatusLabel.setFont(fontFactory.getRelativeFont(URFontFactory.Size.LARGE));
        switchStatusLabel.setHorizontalAlignment(SwingConstants.LEFT);
        switchStatusLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        switchStatusLabel.setBorder(BorderFactory.createEmptyBorder(4,4,0,4));

        onOffSwitch.setHorizontalAlignment(SwingConstants.RIGHT);
        onOffSwitch.setVerticalAlignment(SwingConstants.CENTER);
        onOffSwitch.setBorder(BorderFactory.createEmptyBorder(0,4,2,4));
    }

    private void initComponents() {

        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        this.setPreferredSize(new Dimension(150, 40));

        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.add(switchStatusLabel);
        // Glue takes the spare width, pushing the label left and the switch to the right edge.
        panel.add(Box.createHorizontalGlue());
        panel.add(onOffSwitch);
        this.add(panel);
        this.add(new JSeparator());
    }

    public void setSelected(boolean selected) {
        onOffSwitch.setSelected(selected);
    }

    public boolean isSelected() {
        return onOffSwitch.isSelected();
    }

    /**
     * Listeners go on the inner switch, so events name the switch as source, not this panel.
     */
    public void addItemListener(ItemListener l) {
        onOffSwitch.addItemListener(l);
    }

    public void setSwitchName(String componentName) {
        onOffSwitch.setName(componentName);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        onOffSwitch.setEnabled(enabled);
    }

    /**
     * Reports the switch's state rather than the panel's; setEnabled keeps both equal.
     */
    @Override
    public boolean isEnabled() {
        return onOffSwitch.isEnabled();
    }

}
