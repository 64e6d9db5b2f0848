/*
 * A number field variant that ignores every setBorder call, so it never shows a border; its
 * constructors just pass their arguments on to NumberFieldBorderable.
 */
package com.ur.swing.number;

import com.ur.swing.units.ValueConverter;

import javax.swing.border.Border;

@SuppressWarnings("serial")
public class NumberField extends NumberFieldBorderable {

	public NumberField() {
		super();
	}

	public NumberField(ValueConverter converter) {
		super(converter);
	}

	public NumberField(ValueConverter converter, boolean allowEmptyValue) {
		super(converter, allowEmptyValue);
	}

	@Deprecated
	public NumberField(String unit) {
		super(unit);
	}

	@Override
	public void setBorder(Border border) {
		//WE DON'T WANT BORDERS
		
	}
}
