/*
 * Base of the expression tree. Each node reports its length in display characters, renders text
 * and script code, and clones itself deeply; branches combine these over their children.
 */
package com.ur.swing.expression;

import java.io.Serializable;
import java.util.Collection;

public abstract class ExpressionNode implements Serializable {

  /**
   * Offsets of a leaf in the text: t_start is inclusive and t_end exclusive.
   */
  public static class TextRange {

    public int t_start;
    public int t_end;
  }

  public abstract int getLength();

  public abstract void generateText(StringBuffer s);

  public abstract String generateScriptCode();

  @Override
  public abstract ExpressionNode clone();

  public boolean isUndefined() {
    if (this.getLength() < 1) {
      return true;
    } else {
      return false;
    }
  }

  public void getProgramEntities(Collection<Object> collection) {
  }

  public boolean substituteReference(Object original, Object substitute) {
    return false;
  }
}
