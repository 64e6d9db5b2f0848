package com.ur.swing.expression;

/**
 * A leaf in the vector/tree structure that contains the data.
 */
public abstract class ExpressionLeafNode extends ExpressionNode {

}
