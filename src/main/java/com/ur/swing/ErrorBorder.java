package com.ur.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * An empty border used for components with errors; an error is detected
 * via {@link ComponentErrorable} or the error background color.
 */
public class ErrorBorder extends EmptyBorder
{
	/**
	 * Components that have this exact Color instance as background count as having an error.
	 */
	public static final Color ERROR_COLOR = new Color(255, 153, 153);
	
	private ErrorBorder(){ super(0, 0, 0, 0); }
	
	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height){ }
	
	/**
	 * Left and right variants are the same empty border.
	 */
	public static Border leftSideError(){ return new ErrorBorder(); }
	public static Border rightSideError(){ return new ErrorBorder(); }
	
	public static boolean hasError(Component c)
	{
		if(c instanceof ComponentErrorable)
		{
			ComponentErrorable errorable = (ComponentErrorable)c;
			return errorable.hasError();
		}
		else if(c.getBackground() == ErrorBorder.ERROR_COLOR) return true;
		return false;
	}
	
}
