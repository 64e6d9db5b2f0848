/*
 * Maps values between a GUI form and a model form, and also supplies a unit label and an optional
 * Format for display. The double-based implementations hand the numeric conversion to a
 * UnitsConverter and parse or format the text around it. The integer and string implementations
 * need no unit conversion. DUMMY_CONVERTER and INTEGER_CONVERTER are single instances held by the
 * interface and reused by everyone who refers to them.
 */
package com.ur.swing.units;

import com.ur.lang.DecimalFormatFactory;
import com.ur.lang.Defense;
import com.ur.lang.PrimitiveUtils;

import java.text.Format;
import java.text.NumberFormat;

/**
 * Generic converter for converting between GUI and model values
 *
 * @param <G> GUI type
 * @param <M> Model type
 */
public interface ValueConverter<G, M> {
	/**
	 * DUMMY_CONVERTER returns strings unchanged and reports no unit.
	 */
	static ValueConverter<String, String> DUMMY_CONVERTER = new StringConverter();
	static IntegerConverter INTEGER_CONVERTER = new IntegerConverter();
	
	M fromGui(final G guiValue);
	G fromModel(final M modelValue);
	
	String getUnit();
	
	Format getFormat();
	
	static class DoubleConverter implements ValueConverter<String, Double> {
		/**
		 * There is no setter, so this stays 0.0 and is the value fromGui falls back to.
		 */
		private double defaultValue = 0.0d;
        private final UnitsConverter conversionConverter;
        private NumberFormat formatter;

        public DoubleConverter(final UnitsConverter conversionConverter) {
            this(conversionConverter, "##0.0");
        }

        public DoubleConverter(final UnitsConverter conversionConverter, final String pattern) {
            Defense.notNull(conversionConverter, "Must provide a conversion converter");
			this.conversionConverter = conversionConverter;
			this.formatter = DecimalFormatFactory.createHalfEvenDecimalFormat(pattern);
		}

		/**
		 * The formatter may be null. fromModel then prints the raw double, and getFormat returns
		 * null.
		 */
		public DoubleConverter(final UnitsConverter conversionConverter, final NumberFormat formatter) {
			Defense.notNull(conversionConverter, "Must provide a conversion converter");
			this.conversionConverter = conversionConverter;
			this.formatter = formatter;
		}
		
		/**
		 * Text is parsed with a 0.0 fallback and then passed to convertTo. If any exception
		 * occurs, 0.0 is returned directly, without conversion.
		 */
		public Double fromGui(final String guiValue) {
			try {
				return conversionConverter.convertTo(PrimitiveUtils.parseDouble(guiValue, defaultValue));
			} catch (Exception e) {
				return defaultValue;
			}
		}

		/**
		 * A null model value throws inside the try and yields an empty string. With no formatter
		 * the raw double text is returned, so 2.5 prints as "2.5".
		 */
		public String fromModel(final Double modelValue) {
			try {
                if (formatter == null) {
					return new StringBuilder().append(conversionConverter.convertFrom(modelValue.doubleValue())).toString();
				} else {
					return formatter.format(conversionConverter.convertFrom(modelValue.doubleValue()));
				}
			} catch (Exception e) {
				return "";
			}
		}

		public String getUnit() {
			return conversionConverter.getUnit();
		}
		
		public Format getFormat() {
			return formatter;
		}
	}
	
	/**
	 * Converts the same way as DoubleConverter but never formats, so getFormat is null and
	 * fromModel returns the full double text.
	 */
	static class SimpleDoubleConverter implements ValueConverter<String, Double> {
		private double defaultValue = 0.0d;
        private final UnitsConverter conversionConverter;

        public SimpleDoubleConverter(final UnitsConverter conversionConverter) {
            this.conversionConverter = conversionConverter;
        }

        public Double fromGui(final String guiValue) {
			try {
				return conversionConverter.convertTo(PrimitiveUtils.parseDouble(guiValue, defaultValue));
			} catch (Exception e) {
				return defaultValue;
			}
		}

		public String fromModel(final Double modelValue) {
			try {
                return new StringBuilder().append(conversionConverter.convertFrom(modelValue.doubleValue())).toString();
			} catch (Exception e) {
				return "";
			}
		}

		public String getUnit() {
			return conversionConverter.getUnit();
		}
		
		public Format getFormat() {
			return null;
		}
	}
	
	static class IntegerConverter implements ValueConverter<String, Integer> {
		private NumberFormat formatter;

        public IntegerConverter() {
			formatter = DecimalFormatFactory.createHalfEvenDecimalFormat("##0");
		}
		
		/**
		 * No fallback here: text that is not an integer throws NumberFormatException to the
		 * caller. The formatter is used only by getFormat.
		 */
		public Integer fromGui(final String guiValue) {
			return Integer.parseInt(guiValue);
		}

		/**
		 * A null value throws NullPointerException.
		 */
		public String fromModel(final Integer modelValue) {
			return modelValue.toString();
		}

		public String getUnit() {
			return "";
		}
		
		public Format getFormat() {
			return formatter;
		}
	}

	static class StringConverter implements ValueConverter<String, String> {

        public String fromGui(final String guiValue) {
			return guiValue;
		}

		public String fromModel(final String modelValue) {
			return modelValue;
		}

		public String getUnit() {
			return "";
		}
		
		public Format getFormat() {
			return null;
		}
	}

	/**
	 * Passes strings through unchanged but reports a fixed unit label.
	 */
	static class SimpleUnitConverter extends StringConverter {
        private final String units;

        public SimpleUnitConverter(final String units) {
            this.units = units;
        }

        @Override
		public String getUnit() {
			return units;
		}
	}
}
