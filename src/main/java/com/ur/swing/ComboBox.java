/*
 * Combo box that caps its popup at nine visible rows, repositions the popup through
 * ComboBoxPopupListener, and keeps error and warning messages that it shows via
 * DisplayMessageFactory.
 */
package com.ur.swing;

import com.ur.lang.StringUtils;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class ComboBox<T> extends JComboBox<T> implements ComponentErrorable
{
	private static final int MAXIMUM_ROW_COUNT = 9; 
	
	private String errorMessage;
	private String warningMessage;
	
	public ComboBox(){ this(new DefaultComboBoxModel<T>()); }
	public ComboBox(ComboBoxModel<T> comboBoxModel) 
	{  
		super(comboBoxModel);
		initComboBox();
	}	
	
	private void initComboBox() 
	{
		addPopupMenuListener(new ComboBoxPopupListener());
		setMaximumRowCount(MAXIMUM_ROW_COUNT);
	}	

	/**
	 * A null or empty message counts as no error; hasWarning uses the same rule.
	 */
	@Override
	public boolean hasError() { return !StringUtils.isNullOrEmpty(errorMessage); }

	@Override
	public void setError(String error) 
	{
		// Shown before the field is set, so an empty message still finds the old error and removes
		// its balloon.
		DisplayMessageFactory.error(this, error); 
		this.errorMessage = error; 
	}

	public String getError() { return errorMessage; }

	/**
	 * Clears only the stored text; nothing is passed to DisplayMessageFactory here.
	 */
	@Override
	public void clearError() { errorMessage = null; }

	@Override
	public boolean hasWarning() { return !StringUtils.isNullOrEmpty(warningMessage); }

	@Override
	public void setWarning(String warning) 
	{ 
		// The field is set before the message is shown, the reverse of the order in setError.
		this.warningMessage = warning;
		DisplayMessageFactory.error(this, warningMessage); 
	} 
	

	@Override
	public void clearWarning() { warningMessage = null; }
	
}
