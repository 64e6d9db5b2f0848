/*
 * Widens a combo box's drop-down so its entries fit, once it is registered as a PopupMenuListener
 * on a JComboBox. Just before the popup shows, it takes the BasicComboPopup that is the combo's
 * first accessible child and schedules resizeDropDown with invokeLater. That method measures every
 * item's text and icon as given by the RenderingStrategy, sizes the popup's scroll pane and places
 * the popup below or above the combo box. Popups of other types are left untouched.
 */
package com.ur.swing;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Point;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleComponent;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.basic.BasicComboPopup;

public class WideDropDownRenderer implements PopupMenuListener {
	private final RenderingStrategy renderingStrategy;
	private final int maxPopupWidth;
	private final boolean openAbove;
	/**
	 * The default gap between icon and text of a plain JLabel, added to an item's width only when
	 * the item has an icon.
	 */
	private final int iconTextGap = new JLabel().getIconTextGap();

	public WideDropDownRenderer(RenderingStrategy renderingStrategy, int maxPopupWidth) {
		this(renderingStrategy, maxPopupWidth, false);
	}

	public WideDropDownRenderer(RenderingStrategy renderingStrategy, int maxPopupWidth, boolean openAbove) {
		this.renderingStrategy = renderingStrategy;
		this.maxPopupWidth = maxPopupWidth;
		this.openAbove = openAbove;
	}

	@Override
	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
		if (!(e.getSource() instanceof JComboBox)) {
			return;
		}

		final JComboBox comboBox = (JComboBox) e.getSource();
		if (!(comboBox.getAccessibleContext().getAccessibleChild(0) instanceof BasicComboPopup)) {
			return;
		}

		final BasicComboPopup popup = (BasicComboPopup) comboBox.getAccessibleContext().getAccessibleChild(0);

		// Deferred so the resize runs after this listener notification has returned, rather than
		// during it.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				resizeDropDown(popup, comboBox);
			}
		});
	}

	@Override
	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		// Not implemented
	}

	@Override
	public void popupMenuCanceled(PopupMenuEvent e) {
		// Not implemented
	}

	private void resizeDropDown(BasicComboPopup popup, JComboBox comboBox) {
		JScrollPane scrollPane = getScrollPane(popup);
		// Without a scroll pane around the popup list, nothing is resized or moved.
		if (scrollPane == null) {
			return;
		}

		Dimension size = scrollPane.getPreferredSize();

		int verticalScrollBarWidth = scrollPane.getVerticalScrollBar() == null ? 0 : scrollPane.getVerticalScrollBar().getSize().width;
		int borderWidth = getBorderWidth(popup);
		// Widest item plus the left and right border insets plus the scroll bar width, never
		// narrower than the pane's preferred width, then capped. For example, widest 180, border 2
		// and scroll bar 15 give 197; with preferred 120 and maxPopupWidth 150, the pane gets 150.
		int maxItemWidth = Math.max(computeMaxItemWidth(comboBox) + borderWidth + verticalScrollBarWidth, size.width);
		size.width = Math.min(maxItemWidth, this.maxPopupWidth);
		scrollPane.setPreferredSize(size);
		scrollPane.setMaximumSize(size);

		Point locationOnScreen = comboBox.getLocationOnScreen();
		if (this.openAbove) {
			// Opening above moves the popup up by its own preferred height, so its bottom edge
			// meets the combo box's top.
			int height = popup.getPreferredSize().height;
			popup.setLocation(locationOnScreen.x, locationOnScreen.y - height);
		} else {
			int height = comboBox.getPreferredSize().height;
			// Place the popup just below the combo box, overlapping it by one pixel
			locationOnScreen.y += height - 1;
			popup.setLocation(locationOnScreen);
		}
	}

	private JScrollPane getScrollPane(BasicComboPopup popup) {
		JList list = popup.getList();
		Container c = SwingUtilities.getAncestorOfClass(JScrollPane.class, list);
		if (c instanceof JScrollPane) {
			return (JScrollPane) c;
		}
		return null;
	}

	private int getBorderWidth(BasicComboPopup popup) {
		Border border = popup.getBorder();
		Insets borderInsets = border.getBorderInsets(popup);
		return borderInsets.left + borderInsets.right;
	}

	private int computeMaxItemWidth(JComboBox comboBox) {
		BasicComboPopup popup = (BasicComboPopup) comboBox.getAccessibleContext().getAccessibleChild(0);

		int widest = 0;
		int numOfItems = comboBox.getItemCount();
		for (int i = 0; i < numOfItems; i++) {
			Object item = comboBox.getItemAt(i);

			String text = this.renderingStrategy.getText(item);
			Icon icon = this.renderingStrategy.getIcon(item);

			int iconWidth = (icon != null ? icon.getIconWidth() + this.iconTextGap : 0);

			// Each row's font comes from the list's accessible child for that row, so rows drawn
			// in different fonts are measured in their own font.
			Accessible child = popup.getList().getAccessibleContext().getAccessibleChild(i);
			AccessibleComponent component = child.getAccessibleContext().getAccessibleComponent();
			Font font = component.getFont();
			FontMetrics metrics = comboBox.getFontMetrics(font);
			int lineWidth = metrics.stringWidth(text) + iconWidth;

			widest = Math.max(widest, lineWidth);
		}

		return widest;
	}
}
