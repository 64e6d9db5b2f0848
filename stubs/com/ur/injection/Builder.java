// Stand-in for the maker's com.ur.injection library: only the members this bundle calls.
package com.ur.injection;

import java.util.Set;

/**
 * The host's ready injector.
 */
public interface Builder {

	<T> T get(Class<T> type);

	/** Every extension bound to the type (empty when none is). */
	<T> Set<T> getExtensions(Class<T> type);
}
