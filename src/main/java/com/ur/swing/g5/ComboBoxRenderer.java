/*
 * Adds error highlighting to a combo box: bindRenderer installs a cell renderer for the drop-down
 * list and two listeners that restyle the closed combo box when an item is picked or its model is
 * replaced. Each path asks the given DefaultComboBoxRenderer whether an item has an error;
 * erroneous items get italics and the warning colour, and the combo box gets a warning border.
 * Callers keep no instance; the inner-class listeners hold it, and unbindRenderer finds them by
 * type.
 */
package com.ur.swing.g5;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;

public final class ComboBoxRenderer {
	
	private static final Color DEFAULT_BACKGROUND = UIManager.getColor("ComboBox.background");
	private static final Color DEFAULT_SELECTED_BACKGROUND = UIManager.getColor("ComboBox.selectionBackground");
	private final static Color UNDEFINED_WARNING_COLOR = UIManager.getColor("undefined.warning");
	
	private final Border errorBorder;
	private final DefaultComboBoxRenderer renderingStrategy;
	
	private ComboBoxRenderer(JComboBox comboBox, DefaultComboBoxRenderer renderingStrategy) {
		// The error border is built once, here, from whatever border the combo box has at bind
		// time.
		this.errorBorder = getErrorBorder(comboBox);
		this.renderingStrategy = renderingStrategy;
		comboBox.setRenderer(new ComboBoxCellRenderer());
		comboBox.addActionListener(new ItemStateListener());
		comboBox.addPropertyChangeListener("model", new ModelChangeListener());
	}
	
	private void updateSource(Object source) {
		if (source instanceof JComboBox) {
			JComboBox comboBox = (JComboBox) source;
			Object selectedItem = comboBox.getSelectedItem();
			// A null selection counts as no error. The plain branch restores the look-and-feel's
			// combo border, not the border captured at bind time.
			if (selectedItem != null && renderingStrategy.hasError(selectedItem)) {
				comboBox.setFont(comboBox.getFont().deriveFont(Font.ITALIC));
				comboBox.setBorder(errorBorder);
			} else {
				comboBox.setFont(comboBox.getFont().deriveFont(Font.PLAIN));
				comboBox.setBorder(UIManager.getBorder("ComboBox.border"));
			}
		}
	}

	private Border getErrorBorder(JComboBox comboBox) {
		Border spaceAroundOriginalBorder = getFillerBetweenOriginalBorderAndWarningBorder(comboBox);
		// Layers from outside in: a 2-pixel warning line, a 1-pixel empty gap, then the original
		// border, so an erroring combo box grows by 3 pixels on each side beyond its usual border.
		return new CompoundBorder(new LineBorder(UNDEFINED_WARNING_COLOR, 2), spaceAroundOriginalBorder);
	}
	
	private Border getFillerBetweenOriginalBorderAndWarningBorder(JComboBox comboBox) {
		Border fillerBorder = getFillerBorder();
		if (comboBox.getBorder() == null) { 
			return fillerBorder; 
		}
		Border originalBorder = comboBox.getBorder();
		return new CompoundBorder(fillerBorder, originalBorder);
	}
	
	private Border getFillerBorder() {
		return BorderFactory.createEmptyBorder(1, 1, 1, 1);
	}

	private class ComboBoxCellRenderer extends DefaultComboBoxRenderer {

		public ComboBoxCellRenderer() {
			setBorder(BorderFactory.createEmptyBorder(3, 6, 3, 0));
		}
		
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {						
			// The superclass call applies the element renderer and the fixed height; the checks
			// below then set font and background again, with the warning colour winning over
			// selection.
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			setOpaque(true);
			// An erroneous item is highlighted only while the list has at least one entry.
			if (renderingStrategy.hasError(value) && countItemsIn(list) > 0) 
			{
				setFont(getFont().deriveFont(Font.ITALIC));
				setBackground(UNDEFINED_WARNING_COLOR);
			}
			else if (isSelected)
			{
				setBackground(DEFAULT_SELECTED_BACKGROUND);
			}
			else
			{
				setFont(getFont().deriveFont(Font.PLAIN));
				setBackground(DEFAULT_BACKGROUND);
			}
				
			return this;
		}
		
		private int countItemsIn(JList list) {
			return list.getModel().getSize();
		}		
	}
	
	private class ItemStateListener implements ActionListener {
		
		public void actionPerformed(ActionEvent event) {
			updateSource(event.getSource());			
		}
	}
	
	private class ModelChangeListener implements PropertyChangeListener {

		public void propertyChange(PropertyChangeEvent event) {
			updateSource(event.getSource());
		}
	}
	
	/**
	 * The new instance is not returned; it stays reachable through the renderer and listeners
	 * registered on the combo box.
	 */
	public static void bindRenderer(JComboBox comboBox, DefaultComboBoxRenderer renderingStrategy) {
		 new ComboBoxRenderer(comboBox, renderingStrategy);
	}
		
	public static void unbindRenderer(JComboBox comboBox) {
		// Matching by inner-class type removes the listeners of every binding on this combo box,
		// not only the latest.
		for (ActionListener each : comboBox.getActionListeners()) {
			if (each instanceof ItemStateListener) {
				comboBox.removeActionListener(each);
			}
		}
		// Asked for by name, since the unnamed list wraps each named listener in a proxy.
		for (PropertyChangeListener each : comboBox.getPropertyChangeListeners("model")) {
			if (each instanceof ModelChangeListener) {
				comboBox.removePropertyChangeListener("model", each);
			}
		}
	}
}
