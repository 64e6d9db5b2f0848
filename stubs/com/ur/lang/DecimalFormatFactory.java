// Stand-in for the maker's com.ur.lang library: only the members this bundle calls.
package com.ur.lang;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class DecimalFormatFactory {

	private static final char DEFAULT_MINUS_SIGN = '-';

	private DecimalFormatFactory() {
	}

	/** A format of the pattern in the default locale that rounds half-even. */
	public static DecimalFormat createHalfEvenDecimalFormat(String pattern) {
		return createHalfEvenDecimalFormatWithLocale(pattern, Locale.getDefault(Locale.Category.FORMAT));
	}

	/** A format of the pattern with the locale's symbols that rounds half-even. */
	public static DecimalFormat createHalfEvenDecimalFormatWithLocale(String pattern, Locale locale) {
		DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(locale));
		format.setRoundingMode(RoundingMode.HALF_EVEN);
		return format;
	}

	public static char getDefaultMinusSign() {
		return DEFAULT_MINUS_SIGN;
	}
}
