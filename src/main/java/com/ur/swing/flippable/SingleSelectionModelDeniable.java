/*
 * A single-index selection model that can be switched into a denied state, in which every change
 * request, clearing included, is dropped and no listener is told. While not denied, each set
 * stores the index and notifies every listener, even when the index is unchanged.
 */
package com.ur.swing.flippable;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.swing.SingleSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SingleSelectionModelDeniable implements SingleSelectionModel
{
	private int selection = -1;
	private boolean denied = false;
	private Set<ChangeListener> listenerSet = new CopyOnWriteArraySet<ChangeListener>();
	
	/* package */SingleSelectionModelDeniable()
	{
	}
	
	public void setDenied(boolean isDenied)
	{
		denied = isDenied;
	}
	
	public void addChangeListener(ChangeListener listener)
	{
		listenerSet.add(listener);
	}

	public void clearSelection()
	{
		setSelectedIndex(-1);
	}
	
	public int getSelectedIndex()
	{
		return selection;
	}

	public void setSelectedIndex(int index)
	{
		// Returning before the assignment keeps the old index and sends no event.
		if (denied)
			return;
		
		selection = index;
		for (ChangeListener cl : listenerSet)
		{
			cl.stateChanged(new ChangeEvent(this));
		}
	}

	public boolean isSelected()
	{
		if (selection != -1)
			return true;
		return false;
	}

	public void removeChangeListener(ChangeListener listener)
	{
		listenerSet.remove(listener);
	}
}
