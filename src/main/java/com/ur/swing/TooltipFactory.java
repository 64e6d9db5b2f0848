/*
 * Declares two ways to show an information tooltip on a component, one of them with a title; each
 * returns a BindingRegistration.
 */
package com.ur.swing;

import javax.swing.JComponent;

public interface TooltipFactory {

	public BindingRegistration showInformationTooltipCloseAnyClick(JComponent component, String content);

	public BindingRegistration showTitledInformationTooltipCloseOnlyOnClick(JComponent component, String title, String content);

}
