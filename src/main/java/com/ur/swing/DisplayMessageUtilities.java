/*
 * Computes where to place a BalloonTip next to a component, measured from a dialog, a frame's
 * content pane or a parent window, and for right-hand placement flips the balloon's style.
 */
package com.ur.swing;

import java.awt.Component;
import java.awt.Point;
import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import net.java.balloontip.BalloonTip;

public class DisplayMessageUtilities 
{	
	private DisplayMessageUtilities(){ }

	public static Point getModalDialogPosition(JComponent component, BalloonTip balloonTip, Window dialog)
	{
		Window frame = SwingUtilities.windowForComponent(component);
		
		Point p = new Point();

		// Offset that would center the dialog in the frame, e.g. frame 1000x800 and dialog 400x300
		// give (300, 250); the component's y in the dialog and its height are then added, and the
		// balloon's width subtracted.
		p.x = (frame.getWidth() / 2) - (dialog.getWidth() / 2);
		p.y = (frame.getHeight() / 2) - (dialog.getHeight() / 2);

		Point positionInDialog = SwingUtilities.convertPoint(component, 0, 0, dialog);
		p.y += positionInDialog.y;
		p.x -= balloonTip.getWidth();
		p.y += component.getHeight();

		return p;
	}
	
	public static Point getGenericDialogPosition(JComponent component, BalloonTip balloonTip, JFrame frame)
	{
		Point p = SwingUtilities.convertPoint(component, 0, 0, frame.getContentPane());
		p.y += component.getHeight();
		
		/*
		 * Place the balloon tip left of the component if it fits there,
		 * otherwise to the right of it with the style flipped.
		 */
		if(canFitComponentLeft(balloonTip, p.x))
			p.x -= balloonTip.getWidth();
		else
		{
			p.x += component.getWidth();
			balloonTip.getStyle().flipX(false);
		}
		return p;
	}
	
	/**
	 * True when a component of that width ending at xPos would not start left of 0, e.g. xPos 100
	 * and width 150 fail.
	 */
	private static boolean canFitComponentLeft(Component componentToPlace, int xPos)
	{
		if ((xPos - componentToPlace.getWidth()) >= 0)
			return true;
		else return false;
	}
	
	public static Point getNumberPickerPosition(JComponent component, BalloonTip balloonTip, JFrame frame)
	{
		Point p = SwingUtilities.convertPoint(component, 0, 0, frame.getContentPane());
		p.y += component.getHeight();
		
		// Added to the gap on whichever side the balloon goes, so it clears the picker's border.
		int borderThickness = UIManager.getInt("NumberPicker.borderThickness");
		
		if(canFitComponentLeft(balloonTip, p.x - borderThickness))
			p.x -= (balloonTip.getWidth() + borderThickness);
		else 
		{
			p.x += component.getWidth() + borderThickness;
			balloonTip.getStyle().flipX(false);
		}
		
		return p;
	}

	public static Point getTextPickerPosition(JComponent component, BalloonTip balloonTip, Window parent, JFrame frame)
	{
		Point p = SwingUtilities.convertPoint(component, 0, 0, frame.getContentPane());
		p.x = component.getX();
		p.y -= balloonTip.getHeight() + SwingUtilities.convertPoint(component, 0, 0, parent).y;

		return p;
	}
}
