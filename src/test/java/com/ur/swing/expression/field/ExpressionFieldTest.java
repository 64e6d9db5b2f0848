/*
 * Drives ExpressionField end to end through its picker window. Each test shows the field in a
 * frame named as the main frame and opens the picker with a mouse press. It then clicks the
 * picker's buttons, found by component name, and checks what comes back to the field, to a bound
 * node property and to the action listeners. Content supplies a one-entry combo for each
 * selection. Inserter turns tokens into token nodes and judges a script valid by its bracket
 * counts. The look and feel is installed once for the class, and each test waits until the frame
 * holds the focus.
 */
package com.ur.swing.expression.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ur.swing.FontFactory;
import com.ur.swing.JFrameUtils;
import com.ur.swing.SwingUtil;
import com.ur.swing.expression.ExpressionBranchNode;
import com.ur.swing.expression.ExpressionTokenNode;
import com.ur.swing.g5.G5Skin;
import com.ur.swing.i18n.impl.TextResourceImpl;
import com.ur.util.Waiting;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class ExpressionFieldTest {

	/** The caller's content: a single entry per list. */
	static class Content implements ExpressionContentProvider {
		@Override public boolean longIONames() { return false; }
		/**
		 * The model getters return null; only the selection combos carry entries.
		 */
		@Override public ComboBoxModel getInputs() { return null; }
		@Override public ComboBoxModel getOutputs() { return null; }
		@Override public ComboBoxModel getVariables() { return null; }
		@Override public ComboBoxModel getPoses() { return null; }
		@Override public ComboBoxModel getFunctions() { return null; }
		@Override public JComboBox inputSelection(ExpressionEditorJTextField t, boolean wide) { return new JComboBox(new String[] {"in[0]"}); }
		@Override public JComboBox outputSelection(ExpressionEditorJTextField t, boolean wide) { return new JComboBox(new String[] {"out[0]"}); }
		@Override public JComboBox variableSelection(ExpressionEditorJTextField t, boolean wide) { return new JComboBox(new String[] {"v"}); }
		@Override public JComboBox poseSelection(ExpressionEditorJTextField t, boolean wide) { return new JComboBox(new String[] {"p"}); }
		@Override public JComboBox functionSelection(ExpressionEditorJTextField t, boolean wide) { return new JComboBox(new String[] {"sin("}); }
	}

	/** The caller's inserter: tokens become token nodes; an expression is valid when its brackets pair up. */
	static class Inserter implements ExpressionInserter {
		@Override public boolean isValid(String script) {
			// The two lengths match only when the number of "(" equals the number of ")". For
			// example, "(4" gives 1 against 2, so it is invalid.
			return script.replace("(", "").length() == script.replace(")", "").length();
		}
		@Override public void insertObjectOnSelect(ExpressionEditorJTextField t, Object o) { }
		@Override public void insertObjectOnBind(ExpressionEditorJTextField t, Object o) { }
		@Override public void insertToken(ExpressionEditorJTextField t, String token) {
			// The token goes in as one node at the selection start. The caret then moves past its
			// whole length, so the next insert lands after the token.
			t.getExpression().insertElementAt(new ExpressionTokenNode(token), t.getSelectionStart());
			t.moveCaretForward(token.length());
		}
		@Override public void insertSpecialChar(ExpressionEditorJTextField t, char ch) { t.insertText(String.valueOf(ch)); }
	}

	private JFrame frame;
	private ExpressionField field;
	/**
	 * Holds the field's text at each action event, so a test can see whether OK fired an event and
	 * with what text.
	 */
	private final List<String> actions = new ArrayList<String>();

	@BeforeClass
	public static void lookAndFeel() throws Exception {
		// MouseEvent is initialised here, before any window: initialising it on the Swing thread
		// can deadlock with the X toolkit thread.
		MouseEvent.getMouseModifiersText(0);
		// Installed before any component in this class is built, so the field and the picker get
		// the G5 delegates.
		UIManager.setLookAndFeel(new G5Skin(new FontFactory()).getLookAndFeel());
	}

	@Before
	public void show() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			field = new ExpressionField(new Content(), new Inserter(), new TextResourceImpl(Locale.ENGLISH));
			// The text is read when the event fires, not when the listener is added.
			field.addActionListener(e -> actions.add(field.getText()));
			// The panel has a null layout, so the field keeps the bounds set here.
			JPanel panel = new JPanel(null);
			field.setBounds(20, 20, 300, 40);
			panel.add(field);
			frame = new JFrame();
			// typedExpressionIsWrittenBackOnOk expects the picker to dock at the bottom of this
			// main frame.
			frame.setName(JFrameUtils.MAIN_FRAME_NAME);
			frame.add(panel);
			frame.setBounds(0, 0, 1200, 700);
			frame.setVisible(true);
		});
		// a late activation of the frame would take the focus from the picker, which then closes
		assertTrue(Waiting.until(() -> frame.isFocused(), 5, TimeUnit.SECONDS));
	}

	@After
	public void dispose() throws Exception {
		SwingUtilities.invokeAndWait(() -> frame.dispose());
	}

	/**
	 * Searches every window, picker included, for a showing JComponent with this name. The first
	 * match wins. It returns null when none is showing, which openPicker polls for.
	 */
	private static JComponent find(String name) {
		for (Window window : Window.getWindows()) {
			for (Component each : SwingUtil.getAllComponents(window, JComponent.class)) {
				if (name.equals(each.getName()) && each.isShowing()) {
					return (JComponent) each;
				}
			}
		}
		return null;
	}

	private JComponent openPicker() throws Exception {
		// A left-button press at (5, 5) inside the field opens the picker.
		SwingUtilities.invokeAndWait(() -> field.dispatchEvent(
				new MouseEvent(field, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
		// Polls up to 50 times, 100 ms apart, so about five seconds. It returns null if the
		// picker's editor never shows.
		for (int i = 0; i < 50 && find(ExpressionPicker.EXPRESSION_TEXT_FIELD) == null; i++) {
			Thread.sleep(100);
		}
		return find(ExpressionPicker.EXPRESSION_TEXT_FIELD);
	}

	private static void press(String... names) throws Exception {
		// All clicks run in order in one Swing-thread task. The cast requires each named component
		// to be a button.
		SwingUtilities.invokeAndWait(() -> {
			for (String each : names) {
				((AbstractButton) find(each)).doClick();
			}
		});
	}

	@Test
	public void typedExpressionIsWrittenBackOnOk() throws Exception {
		final ExpressionBranchNode[] stored = new ExpressionBranchNode[1];
		// The property starts from an empty branch and records whatever expression is written back
		// to it.
		SwingUtilities.invokeAndWait(() -> field.setNodeWithExpression(new ExpressionNodeProperty() {
			@Override public void setExpression(ExpressionBranchNode expression) { stored[0] = expression; }
			@Override public ExpressionBranchNode getExpression() { return new ExpressionBranchNode(); }
		}));
		JComponent editor = openPicker();
		Window picker = SwingUtilities.getWindowAncestor(editor);
		// docked at the bottom once it has been placed
		assertTrue(Waiting.until(() -> frame.getY() + frame.getHeight() == picker.getY() + picker.getHeight(), 5, TimeUnit.SECONDS));

		// "1" and "2" type 12, a single backspace removes the whole "or", and then "and" and "7"
		// follow. That this gives "12 and 7" proves "or" went in one step.
		press("1", "2", "or", ExpressionPicker.BACKSPACE_BUTTON, "and", "7");
		assertEquals("12 and 7", ((ExpressionEditorJTextField) editor).getText());
		// The field keeps showing "f(x)" until OK is pressed.
		assertEquals("f(x)", field.getText());
		press(ExpressionPicker.OK_BUTTON);
		// the close listeners rewrite the field's text later on the Swing thread
		SwingUtilities.invokeAndWait(() -> { });

		assertEquals("12 and 7", field.getText());
		// Each token gets a space on each side in the script, which makes the double spaces around
		// "and".
		assertEquals("12  and  7", stored[0].generateScriptCode());
		// Exactly one action event, and it carries the new text.
		assertEquals("[12 and 7]", actions.toString());
	}

	@Test
	public void invalidExpressionDisablesOkAndEnterCancels() throws Exception {
		assertEquals("f(x)", field.getText());
		final JComponent editor = openPicker();
		// An open "(" with no closing bracket fails Inserter.isValid, so OK is disabled.
		press("(", "4");
		assertFalse(find(ExpressionPicker.OK_BUTTON).isEnabled());
		// Enter while the expression is invalid closes the picker without writing anything back.
		SwingUtilities.invokeAndWait(() -> editor.dispatchEvent(
				new KeyEvent(editor, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n')));
		// the close listeners run later on the Swing thread
		SwingUtilities.invokeAndWait(() -> { });
		assertFalse(editor.isShowing());
		assertEquals("f(x)", field.getText());
		// The expression stays undefined, and no action event is fired.
		assertTrue(field.getExpression().isUndefined());
		assertTrue(actions.isEmpty());
	}
}
