/*
 * Leaf holding a single character, always one offset long in the editor. Its display text is the
 * character itself. In script code, four comparison symbols map to operators with spaces around
 * them, and every other character passes through unchanged.
 */
package com.ur.swing.expression;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class ExpressionCharNode extends ExpressionLeafNode {

  private static final Map<Character, String> SPECIAL_CHARACTER_SCRIPT_CODE = Collections.unmodifiableMap(
      new HashMap<Character, String>() {
        {
          put('≠', " != ");
          put('≤', " <= ");
          put('≥', " >= ");
          put('≟', " == ");
        }
      }
  );

  private char c;

  @Inject
  private ExpressionCharNode() {
    // default for injection
  }

  public ExpressionCharNode(char c) {
    this.c = c;
  }

  public char getCharacter() {
    return c;
  }

  @Override
  public ExpressionCharNode clone() {
    return new ExpressionCharNode(c);
  }

  @Override
  public void generateText(StringBuffer s) {
    s.append(c);
  }

  @Override
  public String generateScriptCode() {
    // Example: '≤' gives " <= ", so the text "a≤b" becomes the script "a <= b". 'x' has no entry
    // and gives "x".
    String scriptCode = SPECIAL_CHARACTER_SCRIPT_CODE.get(c);
    return scriptCode == null ? c + "" : scriptCode;
  }

  @Override
  public int getLength() {
    return 1;
  }

  @Override
  public String toString() {
    return "ExpCharNode:'" + c + "'";
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof ExpressionCharNode) {
      ExpressionCharNode other = (ExpressionCharNode) o;
      if (this.c == other.c) {
        return true;
      }
      return false;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The char code is used as the hash, which is consistent with equals comparing only the
    // character.
    return c;
  }
}
