package com.ur.swing;

/**
 * Decides whether a class may call the guarded methods of a RestrictedPanel.
 */
public interface BundleClassAuthorizer {
    /**
     * True lets the named class call the guarded methods; false makes them throw
     * AuthorizationException.
     */
    boolean isAuthorized(String className);
}
