/*
 * Callback through which a wizard receives button events fired by pages.
 */
package com.ur.swing.wizard;

import java.util.EventListener;

interface ButtonListener extends EventListener {

    public void buttonEventFired(ButtonEvent e);
    
}
