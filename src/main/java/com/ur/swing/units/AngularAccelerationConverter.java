/*
 * Converts angular acceleration between GUI text and AngularAcceleration values, in SI units when
 * the flag is set and in degrees-based units otherwise. Text is parsed with 0 as the default.
 */
package com.ur.swing.units;

import com.ur.lang.DecimalFormatFactory;
import com.ur.lang.PrimitiveUtils;
import com.ur.math.AngularAcceleration;

import java.text.Format;

@Deprecated
class AngularAccelerationConverter implements ValueConverter<String, AngularAcceleration> {

	private boolean forceSiUnits;

	AngularAccelerationConverter(boolean forceSiUnits) {
		this.forceSiUnits = forceSiUnits;
	}

	@Override
	public AngularAcceleration fromGui(String value) {
		double number = PrimitiveUtils.parseDouble(value, 0);

		if (forceSiUnits) {
			return AngularAcceleration.from(number, AngularAcceleration.Unit.SI);
		}
		return AngularAcceleration.from(number, AngularAcceleration.Unit.DEGREES);
	}

	@Override
	public String fromModel(AngularAcceleration value) {
		if (forceSiUnits) {
			return String.valueOf(value.getIn(AngularAcceleration.Unit.SI));
		}
		return String.valueOf(value.getIn(AngularAcceleration.Unit.DEGREES));
	}

	@Override
	public String getUnit() {
		// The label follows the same flag: the rad/s² text from the SI resource when it is set,
		// the deg/s² text otherwise.
		return forceSiUnits ? Units.getSiText().unitRadS2() : Units.getText().unitDegS2();
	}

	@Override
	public Format getFormat() {
		if (forceSiUnits) {
			// SI values get two decimals and degree values get one.
			return DecimalFormatFactory.createHalfEvenDecimalFormat("##0.00");
		}
		return DecimalFormatFactory.createHalfEvenDecimalFormat("##0.0");
	}

}
