/*
 * Builds the application frame at 100,50 sized 1000x700 and centres an undecorated dialog on it.
 * It then slides the frame up and brings it back through ScreenUtils. Each position is polled with
 * Waiting.until because the window system applies moves a moment after the call. The skin goes
 * into both UIManager and ScreenUtils before any window exists.
 */
package com.ur.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ur.swing.g5.G5Skin;
import com.ur.util.Waiting;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.Test;

public class JFrameUtilsTest {

	@Test
	public void dialogContentIsCentredOnTheApplicationFrameWhichSlidesAndReturns() throws Exception {
		G5Skin skin = new G5Skin(new FontFactory());
		UIManager.setLookAndFeel(skin.getLookAndFeel());
		ScreenUtils.setSkin(skin);
		JFrame frame = new JFrame();
		JDialog dialog = new JDialog(frame);
		SwingUtilities.invokeAndWait(() -> {
			// JFrameUtils finds the application frame by this name; without it there is nothing to
			// centre on or slide.
			frame.setName(JFrameUtils.MAIN_FRAME_NAME);
			frame.setBounds(100, 50, 1000, 700);
			frame.setVisible(true);
		});
		// the window system confirms where the frame went a moment later
		assertTrue(Waiting.until(() -> frame.getBounds().equals(new Rectangle(100, 50, 1000, 700)), 2, TimeUnit.SECONDS));
		SwingUtilities.invokeAndWait(() -> {
			dialog.setUndecorated(true);
			dialog.setContentPane(JFrameUtils.createDialogContent("Title", new JLabel("content")));
			dialog.pack();
			// Runs on the event thread straight after pack, so the move uses the packed size.
			JFrameUtils.moveToCenter(dialog, 0, false);
		});
		// The content pane size is read after the move; with the dialog undecorated it is taken as
		// the window size in the expected point. For content 200x100 that point is (100+400,
		// 50+300) = (500,350).
		Dimension content = dialog.getContentPane().getSize();
		// the window system can tell where the packed dialog was made after the move, and the move
		// a moment later
		Point centred = new Point(100 + (1000 - content.width) / 2, 50 + (700 - content.height) / 2);
		assertTrue(Waiting.until(() -> dialog.getLocation().equals(centred), 2, TimeUnit.SECONDS));
		// The asserted title text carries a trailing space after the given title.
		assertEquals("Title ", titleOf(dialog).getText());

		SwingUtilities.invokeAndWait(() -> ScreenUtils.slideURGUIVerticallyFromScreen(-200));
		// A slide of -200 moves the frame from y 50 to -150.
		assertTrue(Waiting.until(() -> frame.getY() == -150, 2, TimeUnit.SECONDS));
		// The screen bounds still report the frame's rectangle from before the slide.
		assertEquals(new Rectangle(100, 50, 1000, 700), ScreenUtils.getScreenBounds());
		SwingUtilities.invokeAndWait(() -> ScreenUtils.centerURGUIOnScreen());
		assertTrue(Waiting.until(() -> frame.getY() == 50, 2, TimeUnit.SECONDS));
		SwingUtilities.invokeAndWait(() -> frame.dispose());
	}

	/**
	 * Searches every JLabel in the dialog for the one named TITLE_LABEL_NAME, and fails the test
	 * if none has that name.
	 */
	private static JLabel titleOf(JDialog dialog) {
		for (Component each : SwingUtil.getAllComponents(dialog, JLabel.class)) {
			if (JFrameUtils.TITLE_LABEL_NAME.equals(each.getName())) {
				return (JLabel) each;
			}
		}
		throw new AssertionError("no title label");
	}
}
