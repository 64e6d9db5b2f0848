// Stand-in for the maker's com.ur.util.logging library: only the members this bundle calls.
package com.ur.util.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Writes through java.util.logging (debug is FINE, trace is FINEST).
 */
public final class Log {

	private static final Logger LOGGER = Logger.getLogger("com.ur");

	private Log() {
	}

	public static void error(String message) {
		LOGGER.log(Level.SEVERE, message);
	}

	public static void error(String message, Throwable throwable) {
		LOGGER.log(Level.SEVERE, message, throwable);
	}

	public static void warning(String message) {
		LOGGER.log(Level.WARNING, message);
	}

	public static void warning(String message, Throwable throwable) {
		LOGGER.log(Level.WARNING, message, throwable);
	}

	public static void info(String message) {
		LOGGER.log(Level.INFO, message);
	}

	public static void debug(String message) {
		LOGGER.log(Level.FINE, message);
	}

	public static void trace(String message) {
		LOGGER.log(Level.FINEST, message);
	}
}
