// Stand-in for the maker's com.ur.util.event library: only the members this bundle calls.
package com.ur.util.event;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps listeners per listener type and notifies all of a type, in registration order.
 */
public final class EventNotificationService {

	private static final Map<Class<?>, List<Object>> LISTENERS = new ConcurrentHashMap<Class<?>, List<Object>>();

	private EventNotificationService() {
	}

	/** Registers the listener for its type; the owner only says who registered it. */
	public static <T> void register(Class<?> owner, Class<T> type, T listener) {
		LISTENERS.computeIfAbsent(type, key -> new CopyOnWriteArrayList<Object>()).add(listener);
	}

	public static <T> void notify(Class<T> type, NotificationStrategy<T> strategy) {
		List<Object> listeners = LISTENERS.get(type);
		if (listeners == null) {
			return;
		}
		for (Object each : listeners) {
			strategy.notify(type.cast(each));
		}
	}
}
