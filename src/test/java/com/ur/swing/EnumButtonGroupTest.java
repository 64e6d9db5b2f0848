/*
 * Checks EnumButtonGroup with HourFormat keys: selection gives back the default while no button is
 * selected, select and a click both move the selection, and selecting a key that has no button
 * throws.
 */
package com.ur.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JRadioButton;

import org.junit.Test;

public class EnumButtonGroupTest {

	@Test
	public void selectsTheButtonOfAnHourFormat() {
		EnumButtonGroup<HourFormat> group = new EnumButtonGroup<HourFormat>(HourFormat.class);
		JRadioButton h24 = new JRadioButton();
		JRadioButton h12 = new JRadioButton();
		group.add(HourFormat.H24, h24);
		group.add(HourFormat.H12, h12);
		// No button is selected yet, so selection returns the default that was passed in.
		assertEquals(HourFormat.H24, group.selection(HourFormat.H24));

		group.select(HourFormat.getHourFormat("H12"));
		assertTrue(h12.isSelected());
		assertFalse(h24.isSelected());
		assertEquals("h:mm:ss a", group.selection(HourFormat.H24).getDisplayString());

		h24.doClick();
		assertEquals(HourFormat.H24, group.selection(HourFormat.H12));
		// A name that matches no hour format maps to H24.
		assertEquals(HourFormat.H24, HourFormat.getHourFormat("unknown"));
	}

	@Test(expected = EnumButtonGroup.MissingReferenceToRadioButton.class)
	public void anUnknownKeyThrows() {
		EnumButtonGroup<HourFormat> group = new EnumButtonGroup<HourFormat>(HourFormat.class);
		group.add(HourFormat.H24, new JRadioButton());
		group.select(HourFormat.H12);
	}
}
