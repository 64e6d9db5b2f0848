// Stand-in for the maker's com.ur.lang library: only the members this bundle calls.
package com.ur.lang;

public final class EqualsUtil {

	private EqualsUtil() {
	}

	/** Null-safe equality: two nulls are equal, a null and a non-null are not. */
	public static boolean equals(Object first, Object second) {
		return first == null ? second == null : first.equals(second);
	}
}
