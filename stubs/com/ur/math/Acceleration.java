// Stand-in for the maker's com.ur.math library: only the members this bundle calls.
package com.ur.math;

/**
 * An acceleration, converted through m/s².
 */
public final class Acceleration {

	public enum Unit {
		SI(1),
		INCH_S2(0.0254),
		MM_S2(0.001);

		/** How many SI units one of this unit is. */
		private final double toSi;

		Unit(double toSi) {
			this.toSi = toSi;
		}
	}

	private final double value;
	private final Unit unit;

	private Acceleration(double value, Unit unit) {
		this.value = value;
		this.unit = unit;
	}

	public static Acceleration from(double value, Unit unit) {
		return new Acceleration(value, unit);
	}

	public double getIn(Unit target) {
		// The same unit gives the value back untouched, free of rounding noise.
		return target == unit ? value : value * unit.toSi / target.toSi;
	}
}
