package com.ur.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * Shift key of the on-screen keyboard. Clicks cycle off, once and lock: once shifts the next key
 * only, lock keeps shifting until shift is clicked again.
 * <p>
 * The listener flips the keys on every call, so the calls alternate between shifted (once, lock)
 * and unshifted (off) states; going from once to lock passes through off.
 */
public class ShiftKeyDelegate {

	private enum State {
		OFF, ONCE, LOCK
	}

	private State state = State.OFF;
	private ShiftStateListener shiftStateListener;

	public ShiftKeyDelegate(JButton shiftButton) {
		shiftButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				shiftClicked();
			}
		});
	}

	public void setShiftStateListener(ShiftStateListener shiftStateListener) {
		this.shiftStateListener = shiftStateListener;
	}

	/**
	 * A key other than shift was used; ends a single shift.
	 */
	public void otherKeyClicked() {
		// Only a single shift ends here; a lock stays on across other keys.
		if (state == State.ONCE) {
			state = State.OFF;
			// The listener must be set before any key is clicked.
			shiftStateListener.shiftOff();
		}
	}

	private void shiftClicked() {
		switch (state) {
		case OFF:
			state = State.ONCE;
			shiftStateListener.shiftOnce();
			break;
		case ONCE:
			state = State.LOCK;
			// Off and then lock are two flips, which leave the keys shifted just as they were in
			// ONCE.
			shiftStateListener.shiftOff();
			shiftStateListener.shiftLock();
			break;
		case LOCK:
			state = State.OFF;
			shiftStateListener.shiftOff();
			break;
		}
	}

	public interface ShiftStateListener {
		void shiftOnce();

		void shiftOff();

		void shiftLock();
	}
}
