/*
 * Converts angles between GUI text and Angle values, in SI units when the flag is set and in
 * degrees otherwise; the shared US/metric setting plays no part.
 */
package com.ur.swing.units;

import com.ur.lang.DecimalFormatFactory;
import com.ur.lang.PrimitiveUtils;
import com.ur.math.Angle;

import java.text.Format;

@Deprecated
class AngleConverter implements ValueConverter<String, Angle> {

	private boolean forceSiUnits;

	AngleConverter(boolean forceSiUnits) {
		this.forceSiUnits = forceSiUnits;
	}

	@Override
	public Angle fromGui(String value) {
		// Text is parsed with 0 as the default before the unit is chosen.
		double number = PrimitiveUtils.parseDouble(value, 0);

		if (forceSiUnits) {
			return Angle.from(number, Angle.Unit.SI);
		}
		return Angle.from(number, Angle.Unit.DEGREES);
	}

	@Override
	public String fromModel(Angle value) {
		if (forceSiUnits) {
			return String.valueOf(value.getIn(Angle.Unit.SI));
		}
		return String.valueOf(value.getIn(Angle.Unit.DEGREES));
	}

	@Override
	public String getUnit() {
		return forceSiUnits ? Units.getSiText().unitDegrees() : Units.getText().unitDegrees();
	}

	@Override
	public Format getFormat() {
		if (forceSiUnits) {
			// The SI value gets two decimals and degrees get one.
			return DecimalFormatFactory.createHalfEvenDecimalFormat("##0.00");
		}
		return DecimalFormatFactory.createHalfEvenDecimalFormat("##0.0");
	}

}
