/*
 * Exercises BaseAccordionView section and item handling, and shares helpers with the menu builder
 * test. Sections open one at a time, and their header icons swap between expand and collapse. A
 * veto supplier can block a section click. Selecting an item swaps item icons, and the item losing
 * the selection gets only the unselected icon.
 */
package com.ur.swing.baseview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ur.swing.FontFactory;
import com.ur.swing.LanguageConfiguration;
import com.ur.swing.SwingUtil;
import com.ur.swing.SwingViewContext;
import com.ur.swing.SwingWidgetFactory;
import com.ur.swing.g5.G5Skin;
import com.ur.swing.resources.ImageResource;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;

import org.junit.Test;

public class BaseAccordionViewTest {

	/**
	 * Builds a named action that does nothing, so buttons can be matched to actions by identity.
	 */
	public static Action action(String name) {
		return new AbstractAction(name) {
			@Override
			public void actionPerformed(ActionEvent e) {
			}
		};
	}

	/**
	 * Installs the skin's look and feel as a side effect before the context is built; the
	 * context's third argument is null.
	 */
	public static SwingViewContext viewContext() throws Exception {
		FontFactory fontFactory = new FontFactory();
		UIManager.setLookAndFeel(new G5Skin(fontFactory).getLookAndFeel());
		return new SwingViewContext(fontFactory, new SwingWidgetFactory(fontFactory), null);
	}

	private static void assertIcon(Icon expected, Action action) {
		// Compares the resources both icons map to, not the Icon objects.
		assertEquals(ImageResource.asResource(expected), ImageResource.asResource((Icon) action.getValue(Action.SMALL_ICON)));
	}

	@Test
	public void sectionsOpenOneAtATimeUnlessVetoed() throws Exception {
		BaseAccordionView view = new BaseAccordionView(viewContext());
		view.setLanguage(LanguageConfiguration.SupportedLanguage.en);
		Action firstHeader = action("First");
		Action one = action("One");
		Action two = action("Two");
		// Returns the header button; the section's items are built from one and two.
		AbstractButton first = view.addSection(firstHeader, one, two);
		JPanel secondPanel = new JPanel();
		AbstractButton second = view.addSection("Second", secondPanel);
		// The item panel is not returned, so it is reached as the parent of the first item's
		// button.
		JPanel firstPanel = (JPanel) buttonOf(view, one).getParent();

		assertTrue(firstPanel.isVisible());
		assertFalse(secondPanel.isVisible());
		// The first item of the first section starts out selected.
		assertSame(one, view.getSelected());
		buttonOf(view, two).doClick();
		assertSame(two, view.getSelected());

		// Opening the second section closes the first.
		second.doClick();
		assertTrue(secondPanel.isVisible());
		assertFalse(firstPanel.isVisible());
		// The open section's header shows menuExpand and the closed one shows menuCollapse.
		assertIcon(ImageResource.menuExpand(), second.getAction());
		assertIcon(ImageResource.menuCollapse(), firstHeader);

		// The supplier answers true, which the test expects to block the click on first.
		view.addVetoOnAction(() -> true);
		first.doClick();
		assertTrue(secondPanel.isVisible());
		// With the veto in place the second section stays open.
		assertFalse(firstPanel.isVisible());
	}

	@Test
	public void selectingAnItemUnmarksTheOneBefore() throws Exception {
		BaseAccordionView view = new BaseAccordionView(viewContext());
		Action one = action("One");
		Action two = action("Two");
		view.addItem(one);
		view.addItem(two);
		final List<Object> oneIcons = new ArrayList<Object>();
		// Records every SMALL_ICON change of one as its resource.
		one.addPropertyChangeListener(e -> {
			if (Action.SMALL_ICON.equals(e.getPropertyName())) {
				oneIcons.add(ImageResource.asResource((Icon) e.getNewValue()));
			}
		});

		// the item that loses the selection never shows the selected icon
		buttonOf(view, two).doClick();
		// Exactly one change is recorded, to the unselected icon.
		assertEquals(Arrays.asList(ImageResource.asResource(ImageResource.navigationItemUnselected())), oneIcons);
		assertIcon(ImageResource.navigationItemSelected(), two);
	}

	/**
	 * Finds the button whose action is this exact instance, and fails the test if no button has
	 * it.
	 */
	public static AbstractButton buttonOf(JComponent view, Action action) {
		for (Component each : SwingUtil.getAllComponents(view, AbstractButton.class)) {
			if (((AbstractButton) each).getAction() == action) {
				return (AbstractButton) each;
			}
		}
		throw new AssertionError("No button for " + action.getValue(Action.NAME));
	}
}
