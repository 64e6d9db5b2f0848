/*
 * Callbacks CardPanel calls on every listener at enter and exit.
 */
package com.ur.swing;

import java.util.EventListener;

public interface CardPanelListener extends EventListener 
{
	public void onEnter();
	public void onExit();
}
