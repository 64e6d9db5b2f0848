package com.ur.swing;

import com.ur.swing.number.Mode;
import com.ur.swing.units.UnitsConverter;
import com.ur.swing.validation.ValidationStrategy;

import java.text.Format;

/**
 * A field for a value with a unit, a format, an input mode and validation rules.
 */
public interface InputView {

	void setConverter(UnitsConverter converter);

	void setUnit(String unit);

	/**
	 * Warnings come from these strategies and errors from those given to
	 * setErrorValidationStrategy.
	 */
	void setWarningValidationStrategy(ValidationStrategy... validationStrategy);

	void setErrorValidationStrategy(ValidationStrategy... validationStrategy);

	void setMode(Mode mode);

	void setFormat(Format format);

	void setRestrictionsText(String restrictionsText);
}
