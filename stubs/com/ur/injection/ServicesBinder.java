// Stand-in for the maker's com.ur.injection library: only the members this bundle calls.
package com.ur.injection;

/**
 * A bundle's bindings: the host calls bind while it sets up its injector, then load once it is
 * ready.
 */
public interface ServicesBinder {

	void bind(Binder binder);

	void load(Builder builder);
}
