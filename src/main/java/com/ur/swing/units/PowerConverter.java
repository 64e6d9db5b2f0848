/*
 * Converts power between GUI text and Power values, always in SI units with the watt label and
 * whole-number format; no flag or US setting applies, and text is parsed with 0 as the default.
 */
package com.ur.swing.units;

import com.ur.lang.DecimalFormatFactory;
import com.ur.lang.PrimitiveUtils;
import com.ur.math.Power;

import java.text.Format;

@Deprecated
class PowerConverter implements ValueConverter<String, Power> {

	@Override
	public Power fromGui(String value) {
		double number = PrimitiveUtils.parseDouble(value, 0);
		return Power.from(number, Power.Unit.SI);
	}

	@Override
	public String fromModel(Power value) {
		return value.getIn(Power.Unit.SI) + "";
	}

	@Override
	public String getUnit() {
		return Units.getText().unitW();
	}

	@Override
	public Format getFormat() {
		return DecimalFormatFactory.createHalfEvenDecimalFormat("##0");
	}

}
