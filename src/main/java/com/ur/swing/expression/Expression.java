/*
 * Wraps a root ExpressionBranchNode so an expression can be cloned, serialized and rendered either
 * as display text or as script code. The root is never null: the constructor creates an empty one
 * and setExpression swaps null for a fresh one, so a new Expression reports itself undefined.
 */
package com.ur.swing.expression;

import java.io.Serializable;

import javax.inject.Inject;

public class Expression implements Serializable, Cloneable {

  private static final long serialVersionUID = 21L;

  private ExpressionBranchNode exp;

  @Inject
  public Expression() {
    exp = new ExpressionBranchNode();
  }

  @Override
  public String toString() {
    return getText();
  }

  public boolean isUndefined() {
    return exp.isUndefined();
  }

  @Override
  public Expression clone() {
    try {
      Expression clone = (Expression) super.clone();
      // super.clone copies only the reference, so the root is cloned to give the copy its own node
      // tree.
      clone.exp = exp.clone();
      return clone;
    } catch (CloneNotSupportedException e) {
      throw new RuntimeException(e);
    }
  }

  public String getScriptCodeText() {
    return exp.generateScriptCode();
  }

  public String getText() {
    StringBuffer sb = new StringBuffer();
    exp.generateText(sb);
    return sb.toString();
  }

  public void setExpression(ExpressionBranchNode e) {
    this.exp = e == null ? new ExpressionBranchNode() : e;
  }

  public ExpressionBranchNode getExpression() {
    return exp;
  }
}
