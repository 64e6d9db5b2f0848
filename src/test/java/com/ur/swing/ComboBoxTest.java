/*
 * Exercises ComboBox in a real frame under the G5 look and feel: how errors and warnings colour it
 * and show message balloons, how bound renderers style error items and contributed headings, and
 * where popups open. Tests that need a window build it through show or directly, and closeFrame
 * disposes it afterwards. Swing work goes through invokeAndWait, so each assert reads state the
 * event thread has finished with. The balloons helper lists the report levels of the visible
 * balloons. The opens helper shows a popup, polls its screen bounds against a predicate and hides
 * it again.
 */
package com.ur.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ur.swing.DisplayMessageFactory.MessageBalloonStyle;
import com.ur.swing.DisplayMessageFactory.MessageBalloonStyle.ReportLevel;
import com.ur.swing.g5.DefaultComboBoxRenderer;
import com.ur.swing.g5.G5Skin;
import com.ur.swing.renderers.contributed.ContributedComboBoxModel;
import com.ur.swing.renderers.contributed.ContributedComboBoxRenderer;
import com.ur.swing.renderers.contributed.ContributedHeading;
import com.ur.util.Waiting;

import java.awt.Component;
import java.awt.Font;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicComboPopup;

import net.java.balloontip.BalloonTip;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class ComboBoxTest {

	/**
	 * Renders an item by its string value with no icon, and marks only the string "bad" as an
	 * error; the renderer test and the widening popup listener both use it.
	 */
	private static final RenderingStrategy STRATEGY = new RenderingStrategy() {
		@Override
		public String getText(Object item) {
			return String.valueOf(item);
		}

		@Override
		public Icon getIcon(Object item) {
			return null;
		}

		@Override
		public boolean hasError(Object item) {
			return "bad".equals(item);
		}
	};

	private JFrame frame;

	/**
	 * Installed once for the class, so every combo box in these tests is built under the G5 look
	 * and feel.
	 */
	@BeforeClass
	public static void installLookAndFeel() throws Exception {
		UIManager.setLookAndFeel(new G5Skin(new FontFactory()).getLookAndFeel());
	}

	@After
	public void closeFrame() throws Exception {
		// A test that never calls show leaves frame null, so only a frame that was created gets
		// disposed.
		if (frame != null) {
			SwingUtilities.invokeAndWait(() -> frame.dispose());
		}
	}

	@Test
	public void errorAndWarningShowTheirBalloons() throws Exception {
		ComboBox<String> comboBox = new ComboBox<String>();
		show(comboBox, 20, 200);
		// The balloons helper reads this frame's layered pane, so messages have to be shown in
		// this window.
		DisplayMessageFactory.setCurrentWindow(frame);

		SwingUtilities.invokeAndWait(() -> comboBox.setError("Wrong"));
		assertTrue(DisplayMessageFactory.hasError(comboBox));
		assertEquals(List.of(ReportLevel.ERROR), balloons());

		// a warning takes the error's place in the error display
		SwingUtilities.invokeAndWait(() -> comboBox.setWarning("Careful"));
		assertEquals(List.of(ReportLevel.ERROR), balloons());

		// An empty message clears the error and takes its balloon away.
		SwingUtilities.invokeAndWait(() -> comboBox.setError(""));
		assertFalse(comboBox.hasError());
		assertEquals(List.of(), balloons());

		// With no error present, a warning still shows one balloon that reports the ERROR level,
		// and the background is not the warning colour.
		SwingUtilities.invokeAndWait(() -> comboBox.setWarning("Careful"));
		assertEquals(List.of(ReportLevel.ERROR), balloons());
		assertFalse(DisplayMessageFactory.WARNING_COLOR.equals(comboBox.getBackground()));
	}

	@Test
	public void errorItemsAreItalicAndHeadingsCannotBeSelected() throws Exception {
		ComboBox<String> bound = new ComboBox<String>();
		bound.addItem("good");
		bound.addItem("bad");
		// The listeners are counted before binding, so the assert below measures only what the two
		// bindRenderer calls add.
		int modelListeners = bound.getPropertyChangeListeners("model").length;
		com.ur.swing.g5.ComboBoxRenderer.bindRenderer(bound, new DefaultComboBoxRenderer());
		// the G5 binding is taken off, so one model listener is added in all
		ComboBoxRenderer.bindRenderer(bound, STRATEGY);
		assertEquals(modelListeners + 1, bound.getPropertyChangeListeners("model").length);
		// STRATEGY marks "bad" as an error, so selecting it turns the combo's own font italic, and
		// selecting "good" turns it back to plain.
		bound.setSelectedItem("bad");
		assertEquals(Font.ITALIC, bound.getFont().getStyle());
		bound.setSelectedItem("good");
		assertEquals(Font.PLAIN, bound.getFont().getStyle());

		ContributedComboBoxModel model = new ContributedComboBoxModel();
		ContributedHeading heading = new ContributedHeading("Heading");
		model.addElement("first");
		model.addElement(heading);
		// Selecting the heading does not take effect: the selection the assert reads is still the
		// plain item "first".
		model.setSelectedItem(heading);
		assertEquals("first", model.getSelectedItem());
		ComboBox<Object> contributed = new ComboBox<Object>(model);
		contributed.setRenderer(new ContributedComboBoxRenderer(STRATEGY));
		// The heading at index 1 is rendered directly through the contributed renderer, without
		// opening a popup, and is expected in bold with its own text.
		JLabel cell = (JLabel) contributed.getRenderer().getListCellRendererComponent(new JList<Object>(model), heading, 1, false, false);
		assertEquals("Heading", cell.getText());
		assertTrue(cell.getFont().isBold());
	}

	@Test
	public void popupsOpenBelowOrAboveAndWiden() throws Exception {
		ComboBox<String> top = new ComboBox<String>(new DefaultComboBoxModel<String>(new String[] { "a", "b" }));
		ComboBox<String> bottom = new ComboBox<String>(new DefaultComboBoxModel<String>(new String[] { "a", "b" }));
		// The second entry is far wider than the 150-pixel box, so the WideDropDownRenderer
		// listener is expected to make the popup wider than the box.
		ComboBox<String> wide = new ComboBox<String>(new DefaultComboBoxModel<String>(new String[] { "short", "an entry that is a great deal wider than its box" }));
		wide.addPopupMenuListener(new WideDropDownRenderer(STRATEGY, 600));
		// top sits at y 20 and bottom at y 600 in a 700-pixel-high frame; the asserts expect the
		// first popup below its box and the second directly above it.
		show(top, 20, 20);
		SwingUtilities.invokeAndWait(() -> {
			frame.add(bottom).setBounds(300, 600, 150, 40);
			frame.add(wide).setBounds(600, 20, 150, 40);
			frame.validate();
		});

		int topBottom = top.getLocationOnScreen().y + top.getHeight();
		// Here "below" means the popup starts past the box's vertical middle: for a 40-pixel box
		// whose bottom edge is at screen y 100, the popup's y must be greater than 80.
		assertTrue(opens(top, popup -> popup.y > topBottom - top.getHeight() / 2));
		int bottomTop = bottom.getLocationOnScreen().y;
		// Here "above" means the popup's bottom edge lies exactly on the box's top edge.
		assertTrue(opens(bottom, popup -> popup.y + popup.height == bottomTop));
		assertTrue(opens(wide, popup -> popup.width > wide.getWidth()));
	}

	private static boolean opens(ComboBox<String> comboBox, Predicate<Rectangle> where) throws Exception {
		SwingUtilities.invokeAndWait(() -> comboBox.showPopup());
		// The popup is taken as the first accessible child of the combo box and is cast to
		// BasicComboPopup.
		BasicComboPopup popup = (BasicComboPopup) comboBox.getAccessibleContext().getAccessibleChild(0);
		// the popup is moved and resized after it shows, and the window follows a moment later
		boolean result = Waiting.until(() -> where.test(boundsOf(popup)), 3, TimeUnit.SECONDS);
		// The popup is hidden whether or not the predicate held, so the next call starts with no
		// popup open.
		SwingUtilities.invokeAndWait(() -> comboBox.hidePopup());
		return result;
	}

	private static Rectangle boundsOf(BasicComboPopup popup) {
		// This (-1, -1, 0, 0) rectangle is what comes back while the popup is not showing, and it
		// fails each predicate these tests use.
		Rectangle bounds = new Rectangle(-1, -1, 0, 0);
		try {
			SwingUtilities.invokeAndWait(() -> {
				// where the popup is placed and the size it asks for; its own layout may lag behind
				if (popup.isShowing()) {
					bounds.setBounds(new Rectangle(popup.getLocationOnScreen(), popup.getPreferredSize()));
				}
			});
		} catch (Exception e) {
			// Checked exceptions are wrapped so that this helper can be called from the condition
			// lambda given to Waiting.until.
			throw new IllegalStateException(e);
		}
		return bounds;
	}

	private void show(ComboBox<?> comboBox, int x, int y) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			frame = new JFrame();
			// A null layout lets each combo box keep exactly the bounds given to setBounds.
			frame.setContentPane(new JPanel(null));
			frame.add(comboBox).setBounds(x, y, 150, 40);
			frame.setBounds(0, 0, 1000, 700);
			frame.setVisible(true);
		});
		// a late activation of the frame would close an open popup
		Waiting.until(() -> frame.isFocused(), 5, TimeUnit.SECONDS);
	}

	/**
	 * Reads the layered pane on the event thread and maps each visible BalloonTip to the report
	 * level of its MessageBalloonStyle; an empty list means no balloon is showing.
	 */
	private List<ReportLevel> balloons() throws Exception {
		List<ReportLevel> result = new ArrayList<ReportLevel>();
		SwingUtilities.invokeAndWait(() -> {
			for (Component each : frame.getLayeredPane().getComponents()) {
				if (each instanceof BalloonTip && each.isVisible()) {
					result.add(((MessageBalloonStyle) ((BalloonTip) each).getStyle()).getWarningLevel());
				}
			}
		});
		return result;
	}
}
