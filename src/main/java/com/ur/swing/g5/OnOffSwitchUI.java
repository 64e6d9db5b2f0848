/*
 * A Metal check box UI that reads its defaults, such as the icon, from UIManager keys starting
 * with the OnOffSwitch. prefix.
 */
package com.ur.swing.g5;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalCheckBoxUI;

public final class OnOffSwitchUI extends MetalCheckBoxUI {

	private OnOffSwitchUI(){
		super();
	}
	
	@Override
	public String getPropertyPrefix() 
	{ return "OnOffSwitch." ;	}
	
	public static ComponentUI createUI(JComponent c) 
	{ return new OnOffSwitchUI(); }
}
