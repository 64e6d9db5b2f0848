/*
 * Names a 24-hour and a 12-hour clock and returns a fixed time pattern string for each; parsing
 * falls back to H24.
 */
package com.ur.swing;

import com.ur.lang.PrimitiveUtils;

public enum HourFormat {
	H24,
	H12
	;

	private static final HourFormat DEFAULT_HOUR_FORMAT = H24;

	/**
	 * Hands parsing to PrimitiveUtils.parseEnum, passing H24 as the default value.
	 */
	public static HourFormat getHourFormat(String hourFormatStr) {
		return PrimitiveUtils.parseEnum(hourFormatStr, HourFormat.class, DEFAULT_HOUR_FORMAT);
	}

	public String getDisplayString() {
		switch (this) {
			case H24:
				return "HH:mm:ss";
			case H12:
				return "h:mm:ss a";
			default:
				// Unreachable while only H24 and H12 exist.
				throw new IllegalArgumentException("Unknown hour format: " + name());
		}
	}

	public String getSimpleDisplayString() {
		switch (this) {
			case H24:
				return "HH";
			case H12:
				return "h";
			default:
				throw new IllegalArgumentException("Unknown hour format: " + name());
		}
	}

}
