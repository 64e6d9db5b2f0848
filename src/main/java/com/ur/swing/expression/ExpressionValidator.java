/*
 * A single check of whether a given string is acceptable; each implementation supplies the rule.
 */
package com.ur.swing.expression;

public interface ExpressionValidator {

  public boolean isValid(String expressionLeftHandSide);

}
