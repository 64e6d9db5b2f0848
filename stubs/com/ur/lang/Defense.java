// Stand-in for the maker's com.ur.lang library: only the members this bundle calls.
package com.ur.lang;

/**
 * Argument checks that throw when they fail.
 */
public final class Defense {

	private Defense() {
	}

	public static void notNull(Object object) {
		notNull(object, "Argument cannot be null");
	}

	public static void notNull(Object object, String message) {
		if (object == null) {
			throw new NullPointerException(message);
		}
	}

	public static void isNull(Object object, String message) {
		if (object != null) {
			throw new IllegalArgumentException(message);
		}
	}

	public static void isInstanceOf(Object object, Class<?> type) {
		if (!type.isInstance(object)) {
			throw new IllegalArgumentException("Expected an instance of " + type.getName() + " but got "
					+ (object == null ? "null" : object.getClass().getName()));
		}
	}

	public static void sameLength(String first, String second, String message) {
		if (first == null || second == null || first.length() != second.length()) {
			throw new IllegalArgumentException(message);
		}
	}
}
