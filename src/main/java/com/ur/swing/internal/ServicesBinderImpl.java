package com.ur.swing.internal;

import com.ur.injection.Binder;
import com.ur.injection.Builder;
import com.ur.injection.ServicesBinder;
import com.ur.lang.featuretoggle.FeatureToggle;
import com.ur.swing.ScreenUtils;
import com.ur.swing.Skin;
import com.ur.swing.aspects.interception.ProgressCounterAspect;
import com.ur.swing.aspects.interception.ProgressCounterInterceptor;
import com.ur.swing.card.NavigateBackWrapper;
import com.ur.swing.g5.DefaultComboBoxRenderer;
import com.ur.swing.i18n.TextResource;
import com.ur.swing.i18n.impl.TextResourceImpl;
import com.ur.swing.internal.i18n.Translations;
import com.ur.swing.internal.i18n.impl.TranslationsImpl;
import com.ur.swing.renderers.ElementCellRenderer;
import com.ur.swing.wizard.AbstractWizardCardPanel;

/**
 * OSGi service binder, to register the various different entities provided by this bundle.
 */
public class ServicesBinderImpl implements ServicesBinder {
    private final Skin skin;

    public ServicesBinderImpl(Skin skin) {
        this.skin = skin;
    }

    @Override
    public void bind(Binder binder) {
        // Translations and text resources
        binder.bindClass(Translations.class, TranslationsImpl.class);
        binder.bindClass(TextResource.class, TextResourceImpl.class);
        binder.bindClass(com.ur.swing.api.input.NumberUserInput.class, com.ur.swing.impl.input.NumberUserInputImpl.class);
        binder.bindClass(com.ur.swing.api.input.TextUserInput.class, com.ur.swing.impl.input.TextUserInputImpl.class);
        binder.bindClass(com.ur.swing.TooltipFactory.class, com.ur.swing.DisplayMessageFactory.class);

        // The interceptor is created and injected only when the feature toggle is on; otherwise
        // ProgressCounterAspect is given no interceptor here.
        if (FeatureToggle.isActive("progress-counter")) {
            ProgressCounterInterceptor progressCounterInterceptor = new ProgressCounterInterceptor();
            binder.injectWhenReady(progressCounterInterceptor);
            // The interceptor is handed to the aspect straight away, before injection is done,
            // because injectWhenReady defers filling in its dependencies.
            ProgressCounterAspect.setInterceptor(progressCounterInterceptor);
        }

        binder.requestStaticBinding(AbstractWizardCardPanel.class);

        binder.requestStaticBinding(NavigateBackWrapper.class);

        // Element Cell Renderer.
        binder.bindToExtensionPoint(ElementCellRenderer.class, new ContributedHeadingCellRender());
        // Both renderers go to the same extension point; DefaultComboBoxRenderer gets the whole
        // list in load, so a new renderer only needs binding here.
        binder.bindToExtensionPoint(ElementCellRenderer.class,
                new UnreferencedNamedElementCellRender());

        // View context and the widgets it hands out
        binder.bindClass(com.ur.swing.ViewContext.class, com.ur.swing.SwingViewContext.class);
        binder.bindClass(com.ur.swing.URFontFactory.class, com.ur.swing.FontFactory.class);
        binder.bindClass(com.ur.swing.WidgetFactory.class, com.ur.swing.SwingWidgetFactory.class);

        // Dialogs and background tasks with their progress dialog
        binder.bindClass(com.ur.swing.dialog.AggregateDialogCreator.class, com.ur.swing.dialog.URDialogCreator.class);
        binder.bindClass(com.ur.swing.taskprogress.TaskMonitor.class, com.ur.swing.taskprogress.TaskMonitorImpl.class);
        binder.bindClass(com.ur.swing.taskprogress.TaskRunner.class, com.ur.swing.taskprogress.TaskRunnerImpl.class);
        binder.bindClass(com.ur.swing.taskprogress.ProgressBarDialog.class, com.ur.swing.taskprogress.ProgressBarDialogImpl.class);

        // Skin
        binder.bindInstance(Skin.class, skin);
        // The skin instance is bound just above, so the static binding of ScreenUtils can be given
        // it.
        binder.requestStaticBinding(ScreenUtils.class);
    }

    @Override
    public void load(Builder builder) {
        // load runs after bind, so every renderer contributed to the extension point is collected
        // here.
        DefaultComboBoxRenderer.setRendererList(builder.getExtensions(ElementCellRenderer.class));
    }
}
