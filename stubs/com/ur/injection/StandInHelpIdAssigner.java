// Stands in for the host program's help system: assigns no help IDs and shows no help icons.
package com.ur.injection;

import com.ur.swing.help.HelpIconListener;
import com.ur.swing.help.HelpIdAssignerExt;

import javax.swing.JComponent;

public class StandInHelpIdAssigner implements HelpIdAssignerExt {

	@Override
	public void updateHelpId(JComponent c, JComponent visibleAnchorComponent, String helpId) {
		// The stand-in host has no help system to register the ID with.
	}

	@Override
	public void addIconClickedListener(HelpIconListener listener) {
		// No help icon is ever clicked here.
	}

	@Override
	public void removeIconClickedListener(HelpIconListener listener) {
		// Nothing was kept.
	}
}
