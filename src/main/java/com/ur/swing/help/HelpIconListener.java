/*
 * Callback with no arguments, run when a help icon is clicked.
 */
package com.ur.swing.help;

import java.util.EventListener;

public interface HelpIconListener extends EventListener {

	void onClick();

}
