// Stand-in for the maker's com.ur.lang library: only the members this bundle calls.
package com.ur.lang;

import java.util.Arrays;
import java.util.regex.Pattern;

public final class StringUtils {

	private StringUtils() {
	}

	public static boolean isNullOrEmpty(String text) {
		return text == null || text.isEmpty();
	}

	public static boolean isNullOrOnlyWhitespace(String text) {
		return text == null || text.trim().isEmpty();
	}

	/** The parts of the text between occurrences of the delimiter (taken literally). */
	public static Iterable<String> split(String delimiter, String text) {
		return Arrays.asList(text.split(Pattern.quote(delimiter)));
	}
}
