// Stand-in for the maker's com.ur.injection library: only the members this bundle calls.
package com.ur.injection;

/**
 * What a ServicesBinder binds through while the host's injector is set up.
 */
public interface Binder {

	<T> void bindClass(Class<T> type, Class<? extends T> implementation);

	<T> void bindInstance(Class<T> type, T instance);

	/** Adds the instance to the set of extensions of the type. */
	<T> void bindToExtensionPoint(Class<T> type, T extension);

	/** Has the object's members injected once the injector is ready. */
	void injectWhenReady(Object object);

	/** Has the class's static @Inject methods and fields injected once the injector is ready. */
	void requestStaticBinding(Class<?> type);
}
