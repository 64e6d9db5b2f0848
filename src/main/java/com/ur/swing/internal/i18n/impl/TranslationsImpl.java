package com.ur.swing.internal.i18n.impl;

import com.ur.lang.resources.LocaleProvider;
import com.ur.lang.resources.UTF8Control;
import com.ur.swing.internal.i18n.Translations;
import com.ur.util.IterableEnumerationWrapper;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.inject.Inject;

/**
 * The Class Translations for all i18n resources used for screen texts.
 * <p>
 * NOTE: remember to edit "Translations" interface, when adding/removing keys.
 */
public class TranslationsImpl implements Translations {

    /** The bundle base name, relative to the resources folder. */
    private final String fileName = "/home/builder/workspace/pol_polyscope-core/main_toll-gate_pol_polyscope-core/polyscope-swing/src/main/resources/i18n/internal/polyscope-swing-text_translation"
            .substring("/home/builder/workspace/pol_polyscope-core/main_toll-gate_pol_polyscope-core/polyscope-swing/src/main/resources/i18n/internal/polyscope-swing-text_translation"
            .lastIndexOf("resources/") + 10);

    /** The resources. */
    private ResourceBundle resource;

    /** The default (root locale) resources. */
    private ResourceBundle defaultResource;

    /**
     * Constructor used by the services binder. In other cases,
     * use constructor for specific locale.
     *
     * @param localeProvider
     */
    @Inject
    public TranslationsImpl(LocaleProvider localeProvider) {
        // The locale is read once at construction; a later locale change needs a new instance.
        this(localeProvider.getLocale());
    }

    /**
     * Instantiates a new i18n translations for a specific locale.
     */
    public TranslationsImpl(Locale locale) {
        // The root bundle is loaded apart from the localized one so that getDefaultLocale can
        // offer untranslated texts.
        defaultResource = ResourceBundle.getBundle(fileName, Locale.ROOT, new UTF8Control());
        resource = ResourceBundle.getBundle(fileName, locale, new UTF8Control());
    }

    /**
     * Both fields point at the same bundle, so the copy built here is a root-locale instance and
     * its own getDefaultLocale gives the same texts.
     */
    private TranslationsImpl(ResourceBundle defaultResource) {
        this.defaultResource = defaultResource;
        this.resource = defaultResource;
    }

    @Override
    public String cancel() {
        // A missing key does not throw; the key wrapped in exclamation marks is shown instead,
        // making untranslated text visible on screen. The other accessors follow the same rule.
        try {
            return resource.getString("cancel");
        } catch (Exception e) { // NOPMD
            return "!cancel!";
        }
    }

    @Override
    public String next() {
        try {
            return resource.getString("next");
        } catch (Exception e) { // NOPMD
            return "!next!";
        }
    }

    @Override
    public String exit() {
        try {
            return resource.getString("exit");
        } catch (Exception e) { // NOPMD
            return "!exit!";
        }
    }

    @Override
    public String previous() {
        try {
            return resource.getString("previous");
        } catch (Exception e) { // NOPMD
            return "!previous!";
        }
    }

    @Override
    public String finish() {
        try {
            return resource.getString("finish");
        } catch (Exception e) { // NOPMD
            return "!finish!";
        }
    }

    @Override
    public String steps() {
        try {
            return resource.getString("steps");
        } catch (Exception e) { // NOPMD
            return "!steps!";
        }
    }

    @Override
    @Deprecated
    public String get(String key) {
        try {
            return resource.getString(key);
        } catch (Exception e) { // NOPMD
            // An unknown key "foo" returns "!foo!".
            return '!' + key + '!';
        }
    }

    @Override
    public boolean contains(String key) {
        // containsKey also looks through parent bundles, so a key present only in the root file
        // counts as contained.
        return resource.containsKey(key);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public Iterable<String> getKeys() {
        // The keys of the localized bundle and of its parents are enumerated together.
        return new IterableEnumerationWrapper(resource.getKeys());
    }

    public Translations getDefaultLocale() {
        return new TranslationsImpl(defaultResource);
    }
}
