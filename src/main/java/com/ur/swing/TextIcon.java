/*
 * Paints one string as a Swing icon and sizes itself from the font metrics of the component it was
 * built for. A font or colour set on the icon wins; otherwise the component's are looked up at
 * every paint and size call, so the icon follows later changes to the component.
 */
package com.ur.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;

/**
 * An icon that paints a text, e.g. the shifted character shown above a key's own character.
 * Without a font or colour of its own it uses the component's.
 */
public class TextIcon implements Icon {

	private final Component component;
	private final String text;
	private Font font;
	private Color foreground;

	public TextIcon(Component component, String text) {
		this.component = component;
		this.text = text;
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public void setForeground(Color foreground) {
		this.foreground = foreground;
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		// Works on a copy so the hint, font and colour set here stay out of the caller's Graphics;
		// the finally disposes the copy even when drawing throws.
		Graphics2D g2 = (Graphics2D) g.create();
		try {
			g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			g2.setFont(getFont());
			g2.setColor(foreground != null ? foreground : component.getForeground());
			// drawString takes the baseline, so adding the ascent puts the top of the text at y;
			// e.g. ascent 12 and y 5 draw the baseline at 17.
			g2.drawString(text, x, y + getFontMetrics().getAscent());
		} finally {
			g2.dispose();
		}
	}

	@Override
	public int getIconWidth() {
		return getFontMetrics().stringWidth(text);
	}

	@Override
	public int getIconHeight() {
		return getFontMetrics().getHeight();
	}

	private Font getFont() {
		return font != null ? font : component.getFont();
	}

	private FontMetrics getFontMetrics() {
		return component.getFontMetrics(getFont());
	}
}
