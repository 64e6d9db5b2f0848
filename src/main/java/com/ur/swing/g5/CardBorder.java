/*
 * Paints a card header: a 32-pixel band across the top of the component in the look-and-feel's
 * card colours, with the title and an optional icon at its left. The title is read on each paint,
 * so setTitle takes effect at the next repaint.
 */
package com.ur.swing.g5;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class CardBorder implements Border
{
	private String title;
	private Icon icon;

	public CardBorder(String title)
	{
		this(null, title);
	}
	
	public CardBorder(Icon icon, String title)
	{
		this.icon = icon;
		this.title = title;
	}
	
	public Insets getBorderInsets(Component component)
	{
		// Matches the 32-pixel band filled in paintBorder, so the component's content starts below
		// the header.
		int height = 32;
		return new Insets(height, 0, 0, 0);
	}

	public boolean isBorderOpaque()
	{
		return true;
	}

	public void paintBorder(Component component, Graphics graphics, int x, int y, int width, int height)
	{
		graphics.setFont(UIManager.getFont("TitledBorder.font"));
		
		/* Border fill. */
		graphics.setColor(UIManager.getColor("CardBorder.background"));
		graphics.fillRect(x, y, width, 32);
		
		/* Text */
		graphics.setColor(UIManager.getColor("CardBorder.foreground"));

		/* Does it have an icon? If so, draw it. */
		if (icon == null)
		{
			int titleAlignmentX = x + 5;
			int titleAlignmentY = y + 22;
			
			/* Draw the title. */
			graphics.drawString(title, titleAlignmentX, titleAlignmentY);	
		}
		else
		{
			// The icon sits 5 pixels in and the title 5 pixels after it, so a 16-pixel-wide icon
			// puts the text at x + 26, on the same y + 22 baseline as the iconless case.
			icon.paintIcon(component, graphics, x + 5, y + 5);
			graphics.drawString(title, x + 10 + icon.getIconWidth(), y + 22);
		}
	}
	
	public void setTitle(String title)
	{
		this.title = title;
	}
	
	public String getTitle()
	{
		return this.title;
	}
}
