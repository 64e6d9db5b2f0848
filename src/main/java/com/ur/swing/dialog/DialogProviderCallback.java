package com.ur.swing.dialog;

/**
 * Takes back a disposed {@link URDialog} so that it can be reused.
 */
public interface DialogProviderCallback {
    /**
     * Call this only with a disposed dialog; it may be handed out again.
     */
    void cache(URDialog dialog);
}
