/*
 * Drives a G5WizardCardPanel through three pages with its Next, Prev and Cancel buttons inside a
 * card deck. Each page's enter and exit calls are logged in calls. The test checks the "Steps
 * (n/total) - title" header, which buttons are enabled, and that Cancel goes back to the first
 * page and switches the deck to Home. An empty page list is refused with "Need pages!".
 */
package com.ur.swing.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ur.swing.CardPanel;
import com.ur.swing.SwingUtil;
import com.ur.swing.SwitchSupport;
import com.ur.swing.SwitchSupportTest;

import java.awt.CardLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JPanel;

import org.junit.Test;

public class G5WizardCardPanelTest {

	/**
	 * Static and never cleared; only buttonsMoveThroughThePages creates pages that write to it.
	 */
	static final List<String> calls = new ArrayList<String>();

	static class Page extends AbstractWizardPage {
		Page(String title) {
			super(title);
		}

		@Override public void enter(Object parameter) { calls.add("enter " + getTitle()); }

		/**
		 * The page's title is read at call time, so renaming Second before leaving it logs "exit
		 * Second (done)".
		 */
		@Override public Object exit() { calls.add("exit " + getTitle()); return null; }
	}

	static class Home extends CardPanel {
	}

	private static void click(final AbstractButton button) {
		// Clicks on the Swing thread and waits, so the page change is done before the assertions
		// run.
		SwingUtil.invokeAndWait(new Runnable() {
			@Override public void run() { button.doClick(); }
		});
	}

	@Test
	public void buttonsMoveThroughThePages() {
		G5WizardCardPanel wizard = new G5WizardCardPanel("Calibrate");
		Home home = new Home();
		SwitchSupport flip = SwitchSupportTest.deck(new JPanel(new CardLayout()), home, wizard);
		flip.switchTo(Home.class);
		// Home is stacked before the wizard is shown, which makes it the card Cancel returns to.
		flip.stackCurrentCardAndSwitchTo(G5WizardCardPanel.class);
		Page first = new Page("First");
		Page second = new Page("Second");
		// Setting the list enters the first page, which is why "enter First" leads the log.
		wizard.setPageList(Arrays.<AbstractWizardPage>asList(first, second, new Page("Third")));
		assertTrue(wizard.headerLabel.getText().contains("Steps (1/3) - First"));
		assertFalse(wizard.getPrevButton().isEnabled());

		click(wizard.getNextButton());
		assertSame(second, wizard.getCurrentPage());
		assertTrue(wizard.headerLabel.getText().contains("Steps (2/3) - Second"));
		assertTrue(wizard.getPrevButton().isEnabled());
		second.setTitle("Second (done)");
		click(wizard.getNextButton());
		// On the last page, Next is disabled.
		assertFalse(wizard.getNextButton().isEnabled());
		click(wizard.getPrevButton());
		assertSame(second, wizard.getCurrentPage());
		assertTrue(second.isVisible());
		// Trace: each Next exits the current page and enters the next one, and Prev exits Third
		// and re-enters Second under its new title.
		assertEquals("[enter First, exit First, enter Second, exit Second (done), enter Third, exit Third, "
				+ "enter Second (done)]", calls.toString());

		click(wizard.getCancelButton());
		assertSame(first, wizard.getCurrentPage());
		assertSame(home, flip.getCurrentCard());
	}

	@Test(expected = RuntimeException.class)
	public void noPagesIsRefused() {
		try {
			// The catch checks the message and then rethrows, so the expected RuntimeException
			// still ends the test.
			new G5WizardCardPanel("Empty").setPageList(new ArrayList<AbstractWizardPage>());
		} catch (RuntimeException e) {
			assertEquals("Need pages!", e.getMessage());
			throw e;
		}
	}
}
