/*
 * Styles a combo box from a RenderingStrategy: list cells take their text, icon and background
 * from the strategy, and the closed box turns italic with a border in the undefined.warning color
 * when the selected item is flagged as an error. The constructor registers a cell renderer, an
 * action listener and a model listener on the box; both listeners run updateSource, so the box
 * restyles on each selection and each model swap.
 */
package com.ur.swing;

import com.ur.swing.g5.DefaultComboBoxRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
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
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class ComboBoxRenderer 
{
	private static final Color DEFAULT_BACKGROUND = UIManager.getColor("ComboBox.background");
	private static final Color DEFAULT_SELECTED_BACKGROUND = UIManager.getColor("ComboBox.selectionBackground");
	private static final Color UNDEFINED_WARNING_COLOR = UIManager.getColor("undefined.warning");

	private final Border originalBorder;
	private final Border errorBorder;
	
	private final RenderingStrategy renderingStrategy;
	
	private ComboBoxRenderer(JComboBox comboBox, RenderingStrategy renderingStrategy)
	{
		// Captured before any change so updateSource can restore the box's own border once the
		// selection is no longer in error.
		this.originalBorder = comboBox.getBorder();
		this.errorBorder = getErrorBorder(comboBox);
		this.renderingStrategy = renderingStrategy;
		
		comboBox.setRenderer(new ComboBoxCellRenderer());
		comboBox.addActionListener(new ItemStateListener());
		comboBox.addPropertyChangeListener("model", new ModelChangeListener());
	}
	
	private void updateSource(Object src)
	{
		if(src instanceof JComboBox<?>)
		{
			JComboBox<?> comboBox = (JComboBox<?>)src;
			Object selectedItem = comboBox.getSelectedItem();
			
			// A null selection, as in an empty model, gets the plain font and the original border.
			if(selectedItem != null && renderingStrategy.hasError(selectedItem))
			{
				comboBox.setFont(comboBox.getFont().deriveFont(Font.ITALIC));
				comboBox.setBorder(errorBorder);
			}
			else
			{
				comboBox.setFont(comboBox.getFont().deriveFont(Font.PLAIN));
				comboBox.setBorder(originalBorder);
			}
		}
	}
	
	private Border getErrorBorder(JComboBox bounded)
	{
		// Nested from outside in: a 2 px line in the warning color, a 1 px empty gap, then the
		// box's original border if it has one.
		Border errorBorder = new EmptyBorder(new Insets(1, 1, 1, 1));
		Border currentBorder = bounded.getBorder();
		if (currentBorder != null)
			errorBorder = new CompoundBorder(errorBorder, currentBorder);

		return new CompoundBorder(new LineBorder(UNDEFINED_WARNING_COLOR, 2), errorBorder);
	}
	
	private class ComboBoxCellRenderer extends DefaultComboBoxRenderer
	{
		public ComboBoxCellRenderer()
		{
			setBorder(BorderFactory.createEmptyBorder(3, 6, 3, 0));
		}
		
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) 
		{
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			
			setOpaque(true);
			setText(renderingStrategy.getText(value));
			setIcon(renderingStrategy.getIcon(value));
			
			boolean hasError	 = renderingStrategy.hasError(value);
			
			// Error styling is skipped when the list model is empty; a selected item in error
			// keeps the warning background rather than the selection one.
			if(hasError &&
					countItemsIn(list) > 0)
			{
				setFont(getFont().deriveFont(Font.ITALIC));
				setBackground(UNDEFINED_WARNING_COLOR);
			}
			else if(isSelected)
				setBackground(DEFAULT_SELECTED_BACKGROUND);
			else
			{
				setFont(getFont().deriveFont(Font.PLAIN));
				setBackground(DEFAULT_BACKGROUND);
			}
			return this;
		}
		
		private int countItemsIn(JList list)
		{
			return list.getModel().getSize(); 
		}
	}
	
	private class ItemStateListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent event)
		{
			updateSource(event.getSource());
		}
	}
	
	private class ModelChangeListener implements PropertyChangeListener
	{
		@Override
		public void propertyChange(PropertyChangeEvent event)
		{
			updateSource(event.getSource());
		}
	}

	/**
	 * Binds the supplied JComboBox to style selections based on the rendering strategy. 
	 */
	public static void bindRenderer(JComboBox comboBox, RenderingStrategy renderingStrategy)
	{
		com.ur.swing.g5.ComboBoxRenderer.unbindRenderer(comboBox);
		// The instance is not stored; it stays reachable through the renderer and listeners it
		// registers on the combo box, whose inner classes refer back to it.
		new ComboBoxRenderer(comboBox, renderingStrategy);
	}
}
