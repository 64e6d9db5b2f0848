/*
 * Tests the expression model and its text-field editor without the picker window. Trees are built
 * straight from ExpressionBranchNode and ExpressionTokenNode to check four things: comparison
 * signs turning into script operators, token leaves being removed whole, leaf offsets across
 * nested branches, and a null expression. The editor tests check where the caret ends up after a
 * backspace. The first editor test calls the editor directly. The second shows the editor in a
 * frame, waits for it to own the focus, and then sends it real key events on the Swing thread.
 */
package com.ur.swing.expression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ur.swing.expression.field.ExpressionEditorJTextField;
import com.ur.util.Waiting;

import java.awt.event.KeyEvent;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ExpressionTest {

	@Test
	public void comparisonSignsBecomeScriptOperators() {
		// The shown sign ≤ becomes the script operator <=, and the generated code puts a space on
		// each side of it.
		assertEquals("a <= b", new ExpressionBranchNode("a≤b").generateScriptCode());
		Expression expression = new Expression();
		expression.setExpression(new ExpressionBranchNode("x≠1"));
		// getScriptCodeText gives the script form, while getText on the next line keeps the sign
		// as it was shown.
		assertEquals("x != 1", expression.getScriptCodeText());
		assertEquals("x≠1", expression.getText());
		assertFalse(expression.isUndefined());
	}

	@Test
	public void tokenIsRemovedAsAWhole() {
		// "1+sin(" with the token "sin(": backspace at the end and delete at 2 each take a whole leaf
		ExpressionBranchNode node = new ExpressionBranchNode("1+");
		node.add(new ExpressionTokenNode("sin("));
		// In the generated code the token gets a space on each side. The offsets below count only
		// the shown text "1+sin(", which is six characters long.
		assertEquals("1+ sin( ", node.generateScriptCode());
		// Offset 6 is the end of "1+sin(". The leaf that ends there is the whole token, running
		// from 2 to 6.
		ExpressionNode.TextRange before = node.getRangeForLeafNodeEndingAt(6);
		assertEquals(2, before.t_start);
		assertEquals(6, before.t_end);
		assertEquals(4, node.getLeafNodeStartingAt(2).getLength());
		Expression copy = new Expression();
		// The clone is taken before the removal, so the copy still reads "1+sin(" afterwards.
		copy.setExpression(node.clone());
		node.removeRange(before.t_start, before.t_end);
		// toString puts "Exp: " in front of the shown text. Only "1+" is left.
		assertEquals("Exp: 1+", node.toString());
		assertEquals("1+sin(", copy.getText());

		// a leaf inside a nested branch gets offsets into the whole text
		node.add(new ExpressionBranchNode("ab"));
		// The text is now "1+ab". The leaf ending at 3 is "a", at 2 to 3, so its offsets count
		// from the start of the whole text and not from 0 inside the nested branch.
		ExpressionNode.TextRange nested = node.getRangeForLeafNodeEndingAt(3);
		assertEquals(2, nested.t_start);
		assertEquals(3, nested.t_end);
	}

	@Test
	public void backspaceInTheMiddleLeavesTheNextCharacterAlone() {
		ExpressionEditorJTextField editor = new ExpressionEditorJTextField();
		editor.setExpression(new ExpressionBranchNode("abc"));
		editor.setCaretPosition(2);
		// Trace: in "abc" with the caret at 2, backspace takes the "b", which leaves "ac" with the
		// caret at 1. Inserting "x" there gives "axc". That shows the caret moved back and the "c"
		// was kept.
		editor.backspace();
		editor.updateInputTextField();
		editor.insertText("x");
		assertEquals("axc", editor.getText());
	}

	@Test
	public void backspaceKeyRemovesOnlyTheCharacterBeforeTheCaret() throws Exception {
		// The one-element arrays hand the editor and the frame from the Swing-thread lambdas back
		// to the test thread.
		ExpressionEditorJTextField[] editor = new ExpressionEditorJTextField[1];
		JFrame[] frame = new JFrame[1];
		SwingUtilities.invokeAndWait(() -> {
			editor[0] = new ExpressionEditorJTextField();
			editor[0].setExpression(new ExpressionBranchNode("abc"));
			frame[0] = new JFrame();
			frame[0].add(editor[0]);
			frame[0].setBounds(0, 0, 300, 100);
			frame[0].setVisible(true);
		});
		try {
			// Key events sent to a component go through the focus manager, so the editor must own
			// the focus before the events can reach it.
			assertTrue(Waiting.until(() -> editor[0].isFocusOwner(), 5, TimeUnit.SECONDS));
			SwingUtilities.invokeAndWait(() -> {
				editor[0].setCaretPosition(2);
				// The test expects this press and release pair to delete exactly one character in
				// total.
				for (int id : new int[] {KeyEvent.KEY_PRESSED, KeyEvent.KEY_RELEASED}) {
					editor[0].dispatchEvent(new KeyEvent(editor[0], id, System.currentTimeMillis(), 0, KeyEvent.VK_BACK_SPACE, '\b'));
				}
			});
			assertEquals("ac", editor[0].getText());
			assertEquals(1, editor[0].getCaretPosition());
		} finally {
			// The frame is disposed in finally, so a failed assertion still closes it.
			SwingUtilities.invokeAndWait(() -> frame[0].dispose());
		}
	}

	@Test
	public void nullExpressionIsUndefined() {
		Expression expression = new Expression();
		// Setting null must give an undefined expression with empty text.
		expression.setExpression(null);
		assertTrue(expression.isUndefined());
		assertEquals("", expression.getText());
	}
}
