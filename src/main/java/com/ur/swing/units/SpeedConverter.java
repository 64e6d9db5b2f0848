/*
 * Converts speed between GUI text and Speed values. The unit is SI when the flag is set, inch/s
 * when the shared unit type is US, and mm/s otherwise, and text is parsed with 0 as the default.
 */
package com.ur.swing.units;

import com.ur.lang.DecimalFormatFactory;
import com.ur.lang.PrimitiveUtils;
import com.ur.math.Speed;

import java.text.Format;

@Deprecated
class SpeedConverter implements ValueConverter<String, Speed> {

	private final boolean forceSiUnits;

	SpeedConverter(boolean forceSiUnits) {
		this.forceSiUnits = forceSiUnits;
	}

	@Override
	public Speed fromGui(String value) {
		double number = PrimitiveUtils.parseDouble(value, 0);
		if (forceSiUnits) {
			return Speed.from(number, Speed.Unit.SI);
		}
		if (UnitsValueConverterFactory.unitType.isUS()) {
			return Speed.from(number, Speed.Unit.INCH_S);
		}
		return Speed.from(number, Speed.Unit.MM_S);
	}

	@Override
	public String fromModel(Speed value) {
		if (forceSiUnits) {
			return value.getIn(Speed.Unit.SI) + "";
		}
		if (UnitsValueConverterFactory.unitType.isUS()) {
			return value.getIn(Speed.Unit.INCH_S) + "";
		}
		return value.getIn(Speed.Unit.MM_S) + "";
	}

	@Override
	public String getUnit() {
		if (forceSiUnits) {
			return Units.getSiText().unitMmS();
		}
		// The mm/s key is remapped to in/s by the imperial resource and to m/s by the SI resource.
		return Units.getText().unitMmS();
	}

	@Override
	public Format getFormat() {
		if (forceSiUnits) {
			// SI shows three decimals, US shows two, and mm/s shows whole numbers.
			return DecimalFormatFactory.createHalfEvenDecimalFormat("##0.000");
		}
		if (UnitsValueConverterFactory.unitType.isUS()) {
			return DecimalFormatFactory.createHalfEvenDecimalFormat("##0.00");
		}
		return DecimalFormatFactory.createHalfEvenDecimalFormat("##0");

	}

}
