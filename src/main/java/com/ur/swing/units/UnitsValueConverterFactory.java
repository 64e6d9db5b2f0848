/*
 * Creates a ValueConverter for each physical quantity, linking text in the GUI to a typed model
 * value such as Length or Force. Each quantity has a no-argument form that passes forceSiUnits as
 * false, and a boolean form that builds the converter. The package-visible unitType is set by
 * setUnitType, which Units.setUnitType calls so both classes hold the same choice.
 */
package com.ur.swing.units;

import com.ur.math.Acceleration;
import com.ur.math.Angle;
import com.ur.math.AngularAcceleration;
import com.ur.math.Force;
import com.ur.math.Length;
import com.ur.math.Momentum;
import com.ur.math.Power;
import com.ur.math.Speed;
import com.ur.math.Time;
import com.ur.math.Weight;

/**
 * Static factory class for {@link ValueConverter}
 */
public class UnitsValueConverterFactory {
	/**
	 * Null until Units.setUnitType is first called.
	 */
	static UnitType unitType;

	public static ValueConverter<String, Length> getLengthConverter() {
        return getLengthConverter(false);
    }
	
	/**
	 * A new instance is built on every call, so callers do not share converter state.
	 */
	public static ValueConverter<String, Length> getLengthConverter(boolean forceSiUnits) {
		return new LengthConverter(forceSiUnits);
	}

	public static ValueConverter<String, Power> getPowerConverter() {
        return getPowerConverter(false);
	}

    public static ValueConverter<String, Power> getPowerConverter(boolean forceSiUnits) {
        return new PowerConverter();
    }
	
    public static ValueConverter<String, Momentum> getMomentumConverter() {
    	return getMomentumConverter(false);
    }
    
    public static ValueConverter<String, Momentum> getMomentumConverter(boolean forceSiUnits) {
    	return new MomentumConverter(forceSiUnits);
    }

	public static ValueConverter<String, Time> getTimeConverter() {
		return getTimeConverter(false);
	}

	public static ValueConverter<String, Time> getTimeConverter(boolean forceSiUnits) {
		return new TimeConverter(forceSiUnits);
	}
	
	/**
	 * Declared with a raw return type, unlike the boolean overload, so callers receive an
	 * unchecked ValueConverter.
	 */
	public static ValueConverter getSpeedConverter() {
		return getSpeedConverter(false);
	}
	
	public static ValueConverter<String, Speed> getSpeedConverter(boolean forceSiUnits) {
		return new SpeedConverter(forceSiUnits);
	}
	
	public static ValueConverter<String, Force> getForceConverter() {
		return getForceConverter(false);
	}

	public static ValueConverter<String, Force> getForceConverter(boolean forceSiUnits) {
		return new ForceConverter(forceSiUnits);
	}
	
	public static ValueConverter<String, Weight> getWeightConverter() {
		return getWeightConverter(false);
	}

	public static ValueConverter<String, Weight> getWeightConverter(boolean forceSiUnits) {
		return new WeightConverter(forceSiUnits);
	}

	public static ValueConverter<String, Angle> getAngleConverter() {
		return new AngleConverter(false);
	}
	
	public static ValueConverter<String, Angle> getAngleConverter(boolean forceSiUnits) {
		return new AngleConverter(forceSiUnits);
	}

	public static ValueConverter<String, AngularAcceleration> getAngularAccelerationConverter() {
		return new AngularAccelerationConverter(false);
	}
	
	public static ValueConverter<String, AngularAcceleration> getAngularAccelerationConverter(boolean forceSiUnits) {
		
		return new AngularAccelerationConverter(forceSiUnits);
	}
	
	public static ValueConverter<String, Acceleration> getAccelerationConverter() {
		return new AccelerationConverter(false);
	}
	
	public static ValueConverter<String, Acceleration> getAccelerationConverter(boolean forceSiUnits) {
		
		return new AccelerationConverter(forceSiUnits);
	}
	
	/**
	 * Package-private, so code outside the package changes the unit type only through
	 * Units.setUnitType.
	 */
	static void setUnitType(UnitType unitType) {
		UnitsValueConverterFactory.unitType = unitType;

	}
}
