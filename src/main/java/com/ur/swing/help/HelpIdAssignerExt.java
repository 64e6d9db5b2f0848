package com.ur.swing.help;

import javax.swing.JComponent;

/**
 * Help ID assignment that can also re-anchor IDs and report help icon clicks.
 */
public interface HelpIdAssignerExt extends HelpIdAssigner {

	/** 
	 * Updates the help ID based on the given parameters. 
	 */
	void updateHelpId(JComponent c, JComponent visibleAnchorComponent, String helpId);
	
	/** 
	 * Will inform if the help icon is clicked.
	 */
	void addIconClickedListener(HelpIconListener listener);

	/**
	 * Stops notifying a listener added through addIconClickedListener.
	 */
	void removeIconClickedListener(HelpIconListener listener);
}
