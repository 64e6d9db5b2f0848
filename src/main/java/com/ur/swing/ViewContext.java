/*
 * Gives view code one access point to toolbar and form builders, a widget factory, typed
 * localization resources, the dialog creator, the font factory and the help id assigner. The OSGi
 * ProviderType annotation marks it for implementation by the providing bundle rather than by
 * consumers.
 */
package com.ur.swing;

import com.ur.swing.dialog.AggregateDialogCreator;
import com.ur.swing.help.HelpIdAssignerExt;
import com.ur.swing.i18n.LocalizationResource;

import java.awt.Container;

import org.osgi.annotation.versioning.ProviderType;

/**
 * Provides builders, factories and resources for creating views
 */
@ProviderType
public interface ViewContext {

	public ToolbarBuilder createToolBarBuilder(Container toolbarArea);

	public FormBuilder createFormBuilder();

	public WidgetFactory createWidgetFactory();

	public <T extends LocalizationResource> T getTextResource(Class<T> resourceType);

	public AggregateDialogCreator getDialogCreator();

	public URFontFactory getFontFactory();

	public HelpIdAssignerExt getHelpIdAssigner();
}
