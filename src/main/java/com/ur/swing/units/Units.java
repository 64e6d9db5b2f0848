/*
 * Converts lengths, masses, forces, torques, speeds, accelerations, momentum and temperatures
 * between stored metric values and the values shown to the user, choosing imperial or metric from
 * the static unitType. The convert_to_* methods take a displayed number and return the stored
 * value. The convert_from_* methods return a string formatted with English-locale patterns. The
 * get*Converter factories wrap these conversions in UnitsConverter objects, and getText supplies
 * unit labels from bundles loaded once at class initialization. setUnitType must run before any
 * unit-dependent method, because unitType starts null; it also passes the choice to
 * UnitsValueConverterFactory.
 */
package com.ur.swing.units;

import com.ur.lang.DecimalFormatFactory;
import com.ur.lang.PrimitiveUtils;
import com.ur.swing.i18n.UnitsResource;
import com.ur.swing.i18n.impl.UnitsResourceImpl;
import com.ur.util.logging.Log;

import java.text.DecimalFormat;
import java.util.Locale;

@Deprecated
public class Units {
	/**
	 * Inches per metre. Lengths, speeds and accelerations multiply or divide by this one factor,
	 * so m_to_in(in_to_m(x)) gives back x up to floating-point rounding.
	 */
	private static final double M_TO_IN = 39.3701;
	/**
	 * Pounds per kilogram; lb_to_kg divides by the same value.
	 */
	private static final double KG_TO_LB = 2.20462262;
	/**
	 * Pounds-force per newton; lb_force_to_N divides by it.
	 */
	private static final double N_TO_LB_FORCE = 0.224808943;
	/**
	 * Pound-feet per newton-metre; lbft_to_Nm divides by it.
	 */
	private static final double NM_TO_LBFT  = 0.7375621;
	/**
	 * All formats round half-even and use Locale.ENGLISH, so the decimal separator is '.' whatever
	 * the default locale. A '#' marks an optional digit: ONE_TO_TWO_DECIMALS prints 2.5 as "2.5"
	 * and 2.456 as "2.46".
	 */
	private static final DecimalFormat ONE_DECIMAL = DecimalFormatFactory.createHalfEvenDecimalFormatWithLocale("##0.0", Locale.ENGLISH);
	private static final DecimalFormat TWO_DECIMALS = DecimalFormatFactory.createHalfEvenDecimalFormatWithLocale("##0.00", Locale.ENGLISH);
	private static final DecimalFormat THREE_DECIMALS = DecimalFormatFactory.createHalfEvenDecimalFormatWithLocale("##0.000", Locale.ENGLISH);
	private static final DecimalFormat ONE_TO_TWO_DECIMALS = DecimalFormatFactory.createHalfEvenDecimalFormatWithLocale("##0.0#", Locale.ENGLISH);
	private static final DecimalFormat ONE_TO_THREE_DECIMALS = DecimalFormatFactory.createHalfEvenDecimalFormatWithLocale("##0.0##", Locale.ENGLISH);
	private static final DecimalFormat DEFAULT_INCH_FORMAT = DecimalFormatFactory.createHalfEvenDecimalFormatWithLocale("##0.00#",Locale.ENGLISH);

	private static UnitsResource siUnitBundle;
	private static UnitsResource metricUnitsBundle;
	private static ImperialUnitsResourceConverter imperialUnitsBundle;
	/**
	 * Null until setUnitType runs. Before then, any method that calls unitType.isUS() throws
	 * NullPointerException, and getText(String) turns that into a logged error and a quoted key.
	 */
	private static UnitType unitType;

	
	// Static initializer
	static {
		loadResourceBundles();
	}

	private Units() {
		// private constructor of utility class
	}

	/**
	 * Called once from the static initializer, so the bundles use the default locale as it is at
	 * class-load time; later changes to the default locale do not rebuild them.
	 */
	private static void loadResourceBundles() {
		Locale locale = Locale.getDefault();
		siUnitBundle = new SiUnitBundleConverter(locale);
		metricUnitsBundle = new UnitsResourceImpl(locale);
		imperialUnitsBundle = new ImperialUnitsResourceConverter(locale);
	}

	/**
	 * Looks up a key in the current unit bundle. If the lookup fails, the
	 * error is logged and the key itself is returned in quotes.
	 */
	@Deprecated
	public static String getText(String key) {
		String keyText;
		// Any exception is caught here, including one thrown by getText() itself, for example
		// while unitType is still null. It is logged, and the key is returned in single quotes, so
		// key x yields 'x'.
		try {
			keyText = getText().get(key);
		} catch (Exception e) {
			Log.error(
					new StringBuilder().append("Could not look up units key '").append(key).append("'.").toString(), e);
			keyText = new StringBuilder().append("'").append(key).append("'").toString();
		}
		return keyText;
	}

	/**
	 * Returns the unit bundle with imperial units when unitType is US,
	 * otherwise the metric unit bundle.
	 */
	public static UnitsResource getText() {
		// unitType is checked on every call, so a later setUnitType switches labels without
		// rebuilding the bundles.
		if (unitType.isUS()) {
			return imperialUnitsBundle;
		} else {
			return metricUnitsBundle;
		}
	}

	/**
	 * Returns the SI bundle whatever unitType is.
	 */
	public static UnitsResource getSiText() {
		return siUnitBundle;
	}

	/**
	 * Parses with PrimitiveUtils.parseDouble, then converts as the double overload does.
	 */
	public static double convert_to_m(String n) {
		return convert_to_m(PrimitiveUtils.parseDouble(n));
	}

	/**
	 * Takes a displayed length (inches for US, millimetres otherwise) and returns metres: 10 in
	 * gives 10 / 39.3701 ≈ 0.254, and 250 mm gives 0.25.
	 */
	public static double convert_to_m(double n) {
		if (unitType.isUS()) {
			return in_to_m(n);
		} else {
			return n / 1000.0;
		}
	}

	public static String convert_from_m(String n) {
		return convert_from_m(PrimitiveUtils.parseDouble(n));
	}

	/**
	 * Inverse of convert_to_m, formatted. In US mode 0.25 m gives "9.843" (9.842525 rounded
	 * half-even to three places). In metric mode it gives "250.0", because '##0.0#' keeps at least
	 * one decimal.
	 */
	public static String convert_from_m(double n) {
		if (unitType.isUS()) {
			return ONE_TO_THREE_DECIMALS.format(m_to_in(n));
		} else {
			return ONE_TO_TWO_DECIMALS.format(n * 1000.0);
		}
	}

	/**
	 * Same conversion with a fixed number of decimals, three for inches and two for millimetres,
	 * so 0.25 m prints "9.843" or "250.00".
	 */
	public static String convert_from_m_movetab(double n) {
		if (unitType.isUS()) {
			return THREE_DECIMALS.format(m_to_in(n));
		} else {
			return TWO_DECIMALS.format(n * 1000.0);
		}
	}

	/**
	 * Applies one pattern of one to three decimals to both unit systems.
	 */
	public static String convert_from_m_max3dec(double n) {
		return convert_from_m(n, ONE_TO_THREE_DECIMALS);
	}

	/**
	 * The caller's format is used for inches and millimetres alike, so its decimals do not change
	 * with the unit.
	 */
	public static String convert_from_m(double n, DecimalFormat df) {
		if (unitType.isUS()) {
			return df.format(m_to_in(n));
		} else {
			return df.format(n * 1000.0);
		}
	}

	/**
	 * Displayed pounds (US) become kilograms; metric input is already kilograms and passes
	 * through.
	 */
	public static double convert_to_kg(double n) {
		if (unitType.isUS()) {
			return lb_to_kg(n);
		} else {
			return n;
		}
	}

	/**
	 * 2 kg prints "4.41" in US mode (4.40924524 rounded to two places) and "2.00" otherwise.
	 */
	public static String convert_from_kg(double n) {
		if (unitType.isUS()) {
			return TWO_DECIMALS.format(kg_to_lb(n));
		} else {
			return TWO_DECIMALS.format(n);
		}
	}

	/**
	 * US input is Fahrenheit: 212 gives (212 - 32) * 5/9 = 100.
	 */
	public static double convert_to_celsius(double n) {
		if (unitType.isUS()) {
			return F_to_celsius(n);
		} else {
			return n;
		}
	}
	
	/**
	 * 100 °C prints "212.0" in US mode and "100.0" otherwise.
	 */
	public static String convert_from_celsius(double n) {
		if (unitType.isUS()) {
			return ONE_DECIMAL.format(celsius_to_F(n));
		} else {
			return ONE_DECIMAL.format(n);
		}
	}

	public static double convert_to_N(String n) {
		return convert_to_N(PrimitiveUtils.parseDouble(n));
	}

	/**
	 * US input is pounds-force: 1 lbf gives 1 / 0.224808943 ≈ 4.448 N. Metric input is already
	 * newtons and passes through.
	 */
	public static double convert_to_N(double n) {
		if (unitType.isUS()) {
			return lb_force_to_N(n);
		} else {
			return n;
		}
	}

	/**
	 * 10 N prints "2.25" in US mode (2.24808943 rounded to two places) and "10.0" otherwise.
	 */
	public static String convert_from_N(double n) {
		if (unitType.isUS()) {
			return ONE_TO_TWO_DECIMALS.format(N_to_lb_force(n));
		} else {
			return ONE_TO_TWO_DECIMALS.format(n);
		}
	}

	public static double convert_to_Nm(String n) {
		return convert_to_Nm(PrimitiveUtils.parseDouble(n));
	}

	/**
	 * In US mode 1 lbf·ft gives 1 / 0.7375621 ≈ 1.356 N·m.
	 */
	public static double convert_to_Nm(double n) {
		if (unitType.isUS()) {
			return lbft_to_Nm(n);
		} else {
			return n;
		}
	}

	public static String convert_from_Nm(double n) {
		if (unitType.isUS()) {
			return ONE_TO_TWO_DECIMALS.format(Nm_to_lbft(n));
		} else {
			return ONE_TO_TWO_DECIMALS.format(n);
		}
	}

	/**
	 * Speeds follow the length rule: the input is in/s for US and mm/s otherwise, and the result
	 * is m/s, so 500 mm/s gives 0.5.
	 */
	public static double convert_to_m_s(double n) {
		if (unitType.isUS()) {
			return in_s_to_m_s(n);
		} else {
			return n / 1000.0;
		}
	}

	public static double convert_to_m_s(String n) {
		return convert_to_m_s(PrimitiveUtils.parseDouble(n));
	}

	/**
	 * The caller picks one format per unit system. The metric branch shows mm/s, so 0.5 m/s hands
	 * 500.0 to metricFormat.
	 */
	public static String convert_from_m_s(double n, DecimalFormat metricFormat, DecimalFormat inchFormat) {
		if (unitType.isUS()) {
			return inchFormat.format(m_s_to_in_s(n));
		} else {
			return metricFormat.format(n * 1000.0);
		}
	}

	public static double convert_to_m_s2(String n) {
		return convert_to_m_s2(PrimitiveUtils.parseDouble(n));
	}

	/**
	 * Accelerations scale like lengths: the input is in/s² or mm/s², and the result is m/s².
	 */
	public static double convert_to_m_s2(double n) {
		if (unitType.isUS()) {
			return in_s2_to_m_s2(n);
		} else {
			return n / 1000.0;
		}
	}

	public static String convert_from_m_s2(double n, DecimalFormat metricFormat, DecimalFormat inchFormat) {
		if (unitType.isUS()) {
			return inchFormat.format(m_s2_to_in_s2(n));
		} else {
			return metricFormat.format(n * 1000.0);
		}
	}

	/**
	 * US input goes through in_to_m and then lb_to_kg, so it is divided by both 39.3701 and
	 * 2.20462262. Metric input passes through unchanged.
	 */
	public static double convert_to_kg_m_s(double n) {
		if (unitType.isUS()) {
			return lb_to_kg(in_to_m(n));
		} else {
			return n;
		}
	}

	/**
	 * Inverse of convert_to_kg_m_s, shown with one decimal. In US mode the value is multiplied by
	 * both factors, so 1 prints "86.8" (39.3701 × 2.20462262 ≈ 86.796).
	 */
	public static String convert_from_kg_m_s(double n) {
		if (unitType.isUS()) {
			return ONE_DECIMAL.format(kg_to_lb(m_to_in(n)));
		} else {
			return ONE_DECIMAL.format(n);
		}
	}
	
	/**
	 * Length, speed and acceleration helpers all scale by M_TO_IN, because each of these units
	 * differs from its inch form by the same factor.
	 */
	private static double m_to_in(double m) {
		return m * M_TO_IN;
	}
	private static double in_to_m(double in) {
		return in / M_TO_IN;
	}
	private static double kg_to_lb(double kg) {
		return kg * KG_TO_LB;
	}
	private static double lb_to_kg(double lb) {
		return lb / KG_TO_LB;
	}
	/**
	 * 0 °C gives 32 °F.
	 */
	public static double celsius_to_F(double C) {
		return ((C * 1.8) + 32.0);
	}
	/**
	 * 0.5555555555555556 is 5/9 as a double; 32 °F gives 0 °C.
	 */
	public static double F_to_celsius(double F) {
		return ((F - 32.0) * 0.5555555555555556);
	}
	private static double N_to_lb_force(double N) {
		return N * N_TO_LB_FORCE;
	}
	private static double lb_force_to_N(double lb_force) {
		return lb_force / N_TO_LB_FORCE;
	}
	private static double Nm_to_lbft(double Nm) {
		return Nm * NM_TO_LBFT;
	}
	private static double lbft_to_Nm(double lbft) {
		return lbft / NM_TO_LBFT;
	}
	private static double m_s_to_in_s(double m_s) {
		return m_s * M_TO_IN;
	}
	private static double in_s_to_m_s(double in_s) {
		return in_s / M_TO_IN;
	}
	private static double m_s2_to_in_s2(double m_s2) {
		return m_s2 * M_TO_IN;
	}
	private static double in_s2_to_m_s2(double in_s2) {
		return in_s2 / M_TO_IN;
	}
	
	/**
	 * convertFrom formats with two decimals and parses the string back, so the result is rounded
	 * before it is returned. In US mode 1 kg comes out near 2.2, not 2.20462262.
	 */
	public static UnitsConverter getKgConverter() {
		return new UnitsConverter() {
			
			@Override
			public double convertFrom(double value) {
				return PrimitiveUtils.parseDouble(Units.convert_from_kg(value));
			}
			
			@Override
			public double convertTo(double value) {
				return Units.convert_to_kg(value);
			}

			@Override
			public String getUnit() {
				// The label is looked up on each call, so it follows the current unitType.
				return Units.getText().unitKg();
			}
		};
	}
	
	/**
	 * Same round trip through text, using the momentum conversions, so convertFrom keeps one
	 * decimal.
	 */
	public static UnitsConverter getKgMsConverter() {
		return new UnitsConverter() {
			
			@Override
			public double convertFrom(double value) {
				return PrimitiveUtils.parseDouble(Units.convert_from_kg_m_s(value));
			}
			
			@Override
			public double convertTo(double value) {
				return Units.convert_to_kg_m_s(value);
			}
			
			@Override
			public String getUnit() {
				return Units.getText().unitKgMS();
			}
		};
	}
	
	/**
	 * Identity conversion with the metric label, whatever the unit type.
	 */
	public static UnitsConverter getKgMsConverterSI() {
		return new UnitsConverter() {
			
			@Override
			public double convertFrom(double value) {
				return value;
			}
			
			@Override
			public double convertTo(double value) {
				return value;
			}
			
			@Override
			public String getUnit() {
				return metricUnitsBundle.unitKgMS();
			}
		};
	}
	
	/**
	 * Round-trips through the one-to-two-decimal string from convert_from_Nm, so convertFrom has
	 * at most two decimals.
	 */
	public static UnitsConverter getTorqueConverter() {
		return new UnitsConverter() {
			
			@Override
			public double convertFrom(double value) {
				return PrimitiveUtils.parseDouble(Units.convert_from_Nm(value));
			}
			
			@Override
			public double convertTo(double value) {
				return Units.convert_to_Nm(value);
			}

			@Override
			public String getUnit() {
				return Units.getText().unitNm();
			}
		};
	}
	
	/**
	 * Same pattern for forces; convertFrom output has at most two decimals.
	 */
	public static UnitsConverter getNewtonsConverter() {
		return new UnitsConverter() {
			
			@Override
			public double convertFrom(double value) {
				return PrimitiveUtils.parseDouble(Units.convert_from_N(value));
			}
			
			@Override
			public double convertTo(double value) {
				return Units.convert_to_N(value);
			}

			@Override
			public String getUnit() {
				return getText().unitN();
			}
		};
	}
	
	public static UnitsConverter getNewtonsConverterSI() {
		return new UnitsConverter() {
			
			@Override
			public double convertFrom(double value) {
				return value;
			}
			
			@Override
			public double convertTo(double value) {
				return value;
			}
			
			@Override
			public String getUnit() {
				return metricUnitsBundle.unitN();
			}
		};
	}

	/**
	 * Power has no imperial form here. Values pass through unchanged, while the label still comes
	 * from the current bundle.
	 */
	public static UnitsConverter getWattConverter() {
		return new UnitsConverter() {
			
			@Override
			public double convertFrom(double value) {
				return value;
			}
			
			@Override
			public double convertTo(double value) {
				return value;
			}

			@Override
			public String getUnit() {
				return getText().unitW();
			}
		};
	}
	
	/**
	 * Stored values are metres. convertFrom rounds through convert_from_m (up to three decimals
	 * for inches, up to two for millimetres), and convertTo reverses the conversion.
	 */
	public static UnitsConverter getMetersConverter() {
		return new UnitsConverter() {

			public double convertFrom(double controllerValue) {
				return PrimitiveUtils.parseDouble(Units.convert_from_m(controllerValue));
			}

			public double convertTo(double guiValue) {
				return Units.convert_to_m(guiValue);
			}

			public String getUnit() {
				return getText().unitMm();
			}
		};
	}

	/**
	 * Unlike getMmPerSecondConverter, the stored value here is already mm/s. US mode divides by
	 * 1000 and converts to in/s, so 254 mm/s gives about 10; metric values pass through.
	 */
	public static UnitsConverter getMmSConverter() {
		return new UnitsConverter() {
			public double convertFrom(double value) {
				if (unitType.isUS()) {
					return Units.m_s_to_in_s(value/1000);
				} else {
					return value;
				}
			}
			
			// Inverse: converts in/s to m/s, then multiplies by 1000 to return mm/s.
			public double convertTo(double value) {
				if (unitType.isUS()) {
					return Units.in_s_to_m_s(value)*1000;
				} else {
					return value;
				}
			}
			
			public String getUnit() {
				return getText().unitMmS();
			}
		};
	}
	
	/**
	 * The stored value is millimetres, converted the same way as in getMmSConverter: 25.4 mm gives
	 * about 1 in.
	 */
	public static UnitsConverter getMmConverter() {
		return new UnitsConverter() {
			public double convertFrom(double value) {
				if (unitType.isUS()) {
					return Units.m_to_in(value/1000);
				} else {
					return value;
				}
			}
			
			public double convertTo(double value) {
				if (unitType.isUS()) {
					return Units.in_to_m(value)*1000;
				} else {
					return value;
				}
			}
			
			public String getUnit() {
				return getText().unitMm();
			}
		};
	}
	
	/**
	 * The stored value is m/s. Metric mode multiplies by 1000 to show mm/s (0.25 gives 250), and
	 * US mode converts straight to in/s.
	 */
	public static UnitsConverter getMmPerSecondConverter() {
		return new UnitsConverter() {
			public double convertFrom(double value) {
				if (unitType.isUS()) {
					return Units.m_s_to_in_s(value);
				} 

				return value*1000;
			}

			public double convertTo(double value) {
				if (unitType.isUS()) {
					return Units.in_s_to_m_s(value);
				}

				return value/1000;
			}

			public String getUnit() {
				return getText().unitMmS();
			}
		};
	}
	
	/**
	 * Same scheme as the speed converter, applied to accelerations: m/s² is stored, and mm/s² or
	 * in/s² is shown.
	 */
	public static UnitsConverter getMmPerSecond2Converter() {
		return new UnitsConverter() {
			public double convertFrom(double value) {
				if (unitType.isUS()) {
					return Units.m_s2_to_in_s2(value);
				} 

				return value*1000;
			}

			public double convertTo(double value) {
				if (unitType.isUS()) {
					return Units.in_s2_to_m_s2(value);
				}

				return value/1000;
			}

			public String getUnit() {
				return getText().unitMmS2();
			}
		};
	}
	
	/**
	 * Identity in both directions; only the label depends on unitType.
	 */
	public static UnitsConverter getMetersPerSecondConverterSI() {
		return new UnitsConverter() {

			public double convertFrom(double controllerValue) {
				return controllerValue;
			}

			public double convertTo(double guiValue) {
				return guiValue;
			}

			public String getUnit() {
				return getText().unitMS();
			}
		};
	}

	/**
	 * Stored radians, shown degrees: π gives 180, and convertTo(90) gives π/2.
	 */
	public static UnitsConverter getDegreesConverter() {
		return new UnitsConverter() {

			public double convertFrom(double value) {
				return Math.toDegrees(value);
			}

			public double convertTo(double value) {
				return Math.toRadians(value);
			}

			public String getUnit() {
				return getText().unitDegrees();
			}
		};
	}


	public static UnitsConverter getRadiansConverter() {
		return new UnitsConverter() {

			public double convertFrom(double value) {
				return value;
			}

			public double convertTo(double value) {
				return value;
			}

			public String getUnit() {
				return getText().unitRad();
			}
		};
	}
	
	/**
	 * Same radian-to-degree mapping, applied to rates per second.
	 */
	public static UnitsConverter getDegreesPerSecondConverter() {
		return new UnitsConverter() {

			public double convertFrom(double value) {
				return Math.toDegrees(value);
			}

			public double convertTo(double value) {
				return Math.toRadians(value);
			}
			public String getUnit() {
				return getText().unitDegS();
			}
		};
	}

	public static UnitsConverter getDegreesPerSecond2Converter() {
		return new UnitsConverter() {

			public double convertFrom(double value) {
				return Math.toDegrees(value);
			}

			public double convertTo(double value) {
				return Math.toRadians(value);
			}

			public String getUnit() {
				return getText().unitDegS2();
			}
		};
	}

	public static UnitsConverter getRadiansPerSecondConverterSI() {
		return new UnitsConverter() {

			public double convertFrom(double value) {
				return value;
			}

			public double convertTo(double value) {
				return value;
			}

			public String getUnit() {
				return getText().unitRadS();
			}
		};
	}

	/**
	 * Stored seconds, shown milliseconds: 0.5 gives 500.
	 */
	public static UnitsConverter getTimeConverter() {
		return new UnitsConverter() {
			
			public double convertFrom(double controllerValue) {
				return controllerValue*1000;
			}

			public double convertTo(double guiValue) {
				return guiValue/1000;
			}

			public String getUnit() {
				return getText().unitMs();
			}
		};
	}

	/**
	 * This class and UnitsValueConverterFactory each keep their own static copy of the unit type,
	 * so changing it through this method keeps the two in step.
	 */
	public static void setUnitType(UnitType unitType) {
		Units.unitType = unitType;
		UnitsValueConverterFactory.setUnitType(unitType);
	}
}
