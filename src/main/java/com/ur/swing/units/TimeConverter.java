/*
 * Converts durations between GUI text and Time values, in SI units when the flag is set and in
 * milliseconds otherwise, with text parsed using 0 as the default.
 */
package com.ur.swing.units;

import com.ur.lang.DecimalFormatFactory;
import com.ur.lang.PrimitiveUtils;
import com.ur.math.Time;

import java.text.Format;

@Deprecated
class TimeConverter implements ValueConverter<String, Time> {

	private final boolean forceSiUnit;

	TimeConverter(boolean forceSiUnit) {
		this.forceSiUnit = forceSiUnit;

	}

	@Override
	public Time fromGui(String value) {
		double number = PrimitiveUtils.parseDouble(value, 0);
		if (forceSiUnit) {
			return Time.from(number, Time.Unit.SI);
		}
		return Time.from(number, Time.Unit.MILLI_SECONDS);
	}

	@Override
	public String fromModel(Time value) {
		if (forceSiUnit) {
			return value.getIn(Time.Unit.SI) + "";
		}
		return value.getIn(Time.Unit.MILLI_SECONDS) + "";
	}

	@Override
	public String getUnit() {
		if (forceSiUnit) {
			return Units.getSiText().unitMs();
		}
		// The SI resource class overrides this millisecond key to return the seconds text.
		return Units.getText().unitMs();
	}

	@Override
	public Format getFormat() {
		if (forceSiUnit) {
			// Forced SI shows three decimals, so 1.5 shows as "1.500"; milliseconds show as whole
			// numbers, such as "1500".
			return DecimalFormatFactory.createHalfEvenDecimalFormat("##0.000");
		}
		return DecimalFormatFactory.createHalfEvenDecimalFormat("##0");
	}

}
