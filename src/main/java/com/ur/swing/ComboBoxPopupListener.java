/*
 * Moves a combo box's popup below the box when enough window space lies underneath, otherwise
 * above it, by repositioning the BasicComboPopup each time it is about to open.
 */
package com.ur.swing;

import java.awt.Component;
import java.awt.Point;
import java.awt.Window;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.basic.BasicComboPopup;

public class ComboBoxPopupListener implements PopupMenuListener 
{
	private static final double THRESHOLD_RATE = 0.35d;

	@Override
	public void popupMenuWillBecomeVisible(PopupMenuEvent e) 
	{
		if(!(e.getSource() instanceof JComboBox))
			return;
		
		final JComboBox<?> comboBox = (JComboBox<?>) e.getSource();
		if(!(comboBox.getAccessibleContext().getAccessibleChild(0) instanceof BasicComboPopup))
			return;
		
		final BasicComboPopup popup = (BasicComboPopup) comboBox.getAccessibleContext().getAccessibleChild(0);
	
		// Deferred until the current event has been handled, so the move happens after the popup
		// has been shown.
		SwingUtilities.invokeLater(new Runnable() 
		{
			@Override
			public void run() 
			{
				setPopupDirection(popup);
			}
		});
	}
	
	private void setPopupDirection(BasicComboPopup popup) 
	{
		final Component comboBox = popup.getInvoker();
		
		final Point comboBoxLocationOnScreen = comboBox.getLocationOnScreen();
		
		final Window window = SwingUtilities.getWindowAncestor(comboBox);
		final int distanceBetweenComboBoxAndFrame = ( window.getLocationOnScreen().y + window.getHeight() ) -
				( comboBoxLocationOnScreen.y + comboBox.getPreferredSize().height );
		
		// Share of the window height left below the box, e.g. 280 px left in a 700 px window gives
		// 0.4, above 0.35, so the popup opens below.
		final double rate = (double) distanceBetweenComboBoxAndFrame / (double) window.getHeight();
		
		if (Double.compare(rate, THRESHOLD_RATE) == 1)
		{
			final int height = comboBox.getPreferredSize().height;
			// Placed just under the box, overlapping it by 5 px.
			popup.setLocation(comboBoxLocationOnScreen.x, comboBoxLocationOnScreen.y + height - 5);
		}
		else
		{
			final int height = popup.getPreferredSize().height;
			// The popup's bottom edge lines up with the box's top edge.
			popup.setLocation(comboBoxLocationOnScreen.x, comboBoxLocationOnScreen.y - height);
		}
	}

	@Override
	public void popupMenuWillBecomeInvisible(PopupMenuEvent popupMenuEvent) { }

	@Override
	public void popupMenuCanceled(PopupMenuEvent popupMenuEvent) { }
}
