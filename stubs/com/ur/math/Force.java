// Stand-in for the maker's com.ur.math library: only the members this bundle calls.
package com.ur.math;

/**
 * A force, converted through newtons (LB is pound-force).
 */
public final class Force {

	public enum Unit {
		N(1),
		LB(4.4482216152605);

		/** How many SI units one of this unit is. */
		private final double toSi;

		Unit(double toSi) {
			this.toSi = toSi;
		}
	}

	private final double value;
	private final Unit unit;

	private Force(double value, Unit unit) {
		this.value = value;
		this.unit = unit;
	}

	public static Force from(double value, Unit unit) {
		return new Force(value, unit);
	}

	public double getIn(Unit target) {
		// The same unit gives the value back untouched, free of rounding noise.
		return target == unit ? value : value * unit.toSi / target.toSi;
	}
}
