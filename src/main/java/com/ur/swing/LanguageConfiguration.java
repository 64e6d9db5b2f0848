/*
 * Lists the supported interface languages as enum constants, each with its Locale.
 */
package com.ur.swing;

import java.util.Locale;

/**
 * The languages the user interface supports.
 */
public final class LanguageConfiguration {

	private LanguageConfiguration() {
	}

	public enum SupportedLanguage {
		en, ru;

		/**
		 * Built from the constant's name as a language tag, so en gives the English locale.
		 */
		private final Locale locale = Locale.forLanguageTag(name());

		public Locale getLocale() {
			return locale;
		}
	}
}
