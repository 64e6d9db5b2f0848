/*
 * Registers this bundle's services with a Binder. It maps interfaces to implementation classes,
 * binds the supplied Skin as a fixed instance, and asks for static binding on a few classes. It
 * also adds two ElementCellRenderer implementations to an extension point. In load, it reads all
 * renderers collected for that extension point back from the Builder and hands them to
 * DefaultComboBoxRenderer. Those renderers are visible there only if bind has contributed them
 * first.
 */
package com.ur.swing.internal;

import com.ur.injection.Binder;
import com.ur.injection.Builder;
import com.ur.injection.ServicesBinder;
import com.ur.lang.featuretoggle.FeatureToggle;
import com.ur.swing.DisplayMessageFactory;
import com.ur.swing.FontFactory;
import com.ur.swing.ScreenUtils;
import com.ur.swing.Skin;
import com.ur.swing.SwingViewContext;
import com.ur.swing.SwingWidgetFactory;
import com.ur.swing.TooltipFactory;
import com.ur.swing.URFontFactory;
import com.ur.swing.ViewContext;
import com.ur.swing.WidgetFactory;
import com.ur.swing.api.input.NumberUserInput;
import com.ur.swing.api.input.TextUserInput;
import com.ur.swing.aspects.interception.ProgressCounterAspect;
import com.ur.swing.aspects.interception.ProgressCounterInterceptor;
import com.ur.swing.card.NavigateBackWrapper;
import com.ur.swing.dialog.AggregateDialogCreator;
import com.ur.swing.dialog.URDialogCreator;
import com.ur.swing.g5.DefaultComboBoxRenderer;
import com.ur.swing.i18n.TextResource;
import com.ur.swing.i18n.impl.TextResourceImpl;
import com.ur.swing.impl.input.NumberUserInputImpl;
import com.ur.swing.impl.input.TextUserInputImpl;
import com.ur.swing.internal.i18n.Translations;
import com.ur.swing.internal.i18n.impl.TranslationsImpl;
import com.ur.swing.renderers.ElementCellRenderer;
import com.ur.swing.taskprogress.ProgressBarDialog;
import com.ur.swing.taskprogress.ProgressBarDialogImpl;
import com.ur.swing.taskprogress.TaskMonitor;
import com.ur.swing.taskprogress.TaskMonitorImpl;
import com.ur.swing.taskprogress.TaskRunner;
import com.ur.swing.taskprogress.TaskRunnerImpl;
import com.ur.swing.wizard.AbstractWizardCardPanel;

/**
 * OSGi service binder, to register the various different entities provided by this bundle.
 */
public class ServicesBinderImpl implements ServicesBinder {
    /**
     * Supplied by whoever creates the binder, and bound unchanged as the only Skin instance.
     */
    private final Skin skin;

    public ServicesBinderImpl(Skin skin) {
        this.skin = skin;
    }

    /**
     * Each registration maps the interface or extension point on the left to the implementation or
     * instance on the right. Interface bindings are by class, so the binder creates the instances.
     * The Skin binding instead uses the object given to the constructor.
     */
    @Override
    public void bind(Binder binder) {
        // Translations and text resources
        binder.bindClass(Translations.class, TranslationsImpl.class);
        binder.bindClass(TextResource.class, TextResourceImpl.class);
        binder.bindClass(NumberUserInput.class, NumberUserInputImpl.class);
        binder.bindClass(TextUserInput.class, TextUserInputImpl.class);
        binder.bindClass(TooltipFactory.class, DisplayMessageFactory.class);

        // The interceptor exists only when the feature toggle is active. When the toggle is off,
        // ProgressCounterAspect is never given an interceptor by this method.
        if (FeatureToggle.isActive("progress-counter")) {
            ProgressCounterInterceptor progressCounterInterceptor = new ProgressCounterInterceptor();
            // Injection is deferred until the binder is ready, but the same object is stored
            // statically on the aspect right away. The aspect may therefore hold it before its
            // dependencies are filled.
            binder.injectWhenReady(progressCounterInterceptor);
            ProgressCounterAspect.setInterceptor(progressCounterInterceptor);
        }

        binder.requestStaticBinding(AbstractWizardCardPanel.class);

        binder.requestStaticBinding(NavigateBackWrapper.class);

        // Element Cell Renderer.
        binder.bindToExtensionPoint(ElementCellRenderer.class, new ContributedHeadingCellRender());
        // Both renderers share one extension point, and load later passes the whole collected list
        // to the combo box renderer.
        binder.bindToExtensionPoint(ElementCellRenderer.class,
                new UnreferencedNamedElementCellRender());

        // View context and the widgets it hands out
        binder.bindClass(ViewContext.class, SwingViewContext.class);
        binder.bindClass(URFontFactory.class, FontFactory.class);
        binder.bindClass(WidgetFactory.class, SwingWidgetFactory.class);

        // Dialogs and background tasks with their progress dialog
        binder.bindClass(AggregateDialogCreator.class, URDialogCreator.class);
        binder.bindClass(TaskMonitor.class, TaskMonitorImpl.class);
        binder.bindClass(TaskRunner.class, TaskRunnerImpl.class);
        binder.bindClass(ProgressBarDialog.class, ProgressBarDialogImpl.class);

        // Skin
        binder.bindInstance(Skin.class, skin);
        binder.requestStaticBinding(ScreenUtils.class);
    }

    @Override
    public void load(Builder builder) {
        // Replaces the combo box renderer's list with every ElementCellRenderer extension the
        // builder holds, not only the two added in bind.
        DefaultComboBoxRenderer.setRendererList(builder.getExtensions(ElementCellRenderer.class));
    }
}
