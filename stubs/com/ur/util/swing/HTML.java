// Stand-in for the maker's com.ur.util.swing library: only the members this bundle calls.
package com.ur.util.swing;

/**
 * Builds the HTML fragments that Swing labels and buttons render. Text is not escaped, so
 * fragments can be nested.
 */
public final class HTML {

	private HTML() {
	}

	public static String html(String text) {
		return "<html>" + text + "</html>";
	}

	public static String p(String text) {
		return "<p>" + text + "</p>";
	}

	public static String br() {
		return "<br>";
	}

	public static String h2(String text) {
		return "<h2>" + text + "</h2>";
	}

	public static String fontBold(String text) {
		return "<b>" + text + "</b>";
	}

	/** The text wrapped to at most the given width in pixels. */
	public static String maxWidth(int width, String text) {
		return "<div style=\"width: " + width + "px\">" + text + "</div>";
	}

	/** The text moved right by the given number of pixels. */
	public static String indentLeft(int pixels, String text) {
		return "<div style=\"margin-left: " + pixels + "px\">" + text + "</div>";
	}

	/**
	 * The text with line breaks between words so that no line is longer than the given number
	 * of characters (a longer word keeps a line of its own).
	 */
	public static String lineBreakText(String text, int maxLineLength) {
		StringBuilder result = new StringBuilder();
		int lineLength = 0;
		for (String word : text.trim().split("\\s+")) {
			if (lineLength > 0 && lineLength + 1 + word.length() > maxLineLength) {
				result.append(br());
				lineLength = 0;
			} else if (lineLength > 0) {
				result.append(' ');
				lineLength++;
			}
			result.append(word);
			lineLength += word.length();
		}
		return result.toString();
	}
}
