// Stand-in for the maker's com.ur.reference library: only the members this bundle calls.
package com.ur.reference;

/**
 * A reference to an element by its name (key).
 */
public interface NameReference {

	/** The element the name refers to, or null when the name does not resolve. */
	Object dereference();

	String getKey();
}
