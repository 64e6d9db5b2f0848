/*
 * Lets a component receive the unit text it should display.
 */
package com.ur.swing.units;

@Deprecated
public interface UnitLabel {
	void setUnit(String unit);
}
