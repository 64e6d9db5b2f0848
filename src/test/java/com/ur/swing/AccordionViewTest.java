/*
 * Checks that an accordion section reports its first item as selected at the start, and that
 * clicking the button of a later item makes that item the selected one.
 */
package com.ur.swing;

import static org.junit.Assert.assertSame;

import com.ur.swing.baseview.BaseAccordionViewTest;

import javax.swing.Action;

import org.junit.Test;

public class AccordionViewTest {

	@Test
	public void getSelectedFindsASelectedItemAfterTheFirst() throws Exception {
		AccordionView view = new AccordionView(BaseAccordionViewTest.viewContext());
		Action one = BaseAccordionViewTest.action("One");
		Action two = BaseAccordionViewTest.action("Two");
		view.addSection(BaseAccordionViewTest.action("First"), one, two);
		assertSame(one, view.getSelected());

		BaseAccordionViewTest.buttonOf(view, two).doClick();
		assertSame(two, view.getSelected());
	}
}
