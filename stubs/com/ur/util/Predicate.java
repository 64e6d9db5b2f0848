// Stand-in for the maker's com.ur.util library: only the members this bundle calls.
package com.ur.util;

public interface Predicate<T> {

	boolean test(T t);
}
