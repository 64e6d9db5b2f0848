package com.ur.swing.units;

/**
 * The unit system shown in the GUI: metric (millimetres, kilograms, Celsius) or US (inches,
 * pounds, Fahrenheit).
 */
public enum UnitType {
	METRIC,
	US;

	/**
	 * Any other value, METRIC included, gives false.
	 */
	public boolean isUS() {
		return this == US;
	}
}
