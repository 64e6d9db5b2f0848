/*
 * Paints a text label into an empty right-hand margin of a component. The border reserves only a
 * right inset, filled with the panel background color, and draws the unit text inside it in black
 * when enabled and light gray otherwise. setUnit changes the text for later paints.
 */
package com.ur.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.UIManager;
import javax.swing.border.MatteBorder;

public class UnitLabelBorder extends MatteBorder {
	private String unitText;
	private Font font;

	public UnitLabelBorder(String text, Font font) {
		// The margin width comes from the UIManager key "Unit.size".
		this(text, font, UIManager.getInt("Unit.size"));
	}

	public UnitLabelBorder(String text, Font font, int width) {
		super(0, 0, 0, width, UIManager.getColor("Panel.background"));
		this.unitText = text;
		this.font = font;
	}

	public void setUnit(String text) {
		this.unitText = text;
	}

	public String getUnit() {
		return this.unitText;
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		super.paintBorder(c, g, x, y, width, height);

		Color color = this.getBorderColor(c);
		g.setColor(color);
		Font oldFont = g.getFont();

		((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setFont(this.font);
		// The text starts 5 pixels inside the margin's left edge: with width 200 and right 30 it
		// is drawn at x + 175. The baseline sits 5 pixels plus the font's point size below the
		// top.
		g.drawString(this.unitText, x + width - (this.right - 5), y + 5 + this.font.getSize());

		g.setFont(oldFont);
	}

	private Color getBorderColor(Component c) {

		// Components that implement BorderEnabler are judged by isBorderEnabled instead of
		// isEnabled.
		if (c instanceof BorderEnabler) {
			BorderEnabler borderEnabler = (BorderEnabler) c;
			if (borderEnabler.isBorderEnabled()) {
				return Color.BLACK;
			} else {
				return Color.LIGHT_GRAY;
			}
		} else {
			if (c.isEnabled()) {
				return Color.BLACK;
			} else {
				return Color.LIGHT_GRAY;
			}
		}
	}
}
