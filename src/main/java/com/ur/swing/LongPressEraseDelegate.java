package com.ur.swing;

import com.ur.util.logging.Log;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

/**
 * Makes a button an erase key: pressing it erases once, holding it down keeps erasing until it is
 * released, so a long press erases the whole text.
 */
public class LongPressEraseDelegate {

	/**
	 * Milliseconds the key must be held before erasing repeats, and between the repeats.
	 */
	private static final int LONG_PRESS_DELAY = 500;
	/**
	 * If the key is held for 1 s, it erases once at the press and then at 500, 600, up to 1000 ms,
	 * seven erases in all.
	 */
	private static final int REPEAT_DELAY = 100;

	private final JTextComponent textComponent;
	private final Timer repeatTimer;
	private boolean pressed;

	public LongPressEraseDelegate(JButton button, JTextComponent textComponent) {
		this.textComponent = textComponent;
		repeatTimer = new Timer(REPEAT_DELAY, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				longPressAction();
			}
		});
		repeatTimer.setInitialDelay(LONG_PRESS_DELAY);

		// The model is followed rather than the mouse, so doClick and key presses erase too.
		final ButtonModel model = button.getModel();
		model.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				// Armed is required as well as pressed, because dragging off the button disarms
				// it, and that stops erasing just as a release does.
				boolean isPressed = model.isPressed() && model.isArmed();
				// The model also fires for rollover and other changes, so only a change in the
				// pressed state takes effect.
				if (isPressed == pressed) {
					return;
				}
				pressed = isPressed;
				if (isPressed) {
					longPressAction();
					// Restarting the timer makes every press wait the full long-press delay again.
					repeatTimer.restart();
				} else {
					repeatTimer.stop();
					buttonReleased();
				}
			}
		});
	}

	/**
	 * Erases the selection, or else the character before the caret.
	 */
	protected void longPressAction() {
		if (isTextSelected()) {
			// A selection is erased as a whole, and the character before it is left in place.
			textComponent.replaceSelection("");
			return;
		}
		int caret = textComponent.getCaretPosition();
		// At the start of the text there is nothing before the caret to erase.
		if (caret > 0) {
			try {
				textComponent.getDocument().remove(caret - 1, 1);
			} catch (BadLocationException e) {
				Log.error("Unable to erase at " + caret, e);
			}
		}
	}

	/**
	 * This is a hook for subclasses, called after the repeat has stopped.
	 */
	protected void buttonReleased() {
	}

	protected boolean isTextSelected() {
		return textComponent.getSelectionStart() != textComponent.getSelectionEnd();
	}
}
