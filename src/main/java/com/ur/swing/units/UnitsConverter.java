/*
 * Defines a two-way numeric mapping with a unit label. convertFrom turns a stored value into the
 * shown one and convertTo reverses it; NULL_CONVERTER leaves values unchanged and reports an empty
 * unit.
 */
package com.ur.swing.units;

@Deprecated
public interface UnitsConverter {
	/**
	 * Converter that passes values through unchanged and has no unit
	 */
	static UnitsConverter NULL_CONVERTER = new PassThrough();

	static class PassThrough implements UnitsConverter {

		public double convertFrom(double controllerValue) {
			return controllerValue;
		}

		public double convertTo(double guiValue) {
			return guiValue;
		}

		public String getUnit() {
			return "";
		}

	}

	double convertFrom(double value);
	double convertTo(double value);
	String getUnit();
}
