package com.ur.swing.internal.i18n;

import com.ur.lang.resources.Key;
import com.ur.swing.i18n.LocalizationResource;

import org.osgi.annotation.versioning.ProviderType;

/**
 * The Interface Translations for all i18n resources used for screen texts.
 *
 * NOTE: remember to edit "TranslationsImpl", when adding/removing keys here
 */
@ProviderType
public interface Translations extends LocalizationResource {

    @Key("cancel")
    String cancel();

    @Key("next")
    String next();

    @Key("exit")
    String exit();

    @Key("previous")
    String previous();

    @Key("finish")
    String finish();

    @Key("steps")
    String steps();

    /**
     * Unlike the typed accessors, these take any key, so a mistyped key surfaces only at run time.
     */
    String get(String key);

    boolean contains(String key);

    Iterable<String> getKeys();
}
