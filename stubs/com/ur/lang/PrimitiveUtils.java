// Stand-in for the maker's com.ur.lang library: only the members this bundle calls.
package com.ur.lang;

public final class PrimitiveUtils {

	private PrimitiveUtils() {
	}

	/** Parses the text as a double; text that does not parse gives 0. */
	public static double parseDouble(String text) {
		return parseDouble(text, 0);
	}

	/** Parses the text (trimmed) as a double; null or text that does not parse gives the default. */
	public static double parseDouble(String text, double defaultValue) {
		if (text == null) {
			return defaultValue;
		}
		try {
			return Double.parseDouble(text.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/** The constant of the given name; null or an unknown name gives the default. */
	public static <E extends Enum<E>> E parseEnum(String text, Class<E> type, E defaultValue) {
		if (text == null) {
			return defaultValue;
		}
		try {
			return Enum.valueOf(type, text.trim());
		} catch (IllegalArgumentException e) {
			return defaultValue;
		}
	}

	/**
	 * The follower's new text when its number is lower than the leader's: the leader's text, so
	 * the follower moves up to it. Null when the follower is not lower, or either does not parse.
	 */
	public static String moveNumberIfLower(String leader, String follower) {
		double leaderValue = parseDouble(leader, Double.NaN);
		double followerValue = parseDouble(follower, Double.NaN);
		if (followerValue < leaderValue) {
			return leader.trim();
		}
		return null;
	}
}
