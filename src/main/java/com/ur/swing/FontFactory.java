/*
 * Builds AWT fonts from abstract typeface, style and size choices by turning each into a family
 * name, a Font style flag and a point size. Every size is an offset from two base sizes that the
 * constructor fixes once, depending on whether the default locale equals the locale of the Russian
 * supported language.
 */
package com.ur.swing;

import java.awt.Font;
import java.util.Locale;

public class FontFactory extends URFontFactory.Template {
	public static final String DEFAULT_FONT = isMac ? "DejaVu Sans" : "DejaVu";

	private final int defaultSize;
	private final int largeSize;

	public FontFactory() {
		// Russian locale gets base 12 and large 14; any other locale gets 16 and 18.
		if (isRussian()) {
			defaultSize = 12;
			largeSize = 14;
		} else {
			defaultSize = 16;
			largeSize = 18;
		}
	}

	@Override
	public Font getRelativeFont(Typeface typeface, Style style, Size size) {
		String fontName = getFontName(typeface);
		int fontStyle = getFontStyle(style);
		int fontSize = getFontSize(size);
		return new Font(fontName, fontStyle, fontSize);
	}

	private String getFontName(Typeface typeface) {
		switch (typeface) {
		case SERIF:
			return "Serif";
		case MONOSPACED:
			return "Monospaced";
		default:
			return DEFAULT_FONT;
		}
	}

	private int getFontStyle(Style style) {
		switch (style) {
		case BOLD:
			return Font.BOLD;
		case ITALIC:
			return Font.ITALIC;
		case BOLD_ITALIC:
			return Font.BOLD | Font.ITALIC;
		default:
			return Font.PLAIN;
		}
	}

	private int getFontSize(Size size) {
		switch (size) {
		case TINY:
			int defaultTinySize = defaultSize - 6;
			// Unlike the base sizes, this checks the locale again on each call: Russian gives 12 -
			// 4 = 8, otherwise 16 - 6 = 10.
			return isRussian() ? defaultSize - 4 : defaultTinySize;
		case MAIN_HEADING_SIZE:
			return defaultSize + 12;
		case HUGE:
			return defaultSize + 24;
		default:
			return getCommonFontSize(size);
		}
	}

	/**
	 * With the non-Russian bases this gives VERY_SMALL 12, SMALL 14, MEDIUM 17, LARGE 18,
	 * VERY_LARGE 20, and 16 for any other size.
	 */
	private int getCommonFontSize(Size size) {
		switch (size) {
		case VERY_SMALL:
			return defaultSize - 4;
		case SMALL:
			return defaultSize - 2;
		case MEDIUM:
			return defaultSize + 1;
		case LARGE:
			return largeSize;
		case VERY_LARGE:
			return largeSize + 2;
		default:
			return defaultSize;
		}
	}

	private boolean isRussian() {
		Locale defaultLocale = Locale.getDefault();
		return defaultLocale.equals(LanguageConfiguration.SupportedLanguage.ru.getLocale());
	}

}
