/*
 * Ties each enum constant to a button in one ButtonGroup, so selection can be set and read by
 * constant instead of by button.
 */
package com.ur.swing;

import java.util.EnumMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;

public class EnumButtonGroup<T extends Enum<T>> 
{
	private final ButtonGroup buttonGroup;
	private final EnumMap<T, AbstractButton> enumToRadioButton;
	
	public EnumButtonGroup(Class<T> enumClass)
	{
		this.buttonGroup 				= new ButtonGroup();
		this.enumToRadioButton 			= new EnumMap<T, AbstractButton>(enumClass);
	}
	
	public void add(T enumAsRef, AbstractButton button)
	{
		buttonGroup.add(button);
		// Adding a constant again rebinds it to the new button, but the earlier button stays in
		// the group.
		enumToRadioButton.put(enumAsRef, button);
	}
	
	public void select(T enumAsRef)
	{
		if(hasReference(enumAsRef))
			get(enumAsRef).setSelected(true);
		else
			throw new MissingReferenceToRadioButton(enumAsRef);
	}

	public T selection(T enumToReturnWhenNoSelect)
	{
		// EnumMap iterates in ordinal order, so the first selected button by constant order wins;
		// with none selected the fallback is returned.
		for(Map.Entry<T, AbstractButton> each : enumToRadioButton.entrySet())
			if(each.getValue().isSelected())
				return each.getKey();
		
		return enumToReturnWhenNoSelect;
	}
	
	public boolean hasReference(T enumAsRef){ return enumToRadioButton.containsKey(enumAsRef); }
	public AbstractButton get(T enumAsRef){ return enumToRadioButton.get(enumAsRef); }
	public void clearSelection() { buttonGroup.clearSelection(); }
	
	public static class MissingReferenceToRadioButton extends RuntimeException
	{
		public MissingReferenceToRadioButton(Enum<?> key)
		{
			super("Missing reference from '" + key.name() + "' to RadioButton");
		}
	}
	
}
