/*
 * Renders combo box list cells by handing each value to the first registered element renderer that
 * supports it, falling back to one that draws nothing extra and reports no error. After the
 * element renderer sets up the label, the cell gets italics and the warning background for
 * erroneous values, the selection colour, or the plain default, plus a preferred height fixed by
 * the look-and-feel. The renderer list is static, so one setRendererList call affects every
 * instance.
 */
package com.ur.swing.g5;

import com.ur.swing.renderers.ElementCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.UIManager;

public class DefaultComboBoxRenderer extends DefaultListCellRenderer {
	public final static int MAX_HEIGHT = UIManager.getInt("ComboBox.cellHeight");
	private final static Color UNDEFINED_WARNING = UIManager.getColor("undefined.warning");
	private static final Color SELECTED_BACKGROUND = UIManager.getColor("ComboBox.selectionBackground");
	private static final Color DEFAULT_BACKGROUND = UIManager.getColor("ComboBox.background");
	
	private final static ElementCellRenderer defaultRenderer = new DoNothingElementCellRenderer();
	private static List<ElementCellRenderer> rendererList = new ArrayList<ElementCellRenderer>();
	
	/**
	 * The set is copied into a new list, so lookup order follows the set's iteration order and
	 * later changes to the set are not seen.
	 */
	public static void setRendererList(Set<ElementCellRenderer> rendererList){
		DefaultComboBoxRenderer.rendererList = new ArrayList<ElementCellRenderer>(rendererList);
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {		
		Component result = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		ElementCellRenderer renderer = getElementCellRenderer(value);
		renderer.renderElement((JLabel) result, list, value);
		if (renderer.hasError(value) && hasItems(list)) {
			setFont(getFont().deriveFont(Font.ITALIC));
			setBackground(UNDEFINED_WARNING);
		} else if (isSelected) 
			setBackground(SELECTED_BACKGROUND);
		else{
			setFont(getFont().deriveFont(Font.PLAIN));
			setBackground(DEFAULT_BACKGROUND);
		}
		// Width keeps the larger of the current and preferred widths; height is forced to
		// MAX_HEIGHT, which UIManager.getInt gives as 0 if the look-and-feel has no integer under
		// that key.
		Dimension dim = super.getSize();
		dim.width = Math.max(dim.width, getPreferredSize().width);
		dim.height = MAX_HEIGHT;
		result.setPreferredSize(dim);
		return result;
	}

	/**
	 * Lets ComboBoxRenderer judge the closed combo box's selected item by the same renderer choice
	 * as the list cells.
	 */
	boolean hasError(Object o) {
		return getElementCellRenderer(o).hasError(o); 
	}

	private boolean hasItems(JList list) {
		if (list.getModel().getSize() > 0)
			return true;
		return false;
	}
	
	ElementCellRenderer getElementCellRenderer(Object value){
		// The first match wins, so an earlier renderer shadows later ones that support the same
		// value; the fallback supports everything but is never in the list.
		for(ElementCellRenderer each:rendererList)
			if(each.supportsType(value))
				return each;
		return defaultRenderer;
	}
	
	private static class DoNothingElementCellRenderer implements ElementCellRenderer{
		@Override public boolean supportsType(Object value) { return true; }
		@Override public void renderElement(JLabel result, JList list, Object value) { } 
		@Override public boolean hasError(Object value) { return false; } 
	}
}
