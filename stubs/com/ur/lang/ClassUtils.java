// Stand-in for the maker's com.ur.lang library: only the members this bundle calls.
package com.ur.lang;

public final class ClassUtils {

	private ClassUtils() {
	}

	/** True when the object is an instance of at least one of the given types. */
	public static boolean isInstanceOfAny(Object object, Iterable<Class<?>> types) {
		for (Class<?> each : types) {
			if (each.isInstance(object)) {
				return true;
			}
		}
		return false;
	}
}
