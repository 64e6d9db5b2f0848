package com.ur.swing;

import com.ur.util.Optional;

import javax.inject.Provider;
import javax.swing.JFrame;

/**
 * Provides the application frame that dialogs are owned by: the visible application frame, else
 * another visible frame, else any frame; null when there is no frame at all.
 */
public class ApplicationFrameProvider implements Provider<JFrame> {

	@Override
	public JFrame get() {
		Optional<JFrame> frame = JFrameUtils.getParentFrame();
		// An absent frame is returned as null, because this provider has no other way to report
		// it.
		return frame.isPresent() ? frame.get() : null;
	}
}
