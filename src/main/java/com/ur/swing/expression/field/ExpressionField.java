/*
 * Shows an expression as generated text and opens an expression picker below the field when it is
 * pressed. The field keeps the current expression and, once a node is attached, copies each new
 * expression into that node through setExpression. A press builds an ExpressionPickerWrapper with
 * a holder that reads a clone of the field's expression and writes results back through
 * setExpression, which redraws the field and fires an action event. When the picker closes, the
 * reference is cleared, presses are ignored for 300 ms and the display is refreshed.
 */
package com.ur.swing.expression.field;

import com.ur.lang.StringUtils;
import com.ur.swing.CloseListener;
import com.ur.swing.DisplayMessageFactory;
import com.ur.swing.expression.ExpressionBranchNode;
import com.ur.swing.expression.ExpressionValidator;
import com.ur.swing.i18n.TextResource;
import com.ur.swing.number.OnEditListener;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.inject.Inject;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class ExpressionField extends JTextField {

	private static final Color WARNING_COLOR = DisplayMessageFactory.WARNING_COLOR;
	private static final Border ENABLED_NORMAL_BORDER = UIManager.getBorder("ExpressionTextField.enabledBorder");
	private static final Border DISABLED_NORMAL_BORDER = UIManager.getBorder("ExpressionTextField.disabledBorder");
	/**
	 * One listener instance is created in the constructor and also returned by
	 * getExpressionPicker; it keeps the currently open picker, if any.
	 */
	private ShowExpressionPicker expressionPicker;
	private ExpressionContentProvider contentProvider;
	private ExpressionBranchNode expression;
	/**
	 * Null until setNodeWithExpression is called; while it is null, setExpression updates only the
	 * field.
	 */
	private ExpressionNodeProperty node;
	private final ExpressionInserter expressionInserter;
	private final TextResource textResource;
	
	@Inject public ExpressionField(ExpressionContentProvider contentProvider, ExpressionInserter expressionInserter, TextResource textResource) {
		expression = new ExpressionBranchNode();
		this.contentProvider = contentProvider;
		this.expressionInserter = expressionInserter;
		this.textResource = textResource;
		// ExpressionInserter extends ExpressionValidator, so the inserter is the picker's
		// validator until setExpressionValidator replaces it.
		expressionPicker = new ShowExpressionPicker(expressionInserter);
		addMouseListener(expressionPicker);
		setFocusable(false);
		updateInputTextField();
	}
		
	public void setNodeWithExpression(ExpressionNodeProperty node) {
		this.node = node;
		expression = node.getExpression();
		updateInputTextField();
	}
	
	public void setExpression(ExpressionBranchNode e) {
		expression = e;
		if (node != null)
			node.setExpression(e);
		updateInputTextField();
	}
	
	public ExpressionBranchNode getExpression() {
		return expression;
	}
	
	public String generateText() {
		StringBuffer s = new StringBuffer();
		expression.generateText(s);
		return s.toString();	
	}

	public String generateScriptCode() {
		return expression.generateScriptCode();
	}

	private void updateInputTextField()  {
		final String text = generateText();
		boolean hasNoExpressionText = hasNoExpression(text);
		// Blank or whitespace-only text shows the grey placeholder f(x) instead, so generated text
		// of two spaces counts as no expression.
		setText(hasNoExpressionText ? "f(x)" : text);
		setForeground(hasNoExpressionText ? Color.LIGHT_GRAY : Color.BLACK);
		// The warning colour appears only while the field is enabled and the text is blank or the
		// expression is undefined; a disabled field is always white, which is why setEnabled
		// redraws.
		setBackground(isEnabled() && (hasNoExpressionText || expression.isUndefined()) ? WARNING_COLOR : Color.WHITE);
	}

	private boolean hasNoExpression(final String text) {
		return StringUtils.isNullOrOnlyWhitespace(text);
	}
	
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		updateInputTextField();
	}
	

	/**
	 * The border is chosen on each call from the enabled state, so setEnabled swaps it without a
	 * setBorder call.
	 */
	@Override
	public Border getBorder() {
		if (isEnabled()) {
			return ENABLED_NORMAL_BORDER;
		}
		return DISABLED_NORMAL_BORDER;
	}
	
	public void setExpressionValidator(ExpressionValidator expressionValidator) {
		getExpressionPicker().setExpressionValidator(expressionValidator);
	}
	
	public ShowExpressionPicker getExpressionPicker() {
		return expressionPicker;
	}
	
	
	public class ShowExpressionPicker extends MouseAdapter {
		
		/**
		 * Starts at creation time, so the first press is accepted; each close moves it 300 ms
		 * ahead.
		 */
		private long timeToWaitAfterClose = System.currentTimeMillis();
		private ExpressionPickerWrapper expressionPicker = null;
		private ExpressionValidator expressionValidator;
				
		public ShowExpressionPicker(ExpressionValidator expressionValidator) {
			this.expressionValidator = expressionValidator;
		}
	
		@Override
		public void mousePressed(MouseEvent e) {
			if (!isEnabled() || !isEditable()) {
				return;
			}
			
			// Opens a picker only when none is open and the post-close delay has passed; any other
			// press does nothing.
			if (expressionPicker == null && timeToWaitAfterClose  < System.currentTimeMillis()) {
				setBackground(UIManager.getColor("textHighlight"));
				// Listeners are taken from the component's own listener list, and each is asked to
				// start editing before the picker is built.
				for(OnEditListener each : listenerList.getListeners( OnEditListener.class ) ) {
					each.requestEdit();
				}
				 
				// The holder keeps the node attached at this moment.
				expressionPicker = new ExpressionPickerWrapper( new ExpressionHolderImpl(node, ExpressionField.this), 
									contentProvider,
									expressionInserter,
									expressionValidator,
									textResource);
				expressionPicker.addCloseListener(new CloseListener() {
					@Override
					public void onClose() {
						expressionPicker = null;
						// Clearing the reference lets a later press open a new picker, while
						// presses in the next 300 ms are still ignored.
						timeToWaitAfterClose = System.currentTimeMillis() + 300;
						updateInputTextField();
					}
				});
				// Screen y of the field's bottom edge: a field whose top is at 400 with height 30
				// gives 430.
				int position = getLocationOnScreen().y + getHeight();
				expressionPicker.showInputPanelAt(ExpressionField.this, position);
			}	
		}
		
		public void clean() {
			if (expressionPicker != null) {
				expressionPicker.clean();
				expressionPicker = null;
			}
		}
		
		public void setExpressionValidator(ExpressionValidator expressionValidator) {
			this.expressionValidator = expressionValidator;
		}
		
	}
	
	private static class ExpressionHolderImpl implements ExpressionHolder {
		private ExpressionNodeProperty node;
		private ExpressionField expressionField;
		
		ExpressionHolderImpl(ExpressionNodeProperty node, ExpressionField expressionField) {
			this.node = node;
			this.expressionField = expressionField;
		}
		
		@Override public ExpressionBranchNode getExpression() {
			// Hands the picker a clone rather than the field's own instance.
			return expressionField.getExpression().clone();
		}

		@Override public void setExpression(ExpressionBranchNode expression) {		
			if (node != null)
				node.setExpression(expression);
			expressionField.setExpression(expression);
			// After the node and the field are updated and redrawn, the field's ActionListeners
			// are told of the change.
			expressionField.postActionEvent();
		}
	}
	
}
