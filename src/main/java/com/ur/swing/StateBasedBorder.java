package com.ur.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;

/**
 * Draws the look and feel's text field border, or its selected border while a picker edits the
 * component. Both take the same room, so a state change does not move the content.
 */
public class StateBasedBorder implements Border {
	/**
	 * These are the fallbacks for when the look and feel gives no border. Both are 1 + 4 = 5
	 * pixels on each side, so switching between them does not move the content.
	 */
	private static final Border UNSELECTED = new CompoundBorder(new LineBorder(Color.LIGHT_GRAY, 1), new EmptyBorder(4, 4, 4, 4));
	private static final Border SELECTED = new CompoundBorder(new LineBorder(Color.DARK_GRAY, 1), new MatteBorder(4, 4, 4, 4, Color.LIGHT_GRAY));

	private final JComponent component;
	private boolean selected;

	/**
	 * Without a component, a state change repaints nothing, and the owner has to repaint.
	 */
	public StateBasedBorder() {
		this(null);
	}

	/**
	 * The component is repainted when the state changes.
	 */
	public StateBasedBorder(JComponent component) {
		this.component = component;
	}

	public void setSelected() {
		setState(true);
	}

	public void setUnselected() {
		setState(false);
	}

	public boolean isSelected() {
		return selected;
	}

	private void setState(boolean newState) {
		selected = newState;
		if (component != null) {
			component.repaint();
		}
	}

	/**
	 * Read at each use, so the border follows the look and feel installed at the time.
	 */
	private Border getDelegate() {
		Border result = UIManager.getBorder(selected ? "NumberPicker.textFieldSelectedBorder" : "TextField.border");
		// A look and feel that lacks either key still gets a border of the matching state.
		return result != null ? result : (selected ? SELECTED : UNSELECTED);
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		getDelegate().paintBorder(c, g, x, y, width, height);
	}

	@Override
	public Insets getBorderInsets(Component c) {
		return getDelegate().getBorderInsets(c);
	}

	@Override
	public boolean isBorderOpaque() {
		// Reported as not opaque, because the delegate, and with it whether every pixel is
		// painted, changes with the look and feel.
		return false;
	}
}
