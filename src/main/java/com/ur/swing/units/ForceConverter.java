/*
 * Converts force between GUI text and Force values, with text parsed using 0 as the default, and
 * always formats to one decimal.
 */
package com.ur.swing.units;

import com.ur.lang.DecimalFormatFactory;
import com.ur.lang.PrimitiveUtils;
import com.ur.math.Force;

import java.text.Format;

@Deprecated
class ForceConverter implements ValueConverter<String, Force> {

	private final boolean forceSiUnits;

	ForceConverter(boolean forceSiUnits) {
		this.forceSiUnits = forceSiUnits;
	}

	@Override
	public Force fromGui(String value) {
		double number = PrimitiveUtils.parseDouble(value, 0);
		// Newtons are used unless the unit type is US and SI is not forced; only that case uses
		// pounds.
		if (!UnitsValueConverterFactory.unitType.isUS() || forceSiUnits) {
			return Force.from(number, Force.Unit.N);
		}
		return Force.from(number, Force.Unit.LB);
	}

	@Override
	public String fromModel(Force value) {
		if (!UnitsValueConverterFactory.unitType.isUS() || forceSiUnits) {
			return value.getIn(Force.Unit.N) + "";
		}
		return value.getIn(Force.Unit.LB) + "";
	}

	@Override
	public String getUnit() {
		if (forceSiUnits) {
			return Units.getSiText().unitN();
		}
		// The key is the newton one; the imperial resource class in this package overrides it to
		// return the pound-force text.
		return Units.getText().unitN();
	}

	@Override
	public Format getFormat() {
		return DecimalFormatFactory.createHalfEvenDecimalFormat("##0.0");
	}

}
