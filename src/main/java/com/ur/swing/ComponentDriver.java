package com.ur.swing;

import java.awt.Component;

import org.netbeans.jemmy.ComponentChooser;

/**
 * Jemmy component choosers for UI tests.
 */
public final class ComponentDriver {

	private ComponentDriver() {
	}

	/**
	 * Chooses a component with this name that the other chooser also accepts.
	 */
	public static ComponentChooser aComponent(final String name, final ComponentChooser chooser) {
		return new ComponentChooser() {
			@Override
			public boolean checkComponent(Component component) {
				// The name is tested first, so the other chooser only sees components whose name
				// already matches. A component without a name never matches.
				return name.equals(component.getName()) && chooser.checkComponent(component);
			}

			@Override
			public String getDescription() {
				return "component named '" + name + "' and " + chooser.getDescription();
			}
		};
	}

	/**
	 * Chooses a component that is showing on the screen.
	 */
	public static ComponentChooser showing() {
		return new ComponentChooser() {
			@Override
			public boolean checkComponent(Component component) {
				return component.isShowing();
			}

			@Override
			public String getDescription() {
				return "showing";
			}
		};
	}
}
