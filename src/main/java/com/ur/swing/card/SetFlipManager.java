package com.ur.swing.card;

import com.ur.swing.FlipManager;

/**
 * Internal interface to ensure that classes receive a flip manager.
 */
public interface SetFlipManager {

    /**
     * Sets the flip manager.
     * @param flipManager to set.
     */
    public void setFlipManager(FlipManager flipManager);
}
