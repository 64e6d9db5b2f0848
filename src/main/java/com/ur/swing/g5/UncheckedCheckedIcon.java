/*
 * Paints one of four icons for a button, chosen on each paint from the button's enabled and
 * selected state. The constructor builds the two disabled icons once, as gray copies of the given
 * images. The reported size is always that of the unchecked icon.
 */
package com.ur.swing.g5;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public class UncheckedCheckedIcon implements Icon {

	private Icon		uncheckedIcon;
	private Icon		checkedIcon;
	private Icon		uncheckedDisabledIcon;	
	private Icon		checkedDisabledIcon;	

	public UncheckedCheckedIcon(Icon uncheckedIcon, Icon checkedIcon) {
		this.uncheckedIcon = uncheckedIcon;
		this.checkedIcon = checkedIcon;
		// Both arguments must be ImageIcon instances, or these casts throw ClassCastException.
		uncheckedDisabledIcon = new ImageIcon(GrayFilter.createDisabledImage(((ImageIcon)uncheckedIcon).getImage()));
		checkedDisabledIcon = new ImageIcon(GrayFilter.createDisabledImage(((ImageIcon)checkedIcon).getImage()));
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
        // The component painted on must be an AbstractButton, or this cast throws
        // ClassCastException.
        AbstractButton button = (AbstractButton)c;
        boolean isEnabled = button.isEnabled();
        boolean isOn = button.isSelected();
        
        Icon icon;
        if (isEnabled) {
            icon = (isOn) ? 
                checkedIcon : uncheckedIcon;
        } else {
            icon = (isOn) ? 
                checkedDisabledIcon : uncheckedDisabledIcon;
        }
		icon.paintIcon(c, g, x, y);
	}

	@Override
	public int getIconWidth() {
		return uncheckedIcon.getIconWidth();
	}

	@Override
	public int getIconHeight() {
		return uncheckedIcon.getIconHeight();
	}
}
