// Stands in for the host program's help system: assigns no help IDs, only keeps the listeners.
package com.ur.injection;

import com.ur.swing.help.HelpIconListener;
import com.ur.swing.help.HelpIdAssignerExt;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComponent;

public class StandInHelpIdAssigner implements HelpIdAssignerExt {

	private final List<HelpIconListener> listeners = new CopyOnWriteArrayList<HelpIconListener>();

	@Override
	public void updateHelpId(JComponent c, JComponent visibleAnchorComponent, String helpId) {
		// The stand-in host has no help system to register the ID with.
	}

	@Override
	public void addIconClickedListener(HelpIconListener listener) {
		listeners.add(listener);
	}

	@Override
	public void removeIconClickedListener(HelpIconListener listener) {
		listeners.remove(listener);
	}
}
