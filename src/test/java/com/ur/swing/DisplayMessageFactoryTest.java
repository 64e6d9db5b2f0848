/*
 * Checks DisplayMessageFactory in a shown frame that holds two text fields: the background colour
 * each message level sets, the balloon it shows and how that balloon closes, the cases that colour
 * a field without any balloon, and that repeated errors over a heavyweight Canvas reuse one
 * overlay window. showFrame makes the frame the current window before each test, and dispose
 * closes it afterwards. balloons and balloonLevels read the visible BalloonTips from the frame's
 * layered pane, and overlays counts the extra windows the frame owns.
 */
package com.ur.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ur.injection.StandInHost;
import com.ur.swing.DisplayMessageFactory.MessageBalloonStyle;
import com.ur.swing.DisplayMessageFactory.MessageBalloonStyle.ReportLevel;
import com.ur.swing.g5.G5Skin;
import com.ur.swing.internal.ServicesBinderImpl;
import com.ur.util.Waiting;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.java.balloontip.BalloonTip;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.netbeans.jemmy.operators.JComponentOperator;

public class DisplayMessageFactoryTest {

	private JFrame frame;
	private final JTextField first = new JTextField("a", 8);
	private final JTextField second = new JTextField("b", 8);

	@Before
	public void showFrame() throws Exception {
		JemmyUtils.initialize();
		SwingUtilities.invokeAndWait(() -> {
			frame = new JFrame();
			frame.setLayout(new FlowLayout());
			frame.add(first);
			frame.add(second);
			frame.setBounds(100, 100, 600, 300);
			frame.setVisible(true);
			DisplayMessageFactory.setCurrentWindow(frame);
		});
	}

	@After
	public void dispose() throws Exception {
		SwingUtilities.invokeAndWait(() -> frame.dispose());
	}

	@Test
	public void balloonsInTheirColoursCloseOnTheirTimerOrOnAClick() throws Exception {
		// The array slots let the lambdas run by invokeAndWait hand the registrations back for the
		// asserts outside them.
		final BindingRegistrationWasClosed[] shown = new BindingRegistrationWasClosed[2];
		SwingUtilities.invokeAndWait(() -> shown[0] = DisplayMessageFactory.error(first, "Wrong"));
		assertSame(DisplayMessageFactory.ERROR_COLOR, first.getBackground());
		assertEquals("[ERROR]", balloonLevels().toString());

		SwingUtilities.invokeAndWait(() -> shown[1] = DisplayMessageFactory.warn(second, "Careful"));
		assertEquals(DisplayMessageFactory.WARNING_COLOR, second.getBackground());
		assertEquals("[WARNING]", balloonLevels().toString());
		// Showing the warning has already closed the error's balloon, and the warning's own
		// balloon closes by itself within six seconds.
		assertTrue(shown[0].wasClosed());
		assertTrue(Waiting.until(() -> shown[1].wasClosed(), 6, TimeUnit.SECONDS));
		assertEquals("[]", balloonLevels().toString());

		// The TooltipFactory comes from the builder that a StandInHost starts with the G5 services
		// binder.
		TooltipFactory tooltips = new StandInHost(Locale.ENGLISH, frame)
				.start(new ServicesBinderImpl(new G5Skin(new FontFactory()))).get(TooltipFactory.class);
		SwingUtilities.invokeAndWait(() -> tooltips.showInformationTooltipCloseAnyClick(second, "Hello"));
		assertEquals("[INFORMATION]", balloonLevels().toString());
		// Jemmy clicks the balloon, and a balloon shown with showInformationTooltipCloseAnyClick
		// must then be gone within two seconds.
		new JComponentOperator(balloons().get(0)).clickMouse();
		assertTrue(Waiting.until(() -> balloons().isEmpty(), 2, TimeUnit.SECONDS));
	}

	@Test
	public void blankMessageOrNoFrameShowsNoBalloon() throws Exception {
		final BindingRegistrationWasClosed[] shown = new BindingRegistrationWasClosed[1];
		SwingUtilities.invokeAndWait(() -> {
			// A blank or empty message still colours its field but shows no balloon.
			DisplayMessageFactory.error(first, " ");
			DisplayMessageFactory.informAndHighlight(second, "");
		});
		assertSame(DisplayMessageFactory.ERROR_COLOR, first.getBackground());
		assertEquals(DisplayMessageFactory.INFORMATION_COLOR, second.getBackground());
		assertTrue(balloons().isEmpty());

		SwingUtilities.invokeAndWait(() -> {
			// With no current window, inform shows nothing and returns the shared
			// NULL_REGISTRATION_WAS_CLOSED.
			DisplayMessageFactory.setCurrentWindow(null);
			shown[0] = DisplayMessageFactory.inform(second, "Nowhere to show");
		});
		assertSame(BindingRegistrationWasClosed.NULL_REGISTRATION_WAS_CLOSED, shown[0]);
		assertTrue(balloons().isEmpty());
	}

	@Test
	public void repeatedMessagesOverACanvasKeepOneOverlayWindow() throws Exception {
		final JTextField field = new JTextField(8);
		SwingUtilities.invokeAndWait(() -> {
			// The heavyweight Canvas fills the frame under the dialog's field, the setting in
			// which overlays expects an extra non-focusable owned window.
			Canvas canvas = new Canvas();
			canvas.setPreferredSize(new Dimension(580, 250));
			frame.add(canvas);
			frame.validate();
			JDialog dialog = new JDialog(frame);
			dialog.add(field);
			dialog.pack();
			dialog.setLocation(400, 150);
			dialog.setVisible(true);
		});
		// The dialog must be on screen at its set place before any message is shown against its
		// field.
		assertTrue(Waiting.until(() -> field.isShowing()
				&& field.getLocationOnScreen().equals(new Point(400, 150)), 5, TimeUnit.SECONDS));

		for (String each : Arrays.asList("One", "Two", "Three")) {
			SwingUtilities.invokeAndWait(() -> DisplayMessageFactory.error(field, each));
		}
		// Three errors in a row must leave exactly one overlay window and one ancestor listener on
		// the field, not one of each per message.
		assertTrue(Waiting.until(() -> overlays() == 1, 5, TimeUnit.SECONDS));
		assertEquals(1, field.getAncestorListeners().length);
	}

	/**
	 * Counts the windows owned by the frame that are still displayable and cannot take focus; the
	 * focusable dialog is therefore not counted.
	 */
	private long overlays() {
		return Arrays.stream(frame.getOwnedWindows())
				.filter(each -> each.isDisplayable() && !each.getFocusableWindowState()).count();
	}

	private List<BalloonTip> balloons() {
		List<BalloonTip> result = new ArrayList<BalloonTip>();
		for (Component each : frame.getLayeredPane().getComponents()) {
			if (each instanceof BalloonTip && each.isVisible()) {
				result.add((BalloonTip) each);
			}
		}
		return result;
	}

	private List<ReportLevel> balloonLevels() {
		List<ReportLevel> result = new ArrayList<ReportLevel>();
		for (BalloonTip each : balloons()) {
			result.add(((MessageBalloonStyle) each.getStyle()).getWarningLevel());
		}
		return result;
	}
}
