/*
 * Wires header and item extension points into an accordion view through AccordionMenuBuilder and
 * feeds in contributions keyed by a two-value enum. The test checks that the view gets one section
 * per category in a fixed order and that items are sorted within a section. A second header for a
 * category must be rejected without changing the sections.
 */
package com.ur.swing.baseview;

import static com.ur.swing.baseview.BaseAccordionViewTest.action;
import static com.ur.swing.baseview.BaseAccordionViewTest.buttonOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ur.swing.LanguageConfiguration;
import com.ur.swing.extensible.MenuExtension.EnumMenuContribution;
import com.ur.swing.extensible.MenuExtension.MenuContribution;

import java.awt.Container;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;

import org.junit.Test;

public class AccordionMenuBuilderTest {

	/**
	 * The two categories used as section keys.
	 */
	enum Category {
		PROGRAM, INSTALLATION
	}

	@Test
	public void aSectionPerCategoryWithItemsByPriorityAndOneHeaderEach() throws Exception {
		BaseAccordionView view = new BaseAccordionView(BaseAccordionViewTest.viewContext());
		view.setLanguage(LanguageConfiguration.SupportedLanguage.en);
		AccordionMenuHeader<Category> headers = new AccordionMenuHeader<Category>();
		AccordionMenuItem<Category> items = new AccordionMenuItem<Category>();
		// PROGRAM is the category given to the builder.
		new AccordionMenuBuilder<Category>(headers, items, Category.PROGRAM).setNavigationMenu(view);

		Action late = action("Late");
		Action early = action("Early");
		// Added before early but marked locateLast, so it must end up after early.
		items.addMenuItem(MenuContribution.locateLast(new EnumMenuContribution<Category>(late, Category.PROGRAM)));
		items.addMenuItem(new EnumMenuContribution<Category>(early, Category.PROGRAM));
		items.addMenuItem(new EnumMenuContribution<Category>(action("Setup"), Category.INSTALLATION));
		// Headers arrive with Installation first, yet the asserted section order puts Program
		// first.
		headers.addMenuItem(new EnumMenuContribution<Category>(action("Installation"), Category.INSTALLATION));
		headers.addMenuItem(new EnumMenuContribution<Category>(action("Program"), Category.PROGRAM));

		List<AbstractButton> sections = view.getTopSections();
		assertEquals(2, sections.size());
		assertEquals("Program", sections.get(0).getText());
		assertEquals("Installation", sections.get(1).getText());
		Container programItems = buttonOf(view, early).getParent();
		// A z-order of 0 is the first child of the section's item panel, so early comes before
		// late.
		assertEquals(0, programItems.getComponentZOrder(buttonOf(view, early)));
		assertEquals(1, programItems.getComponentZOrder(buttonOf(view, late)));

		try {
			// A second header for PROGRAM must throw UnsupportedOperationException.
			headers.addMenuItem(new EnumMenuContribution<Category>(action("Again"), Category.PROGRAM));
			fail("A second header for one category must throw");
		} catch (UnsupportedOperationException expected) {
			// The failed call must leave both sections and the Program title unchanged.
			assertEquals(2, view.getTopSections().size());
			assertEquals("Program", view.getTopSections().get(0).getText());
		}
	}
}
