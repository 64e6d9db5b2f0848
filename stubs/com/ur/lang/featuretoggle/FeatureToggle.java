// Stand-in for the maker's com.ur.lang.featuretoggle library: only the members this bundle calls.
package com.ur.lang.featuretoggle;

/**
 * A feature is on when the system property "featuretoggle.&lt;name&gt;" is "true"
 * (e.g. -Dfeaturetoggle.progress-counter=true); it is off by default.
 */
public final class FeatureToggle {

	private static final String PREFIX = "featuretoggle.";

	private FeatureToggle() {
	}

	public static boolean isActive(String name) {
		return Boolean.parseBoolean(System.getProperty(PREFIX + name, "false"));
	}
}
