/*
 * Gives view code its Swing helpers. The injected widget and font factories are shared, and each
 * createFormBuilder call returns a new SwingFormBuilder on that widget factory. Text resources,
 * the dialog creator and the help id assigner are fetched from the injected Builder on every call
 * rather than held.
 */
package com.ur.swing;

import com.ur.injection.Builder;
import com.ur.swing.dialog.AggregateDialogCreator;
import com.ur.swing.help.HelpIdAssignerExt;
import com.ur.swing.i18n.LocalizationResource;

import java.awt.Container;

import javax.inject.Inject;

public class SwingViewContext implements ViewContext {
    private final URFontFactory fontFactory;
    private final WidgetFactory widgetFactory;

    private final Builder builder;

    @Inject
    public SwingViewContext(
            URFontFactory fontFactory,
            WidgetFactory widgetFactory,
            Builder builder) {
        this.fontFactory = fontFactory;
        this.widgetFactory = widgetFactory;

        this.builder = builder;
    }

    @Override
    public ToolbarBuilder createToolBarBuilder(Container container) {
        // The toolbar builder receives the same shared widget factory, since createWidgetFactory
        // returns the held instance instead of making a new one.
        return new SwingToolbarBuilder(container, createWidgetFactory());
    }

    @Override
    public FormBuilder createFormBuilder() {
        return new SwingFormBuilder(widgetFactory);
    }

    @Override
    public WidgetFactory createWidgetFactory() {
        return widgetFactory;
    }

    @Override
    public <T extends LocalizationResource> T getTextResource(Class<T> textResource) {
        // Resolving the requested resource class is left entirely to the Builder.
        return builder.get(textResource);
    }

	@Override
	public AggregateDialogCreator getDialogCreator() {
		return builder.get(AggregateDialogCreator.class);
	}


	@Override
	public URFontFactory getFontFactory() {
		return fontFactory;
	}

    @Override
    public HelpIdAssignerExt getHelpIdAssigner() {
        return builder.get(HelpIdAssignerExt.class);
    }
}
