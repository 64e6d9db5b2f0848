/*
 * A node property whose expression can be read and replaced.
 */
package com.ur.swing.expression.field;

import com.ur.swing.expression.ExpressionBranchNode;

public interface ExpressionNodeProperty {
	void setExpression(ExpressionBranchNode expression);
	ExpressionBranchNode getExpression();
}
