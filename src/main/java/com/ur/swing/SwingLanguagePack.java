package com.ur.swing;

import com.ur.swing.i18n.TextResource;
import com.ur.swing.i18n.impl.TextResourceImpl;

import java.util.Locale;

/**
 * The texts of this library for widgets built outside the injector, in the default locale.
 */
public final class SwingLanguagePack {

	private static TextResource textResource;

	private SwingLanguagePack() {
	}

	/**
	 * The resource is created once, on first use, in the default locale at that moment; later
	 * locale changes are not followed.
	 */
	public static synchronized TextResource getTextResource() {
		if (textResource == null) {
			textResource = new TextResourceImpl(Locale.getDefault());
		}
		return textResource;
	}
}
