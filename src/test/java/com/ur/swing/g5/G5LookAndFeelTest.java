/*
 * Installs the G5 skin and checks that standard Swing components built afterwards get its custom
 * UI delegates and paint with them. The panel is packed in a frame to give it a size, painted into
 * an image, and the frame is disposed. All of this and the assertions run inside one task on the
 * Swing thread.
 */
package com.ur.swing.g5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ur.swing.ComboBox;
import com.ur.swing.FontFactory;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.Test;

public class G5LookAndFeelTest {

	@Test
	public void framePaintsWithTheG5Delegates() throws Exception {
		UIManager.setLookAndFeel(new G5Skin(new FontFactory()).getLookAndFeel());
		// The skin sets the UIManager default for combo box cell height to 32.
		assertEquals(32, UIManager.getInt("ComboBox.cellHeight"));
		SwingUtilities.invokeAndWait(() -> {
			ComboBox<String> comboBox = new ComboBox<>(new DefaultComboBoxModel<>(new String[] {"a", "b"}));
			JScrollPane scrollPane = new JScrollPane(new JList<>(new String[] {"1", "2", "3", "4", "5", "6", "7", "8", "9"}));
			// The scroll bar is always shown, so a vertical scroll bar exists for its delegate to
			// be checked.
			scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			JSlider slider = new JSlider();
			JTabbedPane tabbedPane = new JTabbedPane();
			tabbedPane.addTab("One", new JLabel("1"));
			tabbedPane.addTab("Two", new JLabel("2"));
			JProgressBar progressBar = new JProgressBar();
			// With JProgressBar's default range of 0 to 100, a value of 100 fills the bar.
			progressBar.setValue(100);
			JPanel panel = new JPanel();
			for (JComponent each : new JComponent[] {comboBox, scrollPane, slider, tabbedPane, progressBar}) {
				panel.add(each);
			}
			JFrame frame = new JFrame();
			frame.setContentPane(panel);
			// pack lays out and sizes the panel, which gives the image non-zero dimensions.
			frame.pack();
			BufferedImage image = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			panel.paint(g);
			g.dispose();
			frame.dispose();

			assertTrue(comboBox.getUI() instanceof ComboBoxUI);
			assertTrue(scrollPane.getVerticalScrollBar().getUI() instanceof URScrollBarUI);
			assertTrue(slider.getUI() instanceof URSliderUI);
			assertTrue(tabbedPane.getUI() instanceof URTabbedPaneUI);
			assertTrue(progressBar.getUI() instanceof URProgressBarUI);
			// A full bar is filled with the G5 dark blue in its middle.
			int x = progressBar.getX() + progressBar.getWidth() / 2;
			int y = progressBar.getY() + progressBar.getHeight() / 2;
			assertEquals(G5LookAndFeel.UNIVERSAL_ROBOTS_DARK_BLUE.getRGB(), image.getRGB(x, y));
		});
	}
}
