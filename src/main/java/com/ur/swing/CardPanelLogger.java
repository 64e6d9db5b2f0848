/*
 * Writes debug log lines as card panels are constructed, entered and exited, each tagged with the
 * panel's concrete class name and a per-class count kept in static counters shared by all panels.
 */
package com.ur.swing;

import com.ur.util.logging.Log;

import java.util.HashMap;
import java.util.Map;

final class CardPanelLogger 
{
	/**
	 * Shared by enter and exit: enter adds one and exit subtracts one, so the logged count is how
	 * many times that class is currently entered, e.g. enter, enter, exit logs 1, 2, 1.
	 */
	private static final FrequencyCounter enterExitCounter = new FrequencyCounter();
	private static final FrequencyCounter constructorCounter = new FrequencyCounter();
	
	private CardPanelLogger(){}
	
	private static void addLogEntry(String msg){ Log.debug(msg); }
	static void constructPanel(CardPanel cardPanel)
	{
		final Class<? extends CardPanel> panelClass = cardPanel.getClass();
		addLogEntry("Create CardPanel: " + panelClass.getSimpleName() + ", count: " + constructorCounter.add(panelClass));
	}
	static void enterPanel(CardPanel cardPanel)
	{
		final Class<? extends CardPanel> panelClass = cardPanel.getClass();
		addLogEntry("Enter CardPanel: " + panelClass.getSimpleName() + ", count: " + enterExitCounter.add(panelClass));
	}
	static void exitPanel(CardPanel cardPanel)
	{
		final Class<? extends CardPanel> panelClass = cardPanel.getClass();
		addLogEntry("Exit CardPanel: " + panelClass.getSimpleName() + ", count: " + enterExitCounter.remove(panelClass));
	}
	
	private static class FrequencyCounter
	{
		private final Map<Object, Integer> map = new HashMap<Object, Integer>();
		public int add(Object key)
		{
			if(!map.containsKey(key)) map.put(key, 0);
			int count = map.get(key);
			count++;
			map.put(key, count);
			return count;
		}
		/**
		 * Returns -1 without storing anything for a key never added.
		 */
		public int remove(Object key)
		{
			if(!map.containsKey(key)) return -1;
			int count = map.get(key);
			count--;
			map.put(key, count);
			return count;
		}
	}
}
