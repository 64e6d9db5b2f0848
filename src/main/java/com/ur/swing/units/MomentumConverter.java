/*
 * Converts momentum between GUI text and Momentum values, using kg·m/s or lb·in/s and parsing text
 * with 0 as the default.
 */
package com.ur.swing.units;

import com.ur.lang.DecimalFormatFactory;
import com.ur.lang.PrimitiveUtils;
import com.ur.math.Momentum;

import java.text.Format;

@Deprecated
class MomentumConverter implements ValueConverter<String, Momentum> {

	private final boolean forceSiUnits;

	MomentumConverter(boolean forceSiUnits) {
		this.forceSiUnits = forceSiUnits;
	}

	@Override
	public Momentum fromGui(String value) {
		double number = PrimitiveUtils.parseDouble(value, 0);
		// kg·m/s is used unless the unit type is US and SI is not forced; the same test picks the
		// format in getFormat.
		if (!UnitsValueConverterFactory.unitType.isUS() || forceSiUnits) {
			return Momentum.create(number, Momentum.Unit.KG_METERS_PER_SECOND);
		}
		return Momentum.create(number, Momentum.Unit.LBS_INCHES_PER_SECOND);
	}

	@Override
	public String fromModel(Momentum value) {
		if (!UnitsValueConverterFactory.unitType.isUS() || forceSiUnits) {
			return value.toUnit(Momentum.Unit.KG_METERS_PER_SECOND) + "";
		}
		return value.toUnit(Momentum.Unit.LBS_INCHES_PER_SECOND) + "";
	}

	@Override
	public String getUnit() {
		if (forceSiUnits) {
			return Units.getSiText().unitKgMS();
		}
		// The imperial resource class overrides this key to return the lb·in/s text.
		return Units.getText().unitKgMS();
	}

	@Override
	public Format getFormat() {
		if (!UnitsValueConverterFactory.unitType.isUS() || forceSiUnits) {
			// Metric values get one decimal and US values get whole numbers.
			return DecimalFormatFactory.createHalfEvenDecimalFormat("##0.0");
		}
		return DecimalFormatFactory.createHalfEvenDecimalFormat("##0");
	}

}
