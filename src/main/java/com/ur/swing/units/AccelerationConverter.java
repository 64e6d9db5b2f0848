/*
 * Converts acceleration between the text of a GUI field and an Acceleration value. The unit is SI
 * when the flag is set, inch/s² when the shared unit type is US, and mm/s² otherwise. Text is
 * parsed with 0 as the default, and fromModel gives unformatted text.
 */
package com.ur.swing.units;

import com.ur.lang.DecimalFormatFactory;
import com.ur.lang.PrimitiveUtils;
import com.ur.math.Acceleration;

import java.text.Format;

@Deprecated
class AccelerationConverter implements ValueConverter<String, Acceleration> {

	private final boolean forceSiUnits;

	AccelerationConverter(boolean forceSiUnits) {
		this.forceSiUnits = forceSiUnits;
	}

	@Override
	public Acceleration fromGui(String value) {
		double number = PrimitiveUtils.parseDouble(value, 0);

		if (forceSiUnits) {
			return Acceleration.from(number, Acceleration.Unit.SI);
		}

		if (UnitsValueConverterFactory.unitType.isUS()) {
			return Acceleration.from(number, Acceleration.Unit.INCH_S2);
		}

		return Acceleration.from(number, Acceleration.Unit.MM_S2);
	}

	@Override
	public String fromModel(Acceleration value) {

		if (forceSiUnits) {
			return "" + value.getIn(Acceleration.Unit.SI);
		}

		if (UnitsValueConverterFactory.unitType.isUS()) {
			return "" + value.getIn(Acceleration.Unit.INCH_S2);

		}
		return "" + value.getIn(Acceleration.Unit.MM_S2);

	}

	@Override
	public String getUnit() {
		if (forceSiUnits) {
			return Units.getSiText().unitMS2();
		}
		// The key used here is the mm/s² one; the imperial resource class in this package
		// overrides it to return the in/s² text.
		return Units.getText().unitMmS2();
	}

	@Override
	public Format getFormat() {
		if (forceSiUnits) {
			// SI shows three decimals, US shows two, and mm/s² shows whole numbers.
			return DecimalFormatFactory.createHalfEvenDecimalFormat("##0.000");
		}
		if (UnitsValueConverterFactory.unitType.isUS()) {
			return DecimalFormatFactory.createHalfEvenDecimalFormat("##0.00");
		}
		return DecimalFormatFactory.createHalfEvenDecimalFormat("##0");
	}

}
