// Stand-in for the maker's com.ur.util.event library: only the members this bundle calls.
package com.ur.util.event;

/**
 * What to tell one listener when an event is sent.
 */
public interface NotificationStrategy<T> {

	void notify(T listener);
}
