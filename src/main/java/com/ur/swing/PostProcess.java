package com.ur.swing;

/**
 * Transforms text before a field shows it.
 */
public interface PostProcess {

	/**
	 * Leaves the text as it is.
	 */
	PostProcess NULL = new PostProcess() {
		@Override
		public String transform(String text) {
			return text;
		}
	};

	/**
	 * This returns the text to show; NULL returns it unchanged.
	 */
	String transform(String text);
}
