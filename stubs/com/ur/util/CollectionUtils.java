// Stand-in for the maker's com.ur.util library: only the members this bundle calls.
package com.ur.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CollectionUtils {

	private CollectionUtils() {
	}

	/** The elements that pass the predicate, in iteration order. */
	public static <T> Collection<T> filter(Iterable<T> elements, Predicate<? super T> predicate) {
		List<T> result = new ArrayList<T>();
		for (T each : elements) {
			if (predicate.test(each)) {
				result.add(each);
			}
		}
		return result;
	}

	/** The elements that are instances of the type, in iteration order. */
	public static <T> Iterable<T> filter(Iterable<?> elements, Class<T> type) {
		List<T> result = new ArrayList<T>();
		for (Object each : elements) {
			if (type.isInstance(each)) {
				result.add(type.cast(each));
			}
		}
		return result;
	}
}
