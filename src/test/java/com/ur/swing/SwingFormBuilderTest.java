/*
 * Builds forms through the view context's FormBuilder and checks the layout and borders that
 * result. A row chain is laid out at its preferred size without any window, and component bounds
 * are then compared. Card panels are checked for whether a title adds a CardBorder.
 */
package com.ur.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ur.swing.FormBuilder.PanelConstraints;
import com.ur.swing.g5.CardBorder;

import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

import org.junit.Test;

public class SwingFormBuilderTest {

	/**
	 * Made without a window; the third constructor argument is null.
	 */
	private final ViewContext context = new SwingViewContext(new FontFactory(),
			new SwingWidgetFactory(new FontFactory()), null);

	@Test
	public void rowsAreLaidOutTopToBottomAndASpanCoversExactlyItsRows() {
		JLabel tall = new JLabel("tall");
		JTextField first = new JTextField("first");
		JTextField second = new JTextField("second");
		JLabel after = new JLabel("after");
		JButton ok = new JButton("OK");
		// Each end() closes a row; SPAN_2_ROWS makes tall cover the row of first and the next row
		// that holds second.
		JPanel panel = context.createFormBuilder().headerLabel("Settings").end()
				.component(tall, PanelConstraints.SPAN_2_ROWS).component(first).end()
				.spacer().component(second).end()
				.label(after).end()
				.buttonRow(ok)
				.getPanel();
		// No frame lays out the panel, so it is sized and laid out by hand before any bounds are
		// read.
		panel.setSize(panel.getPreferredSize());
		panel.doLayout();

		Rectangle tallBounds = tall.getBounds();
		assertEquals(first.getY(), tallBounds.y);
		// Holds only if the span ends exactly at the bottom of second's row.
		assertEquals(second.getY() + second.getHeight(), tallBounds.y + tallBounds.height);
		assertTrue(after.getY() > tallBounds.y + tallBounds.height);
		assertTrue(first.getX() > tallBounds.x);
		// The button sits in its own container, so the row's position is taken from ok's parent.
		assertTrue(ok.getParent().getY() > after.getY());
	}

	@Test
	public void aBlankCardTitleAddsNoCardBorder() {
		// A title of a single space gets only an EmptyBorder, the same as no title.
		JPanel blank = context.createFormBuilder().label("a").getCardPanel(" ");
		assertTrue(blank.getBorder() instanceof EmptyBorder);

		JPanel titled = context.createFormBuilder().label("a").getCardPanel("Title");
		// A real title yields a CompoundBorder whose outer part is the CardBorder.
		assertTrue(((CompoundBorder) titled.getBorder()).getOutsideBorder() instanceof CardBorder);
	}
}
