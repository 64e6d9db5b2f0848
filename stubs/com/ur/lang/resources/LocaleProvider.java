// Stand-in for the maker's com.ur.lang.resources library: only the members this bundle calls.
package com.ur.lang.resources;

import java.util.Locale;

/**
 * Gives the locale that texts are shown in; the host program provides it.
 */
public interface LocaleProvider {

	Locale getLocale();
}
