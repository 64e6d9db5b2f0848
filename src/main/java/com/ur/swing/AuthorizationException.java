package com.ur.swing;

/**
 * Thrown by RestrictedPanel when an unauthorized class calls one of its guarded methods.
 */
public class AuthorizationException extends RuntimeException {
    /**
     * It is unchecked, so the guarded methods need not declare it.
     */
    public AuthorizationException(String message) {
        super(message);
    }
}
