package com.ur.swing.extensible;

/**
 * Extension point that takes the contributions of menu extensions.
 */
public interface Menu {
	void addMenuItem(MenuExtension.MenuContribution contribution);
}
