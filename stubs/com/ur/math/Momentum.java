// Stand-in for the maker's com.ur.math library: only the members this bundle calls.
package com.ur.math;

/**
 * A momentum, converted through kg·m/s.
 */
public final class Momentum {

	public enum Unit {
		KG_METERS_PER_SECOND(1),
		LBS_INCHES_PER_SECOND(0.45359237 * 0.0254);

		/** How many SI units one of this unit is. */
		private final double toSi;

		Unit(double toSi) {
			this.toSi = toSi;
		}
	}

	private final double value;
	private final Unit unit;

	private Momentum(double value, Unit unit) {
		this.value = value;
		this.unit = unit;
	}

	public static Momentum create(double value, Unit unit) {
		return new Momentum(value, unit);
	}

	public double toUnit(Unit target) {
		// The same unit gives the value back untouched, free of rounding noise.
		return target == unit ? value : value * unit.toSi / target.toSi;
	}
}
