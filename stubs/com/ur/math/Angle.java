// Stand-in for the maker's com.ur.math library: only the members this bundle calls.
package com.ur.math;

/**
 * An angle, converted through radians.
 */
public final class Angle {

	public enum Unit {
		SI(1),
		DEGREES(Math.PI / 180);

		/** How many SI units one of this unit is. */
		private final double toSi;

		Unit(double toSi) {
			this.toSi = toSi;
		}
	}

	private final double value;
	private final Unit unit;

	private Angle(double value, Unit unit) {
		this.value = value;
		this.unit = unit;
	}

	public static Angle from(double value, Unit unit) {
		return new Angle(value, unit);
	}

	public double getIn(Unit target) {
		// The same unit gives the value back untouched, free of rounding noise.
		return target == unit ? value : value * unit.toSi / target.toSi;
	}
}
