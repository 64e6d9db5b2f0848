/*
 * Read and write access to an expression, passed to the picker.
 */
package com.ur.swing.expression.field;

import com.ur.swing.expression.ExpressionBranchNode;

public interface ExpressionHolder {
	ExpressionBranchNode getExpression();
	void setExpression( ExpressionBranchNode expression);
}
