/*
 * Converts lengths between GUI text and Length values. The unit is SI when the flag is set, inches
 * when the shared unit type is US, and millimetres otherwise, and text is parsed with 0 as the
 * default.
 */
package com.ur.swing.units;

import com.ur.lang.DecimalFormatFactory;
import com.ur.lang.PrimitiveUtils;
import com.ur.math.Length;

import java.text.Format;

@Deprecated
class LengthConverter implements ValueConverter<String, Length> {

	private final boolean forceSiUnits;

	LengthConverter(boolean forceSiUnit) {
		this.forceSiUnits = forceSiUnit;
	}

	@Override
	public Length fromGui(String value) {
		double number = PrimitiveUtils.parseDouble(value, 0);
		if (forceSiUnits) {
			return Length.from(number, Length.Unit.SI);
		}
		if (UnitsValueConverterFactory.unitType.isUS()) {
			return Length.from(number, Length.Unit.INCH);
		}
		return Length.from(number, Length.Unit.MM);
	}

	@Override
	public String fromModel(Length value) {
		if (forceSiUnits) {
			return value.getIn(Length.Unit.SI) + "";
		}
		if (UnitsValueConverterFactory.unitType.isUS()) {
			return value.getIn(Length.Unit.INCH) + "";
		}
		return value.getIn(Length.Unit.MM) + "";
	}

	@Override
	public String getUnit() {
		if (forceSiUnits) {
			return Units.getSiText().unitMm();
		}
		// The label key is the millimetre one; the imperial resource overrides it to give inches,
		// and the SI resource overrides it to give metres.
		return Units.getText().unitMm();
	}

	@Override
	public Format getFormat() {
		if (forceSiUnits) {
			// Forced SI shows three decimals, so 0.1234 m shows as "0.123"; inches get two
			// decimals and millimetres get none.
			return DecimalFormatFactory.createHalfEvenDecimalFormat("##0.000");

		}
		if (UnitsValueConverterFactory.unitType.isUS()) {
			return DecimalFormatFactory.createHalfEvenDecimalFormat("##0.00");
		}
		return DecimalFormatFactory.createHalfEvenDecimalFormat("##0");

	}

}
