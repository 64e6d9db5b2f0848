// Stand-in for the maker's com.ur.util library: only the members this bundle calls.
package com.ur.util;

import java.util.ArrayList;
import java.util.List;

public final class ArrayUtils {

	private ArrayUtils() {
	}

	public static boolean isNullOrEmpty(Object[] array) {
		return array == null || array.length == 0;
	}

	/** True when the array holds an element equal to the given one. */
	@SafeVarargs
	public static <T> boolean contains(T element, T... array) {
		if (array == null) {
			return false;
		}
		for (T each : array) {
			if (each == null ? element == null : each.equals(element)) {
				return true;
			}
		}
		return false;
	}

	/** The elements that are instances of the type, in order (nulls are left out). */
	public static <T> Iterable<T> filter(Object[] array, Class<T> type) {
		List<T> result = new ArrayList<T>();
		if (array != null) {
			for (Object each : array) {
				if (type.isInstance(each)) {
					result.add(type.cast(each));
				}
			}
		}
		return result;
	}
}
