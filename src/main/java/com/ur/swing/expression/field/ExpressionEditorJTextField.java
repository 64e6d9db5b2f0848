/*
 * Edits an ExpressionBranchNode through a JTextField: the node tree holds the content, and the
 * displayed text is regenerated from it. Typed and pasted text enter the model through insertText
 * as one char node per character, while backspace and delete select and remove a whole leaf at a
 * time. The key listener carries input to these methods. Each key release calls
 * updateInputTextField, which redraws the text, restores the clamped selection, and switches to
 * the warning border and italic font while the expression is undefined. The fonts are static and
 * shared by all instances.
 */
package com.ur.swing.expression.field;

import com.ur.swing.expression.ExpressionBranchNode;
import com.ur.swing.expression.ExpressionCharNode;
import com.ur.swing.expression.ExpressionLeafNode;
import com.ur.swing.expression.ExpressionNode;
import com.ur.swing.text.BackspaceSupport;
import com.ur.util.logging.Log;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.IOException;

import javax.inject.Inject;
import javax.swing.Action;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.text.Keymap;

/**
 * This implements a Textfield that shows an expression, with
 * the normal keyboard bindings replaced with keystrokes accepting
 * the expression model.
 *
 * It can then generate a text representation of the expression
 * for showing on screen.
 */
public class ExpressionEditorJTextField extends JTextField implements BackspaceSupport {

  /**
   * This field must be declared before warningBorder: static fields initialise in order, and
   * createWarningBorder reads this colour.
   */
  private static final Color WARNING_COLOR = UIManager.getColor("undefined.warning");

  private static final Border ENABLED_NORMAL_BORDER = UIManager.getBorder("ExpressionTextField.enabledBorder");
  private static final Border DISABLED_NORMAL_BORDER = UIManager.getBorder("ExpressionTextField.disabledBorder");

  private static Border warningBorder = createWarningBorder();

  /**
   * Shared by every instance. The first font set on any field determines both the normal font and
   * its italic warning variant.
   */
  private static Font warningFont;

  private static Font normalFont;

  private ExpressionBranchNode expression;

  @Inject
  public ExpressionEditorJTextField() {
    expression = new ExpressionBranchNode();
    // Renders the empty expression once; because an empty expression is undefined, this also
    // applies the warning border.
    updateInputTextField();
    setForeground(Color.BLACK);
    // The replacement keymap binds no keystroke and has no default action. Input is handled by the
    // key listener added next.
    setKeymap(new ExpressionKeyMap());
    addKeyListener(new FunctionKeyAdapter());
  }

  public void setExpression(ExpressionBranchNode e) {
    this.expression = e;
    updateInputTextField();
  }

  public ExpressionBranchNode getExpression() {
    return this.expression;
  }

  @Override
  public void replaceSelection(String content) {
    // Redirects any insertion the text component makes through replaceSelection into the
    // expression model.
    insertText(content);
  }

  @Override
  public void cut() {
    //For now, do nothing.
  }

  @Override
  public void copy() {
    //For now, do nothing.
  }

  @Override
  public void paste() {
    Log.trace("Pasting");
    Transferable t = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);

    try {
      // Only string contents are inserted, one char node per character, replacing the selection.
      // Other clipboard contents are ignored.
      if (t != null && t.isDataFlavorSupported(DataFlavor.stringFlavor)) {
        String text = (String) t.getTransferData(DataFlavor.stringFlavor);
        insertText(text);
      }
    } catch (UnsupportedFlavorException e) {
      Log.warning("Was not a string", e);
    } catch (IOException e) {
      Log.warning("Failed to transfer data", e);
    }
  }

  /**
   * Removes the nodes, then puts the caret at start with nothing selected; the displayed text is
   * refreshed by updateInputTextField.
   */
  public void removeSelection(int start, int end) {
    expression.removeRange(start, end);
    setCaretPosition(start);
  }

  /**
   * Selects the leaf found at start, with the anchor at start and the caret after the leaf. This
   * lets delete remove a whole token, such as "sin" at 0–3, in one step. Nothing is selected when
   * no leaf follows.
   */
  private void selectNodeAfter(int start) {
    ExpressionLeafNode leaf = expression.getLeafNodeStartingAt(start);

    if (leaf != null) {
      int end = start + leaf.getLength();

      setCaretPosition(start);
      moveCaretPosition(end);
    }
  }

  /**
   * Anchors at the leaf's end and moves the caret to its start, so the selection start and end
   * give exactly the leaf range that backspace passes to removeSelection.
   */
  private void selectNodeBefore(int end) {
    ExpressionNode.TextRange tr = expression.getRangeForLeafNodeEndingAt(end);

    if (tr != null) {
      setCaretPosition(tr.t_end);
      moveCaretPosition(tr.t_start);
    }
  }

  /**
   * Places character i at pos+i so the characters keep their order. The display is not refreshed
   * here.
   */
  public void insertText(int pos, String text) {
    for (int i = 0; i < text.length(); i++) {
      expression.insertElementAt(new ExpressionCharNode(text.charAt(i)), pos + i);
    }
  }

  /**
   * Forces the caret forward by a set amount
   * @param byAmount The number of chars to move forward by
   */
  public void moveCaretForward(int byAmount) {
    // The start is read before setText, because setText replaces the document and moves the caret.
    int start = getSelectionStart();

    setText(generateText());

    try {
      setCaretPosition(start + byAmount);
    } catch (Exception e) {
      // An offset past the new text makes setCaretPosition throw; in that case the caret goes to
      // the end.
      Log.error("Failed to set caret position", e);
      this.setCaretPosition(getText().length());
    }
  }

  public void insertText(String text) {
    // Clears the selected nodes first so that typing replaces the selection. removeSelection
    // leaves the caret at the old start, which is read next. Example: with "ab" and 'b' selected
    // (1–2), typing 'x' gives "ax" with the caret at 2.
    removeSelection(getSelectionStart(), getSelectionEnd());

    int start = getSelectionStart();

    insertText(start, text);

    setText(generateText());

    try {
      setCaretPosition(start + text.length());
    } catch (IllegalArgumentException e) {
      Log.error("Failed to set caret position", e);
      this.setCaretPosition(getText().length());
    }
  }

  public String generateText() {
    StringBuffer s = new StringBuffer();

    expression.generateText(s);

    return s.toString();
  }

  public String generateScriptCode() {
    return expression.generateScriptCode();
  }

  @Override
  public void updateInputTextField() {
    // Caret and selection are saved before setText, which resets them, and are clamped to the new
    // text length afterwards.
    int caretPosition = getCaretPosition();
    int selectionStart = getSelectionStart();
    int selectionEnd = getSelectionEnd();

    String text = generateText();
    setText(text);

    caretPosition = capToLengthOfText(caretPosition, text);
    selectionEnd = capToLengthOfText(selectionEnd, text);
    selectionStart = capToLengthOfText(selectionStart, text);

    // If the caret was at the selection start, the anchor goes at the end and the caret moves back
    // to the start, keeping the caret on the same side. Example: selection 2–5 with the caret at
    // 2, over new text of length 4, becomes anchor 4, caret 2.
    if (caretPosition == selectionStart) {
      setCaretPosition(selectionEnd);
      moveCaretPosition(selectionStart);
    } else {
      setCaretPosition(selectionStart);
      moveCaretPosition(selectionEnd);
    }

    // Calling super bypasses the once-only setFont override, so the normal and warning fonts can
    // alternate as the expression changes between defined and undefined.
    super.setBorder(getExpressionBorder());
    super.setFont(getExpressionFont());
  }

  private Font getExpressionFont() {
    return expression.isUndefined() ? warningFont : normalFont;
  }

  private Border getExpressionBorder() {
    return expression.isUndefined() ? warningBorder : getNormalBorder();
  }

  private Border getNormalBorder() {
    return isEnabled() ? ENABLED_NORMAL_BORDER : DISABLED_NORMAL_BORDER;
  }

  private int capToLengthOfText(int caretPosition, String text) {
    return caretPosition > text.length() ? text.length() : caretPosition;
  }

  @Override
  public void backspace() {
    // A non-empty selection is removed as it is. Otherwise the leaf ending at the caret is
    // selected and removed; for example, with "sin" at 0–3 and the caret at 3, the whole token
    // goes.
    if (getSelectionStart() - getSelectionEnd() != 0) {
      removeSelection(getSelectionStart(), getSelectionEnd());
    } else {
      if (getSelectionStart() > 0) {
        selectNodeBefore(getSelectionStart());
        removeSelection(getSelectionStart(), getSelectionEnd());
      }
    }
  }

  public void delete() {
    if (getSelectionStart() - getSelectionEnd() != 0) {
      removeSelection(getSelectionStart(), getSelectionEnd());
    } else {
      // At the end of the text there is no node left to delete.
      if (getSelectionStart() < getText().length()) {
        selectNodeAfter(getSelectionStart());
        removeSelection(getSelectionStart(), getSelectionEnd());
      }
    }
  }

  /**
   * From the outside in, the border is a 2-pixel warning-coloured line, then 1 pixel of empty
   * space, then a 1-pixel light grey line.
   */
  private static Border createWarningBorder() {
    // Add inside space
    Border spaceAroundOriginalBorder = new EmptyBorder(new Insets(1, 1, 1, 1));
    spaceAroundOriginalBorder = new CompoundBorder(spaceAroundOriginalBorder, new LineBorder(Color.LIGHT_GRAY, 1));
    // Add colored border
    return new CompoundBorder(new LineBorder(WARNING_COLOR, 2), spaceAroundOriginalBorder);
  }

  @Override
  public void setFont(Font font) {
    setFontOnlyOnceAndCreateWarningFont(font);
  }

  private void setFontOnlyOnceAndCreateWarningFont(Font font) {
    // Because normalFont is static, only the first call on any instance takes effect; later calls
    // on every instance are ignored.
    if (normalFont == null) {
      super.setFont(font);

      normalFont = font;
      warningFont = createWarningFont(font);
    }
  }

  private Font createWarningFont(Font font) {
    return font.deriveFont(Font.ITALIC);
  }

  private class FunctionKeyAdapter extends KeyAdapter {

    public FunctionKeyAdapter() {
    }

    @Override
    public void keyTyped(KeyEvent evt) {
      // Action keys and control characters, such as backspace and delete, are left to keyPressed.
      // Every other typed character becomes one char node.
      if (evt.isActionKey()) {
        return;
      }

      if (Character.isISOControl(evt.getKeyChar())) {
        return;
      }

      insertText(evt.getKeyChar() + "");
    }

    @Override
    public void keyPressed(KeyEvent evt) {
      // Backspace and delete are consumed so that key bindings do not also act on them.
      if (Character.isISOControl(evt.getKeyChar())) {
        if (KeyEvent.VK_BACK_SPACE == evt.getKeyCode()) {
          backspace();
          evt.consume();
        } else if (KeyEvent.VK_DELETE == evt.getKeyCode()) {
          delete();
          evt.consume();
        } else if (KeyEvent.VK_PASTE == evt.getKeyCode()) {
          // Allow. paste event handles the insertion
        } else if (KeyEvent.VK_V == evt.getKeyCode()) {
          // Allow. paste event handles the insertion
        } else {
          Log.trace("Control char pressed is " + evt.paramString());
        }
      }
    }

    @Override
    public void keyReleased(KeyEvent evt) {
      // Every key release refreshes the text, caret, border and font from the model. This refresh
      // is what displays deletions made in keyPressed.
      updateInputTextField();
    }
  }

  /**
   * A keymap that binds nothing: lookups return null or empty arrays, changes are ignored, and it
   * names itself as its own resolve parent.
   */
  private static class ExpressionKeyMap implements Keymap {

    @Override
    public String getName() {
      return "EmptyMap";
    }

    @Override
    public Action getDefaultAction() {
      return null;
    }

    @Override
    public void setDefaultAction(Action action) {
    }

    @Override
    public Action getAction(KeyStroke keyStroke) {
      return null;
    }

    @Override
    public KeyStroke[] getBoundKeyStrokes() {
      return new KeyStroke[]{};
    }

    @Override
    public Action[] getBoundActions() {
      return new Action[]{};
    }

    @Override
    public KeyStroke[] getKeyStrokesForAction(Action action) {
      return new KeyStroke[]{};
    }

    @Override
    public boolean isLocallyDefined(KeyStroke keyStroke) {
      return false;
    }

    @Override
    public void addActionForKeyStroke(KeyStroke keyStroke, Action action) {
    }

    @Override
    public void removeKeyStrokeBinding(KeyStroke keyStroke) {
    }

    @Override
    public void removeBindings() {
    }

    @Override
    public Keymap getResolveParent() {
      return this;
    }

    @Override
    public void setResolveParent(Keymap parent) {
      throw new UnsupportedOperationException("Not supported yet.");
    }
  }
}
