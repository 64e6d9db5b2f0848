/*
 * Calls the subclass's update after document changes: removals are delayed by 100 ms on a timer
 * shared by all instances, while inserts and attribute changes cancel any pending delayed task and
 * call update at once on the calling thread.
 */
package com.ur.swing;

import com.ur.swing.aspects.UIInvokeLater;

import java.util.Timer;
import java.util.TimerTask;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public abstract class DocumentUpdateListener implements DocumentListener 
{
	public static final int TIME_TO_DELAY_BEFORE_UPDATE = 100;
	
	private final Object lock = new Object(); 
	
	private static final Timer timer = new Timer();
	private TimerTask currentTask = null;
	
	@Override
	public void insertUpdate(final DocumentEvent e) 
	{
		scheduleUpdate(e);
	}
	
	@Override
	public void removeUpdate(final DocumentEvent e) 
	{
		scheduleUpdate(e);
	}

	@Override
	public void changedUpdate(final DocumentEvent e) 
	{
		scheduleUpdate(e);
	}
	
	private void scheduleUpdate(DocumentEvent e)
	{
		// Only removals are delayed; each one creates and schedules a new task held in
		// currentTask.
		if(e.getType() == DocumentEvent.EventType.REMOVE)
		{
			synchronized(lock)
			{
				currentTask = new UpdateListener(e);
				
				try
				{
					// If the task can't be scheduled, it is ignored.
					timer.schedule(currentTask, TIME_TO_DELAY_BEFORE_UPDATE);
				}
				catch (IllegalStateException ex){ }
			}
		}
		else
		{
			// Read under the lock, as a finishing task clears the field.
			synchronized(lock)
			{
				if(currentTask != null)
				{
					currentTask.cancel();
					// Drops cancelled tasks from the timer's queue.
					timer.purge();
				}
			}
			update();
		}
	}
	
	public abstract void update();
	
	private class UpdateListener extends TimerTask
	{
		private DocumentEvent e;

		public UpdateListener(DocumentEvent documentEvent)
		{
			this.e = documentEvent;
		}

		@Override
		public void run()
		{
			callUpdate();
			synchronized(lock)
			{
				// Cleared so a later insert finds no task to cancel.
				currentTask = null;
			}
		}
		
		@UIInvokeLater
		private void callUpdate(){ update();}
	}
}
