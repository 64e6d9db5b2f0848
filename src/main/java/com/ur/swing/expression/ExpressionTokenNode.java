/*
 * Leaf holding a whole string that is edited as one unit. Its length is the token's length, so the
 * editor selects and deletes it in one step. In script code the token is padded with one space on
 * each side.
 */
package com.ur.swing.expression;

import com.ur.lang.EqualsUtil;

import javax.inject.Inject;

public class ExpressionTokenNode extends ExpressionLeafNode {

  private String token;

  @Inject
  private ExpressionTokenNode() {
    // default for injection
  }

  public ExpressionTokenNode(String token) {
    this.token = token;
  }

  @Override
  public ExpressionTokenNode clone() {
    return new ExpressionTokenNode(token);
  }

  public String getToken() {
    return token;
  }

  @Override
  public void generateText(StringBuffer s) {
    s.append(token);
  }

  @Override
  public String generateScriptCode() {
    return new StringBuilder(" ").append(token).append(" ").toString();
  }

  @Override
  public int getLength() {
    // A null token counts as four characters to match the "null" that StringBuffer.append writes
    // for it, which keeps offsets in step with the displayed text.
    return token == null ? "null".length() : token.length();
  }

  @Override
  public String toString() {
    return "ExpTokNode:'" + token + "'";
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof ExpressionTokenNode) {
      ExpressionTokenNode other = (ExpressionTokenNode) o;
      return EqualsUtil.equals(this.token, other.token);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return (token == null) ? 0 : token.hashCode();
  }
}
