/*
 * Gives fonts by typeface, style and size relative to a default. The Template base class reduces
 * every overload to the three-argument getRelativeFont, which a subclass implements, and puts
 * DEFAULT in place of any omitted argument. Template's getBestFitFont searches the given sizes for
 * one whose rendered text fits a width.
 */
package com.ur.swing;

import java.awt.Font;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.FontUIResource;

public interface URFontFactory {

	public Font getDefaultFont();

	/**
	 *
	 * @return The default font in a resource, suitable for UIManager resource keys (eg. "TextField.font")
	 */
	public FontUIResource getDefaultFontResource();

	public Font getFont(Typeface typeface);

	public Font getRelativeFont(Style style);

	public Font getRelativeFont(Size size);

	public Font getRelativeFont(Typeface typeface, Style style);

	public Font getRelativeFont(Typeface typeface, Size size);

	public Font getRelativeFont(Style style, Size size);

	public Font getRelativeFont(Typeface typeface, Style style, Size size);

	/**
	 * Returns the first font, trying the given sizes in order, in which the text fits within
	 * maxTextWidth; otherwise the last font tried.
	 * If no sizes are given, the component's own font is returned.
	 */
	public Font getBestFitFont(JComponent component, int maxTextWidth, String text, Size... givenSizes);

	public static enum Typeface {
		DEFAULT, SERIF, SANS_SERIF, MONOSPACED
	}

	public static enum Style {
		DEFAULT, BOLD, ITALIC, BOLD_ITALIC
	}

	public static enum Size {
		TINY, VERY_SMALL, SMALL, DEFAULT, MEDIUM, LARGE, VERY_LARGE, MAIN_HEADING_SIZE, HUGE
	}

	public abstract static class Template implements URFontFactory {

		/**
		 * Read once when the class loads; true when the os.name system property contains "Mac".
		 */
		protected static boolean isMac = System.getProperty("os.name").contains("Mac");

		@Override
		public Font getDefaultFont() {
			return getRelativeFont(Typeface.DEFAULT, Style.DEFAULT, Size.DEFAULT);
		}

		@Override
		public FontUIResource getDefaultFontResource() {
			return new FontUIResource(getDefaultFont());
		}

		@Override
		public Font getFont(Typeface typeface) {
			return getRelativeFont(typeface, Style.DEFAULT, Size.DEFAULT);
		}

		@Override
		public Font getRelativeFont(Style style) {
			return getRelativeFont(Typeface.DEFAULT, style, Size.DEFAULT);
		}

		@Override
		public Font getRelativeFont(Size size) {
			return getRelativeFont(Typeface.DEFAULT, Style.DEFAULT, size);
		}

		@Override
		public Font getRelativeFont(Typeface typeface, Style style) {
			return getRelativeFont(typeface, style, Size.DEFAULT);
		}

		@Override
		public Font getRelativeFont(Typeface typeface, Size size) {
			return getRelativeFont(typeface, Style.DEFAULT, size);
		}

		@Override
		public Font getRelativeFont(Style style, Size size) {
			return getRelativeFont(Typeface.DEFAULT, style, size);
		}

		@Override
		public Font getBestFitFont(JComponent component, int maxTextWidth, String text, Size... givenSizes) {
			Font lastFont = component.getFont();
			for (Size fontSize : givenSizes) {
				// Buttons are measured in bold and other components in the default style, always
				// with the default typeface.
				lastFont = getRelativeFont((component instanceof AbstractButton ? Style.BOLD : Style.DEFAULT), fontSize);

				int textWidth = component.getFontMetrics(lastFont).stringWidth(text);
				// For example, with sizes LARGE and MEDIUM and maxTextWidth 100: if LARGE measures
				// 120 and MEDIUM 90, MEDIUM is returned. If both measure over 100, the MEDIUM font
				// is still returned.
				if (textWidth <= maxTextWidth) {
					break;
				}
			}
			return lastFont;
		}

	}
}
