package com.ur.swing.flippable;

import com.ur.swing.CardChangedListener;
import com.ur.swing.CardPanel;
import com.ur.swing.FlipManager;
import com.ur.swing.SwingUtil;
import com.ur.swing.SwitchSupport;
import com.ur.util.logging.Log;

import java.awt.Component;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The parent of this component will be a CardPanel but this component manages the switching of its own. Its children should be CardPanels as well. This component will set itself as the FlipManager for these children when they are added, if necessary.
 */
public class FlippableTabbedPanel extends JTabbedPane implements FlipManager, ChangeListener, SwitchSupport.Callback
{
	/**
	 * Selection model that ignores selection changes while denied; setEnableSelectionMode()
	 * toggles it so the user cannot change tabs during a stacked switch.
	 */
	private final transient SingleSelectionModelDeniable singleSelectionModelDeniable;
	private final transient SwitchSupport switchSupport;
	
	private CardPanel invisibleComponentShowing = null;
	private boolean leaveApproved = true; // if we are allowed to leave
	/**
	 * Guards only addTab() in addCardPanel(); no other tab change takes it.
	 */
	private ReentrantLock lock;
	
	
	public FlippableTabbedPanel()
	{
		super();
		lock = new ReentrantLock();
		singleSelectionModelDeniable  = new SingleSelectionModelDeniable();
		switchSupport = new SwitchSupport(this);
		setModel(singleSelectionModelDeniable);
		// Registered on the model, so stateChanged() runs for every accepted selection, including
		// ones made through setSelectedIndex().
		singleSelectionModelDeniable.addChangeListener(this);
	}
	
	/**
	 * We handle a straight click with this and enter()/exit() those panels.
	 */
	public void stateChanged(ChangeEvent e) // we've been clicked
	{
		// Read before the early return so a rejected or non-CardPanel selection can fall back to
		// the card that was current.
		CardPanel oldCard = switchSupport.getCurrentCard();
		// Set false by setSelectedIndex() when the current card refuses to exit; the selection
		// event is then ignored and no card is entered or exited.
		if(!leaveApproved) return;
		
		// set the card to the user's req.
		try
		{ switchSupport.setCurrentCard((CardPanel)getSelectedComponent()); }
		catch(Exception ex)
		{ Log.error("There should only be CardPanels in FlippableTabbedPanel tabs. "
			+"But I found a "+getSelectedComponent().getClass().getName()); }
		
		// Also reached when the cast failed above and the exception was only logged; the previous
		// card is restored.
		if(switchSupport.getCurrentCard()==null) // the tab he clicked on didnt have a CardPanel in it
		{ switchSupport.setCurrentCard(oldCard); }
		// if it is a new CardPanel/different than what was there already
		else if(switchSupport.getCurrentCard()!=oldCard && isShowing())
		{
			// Exit the old card before entering the new one; cards are only entered and exited
			// while this panel is on screen.
			if(oldCard!=null) oldCard.exit();
			switchSupport.getCurrentCard().enter(null);
		}
	}
	
	// this method gets called when one of our child cards pops up
	public void setSelectedIndex(int index)
	{
		/*
		 * If the current card refuses to exit, the selection change is not approved
		 * and stateChanged() will ignore it.
		 */
		if (switchSupport.getCurrentCard() != null && !switchSupport.getCurrentCard().isAllowedToExit())
		{
			// Returns before notifyOfChange(), so a refused leave sends no change notice.
			leaveApproved = false;
			return;
		}
		else
		{
			leaveApproved = true;
			// An index past the last tab is treated as "no selection" rather than letting
			// JTabbedPane throw.
			if(index>=getTabCount()) index = -1;
			// Selecting the tab that is already selected returns without a change event or
			// notifyOfChange().
			if(super.getSelectedIndex()==index) return;
			super.setSelectedIndex(index);
		}
		// Throws NullPointerException if the selection leaves no current card, e.g. index -1 with
		// no card ever set.
		SwitchSupport.notifyOfChange(switchSupport.getCurrentCard().getClass(), true);
	}

	/**
	 * returns the current card panel
	 */
	public CardPanel getCurrentCard()
	{
		return switchSupport.getCurrentCard();
	}
	
	/**
	 * returns the panel that is the parent of this flippabletabbedpanel
	 * we might want the flippabletabbedpanel to set this after construction
	 */
	public CardPanel getCardParent()
	{
		return switchSupport.getCardParent();
	}
	
	/**
	 * sets the panel that is the parent of this flippabletabbedpanel
	 * we might want the flippabletabbedpanel to set this after construction
	 * @param cardPanel
	 */
	public void setCardParent(CardPanel cardPanel)
	{
		switchSupport.setCardParent(cardPanel);
		// cardPanel must not be null; it is dereferenced after being handed to switchSupport.
		cardPanel.addChild(this);
	}
	
	public void resetAll()
	{
		switchSupport.resetAll();
		
		// Menus and tab selection are re-enabled before selecting tab 0, because a denied
		// selection model would otherwise swallow that selection.
		setMenuItemsEnabled(getCurrentCard(), true);
		setEnableSelectionMode(true);
		setAllTabsEnabled();
		
		try { setSelectedIndex(0); }
		catch(Exception e) { Log.error("There were no tabs in this FlippableTabbedPane to set as default at reset."); }
	
		// A card shown as a temporary tab (see afterExit/beforeEnter) is removed on reset so only
		// the regular tabs remain.
		if(invisibleComponentShowing!=null)
		{
			try { remove(invisibleComponentShowing); }
			catch(Exception e) { Log.error("Remove failed for some reason. "+e); }
			invisibleComponentShowing = null;
		}
	}

	public boolean canReset()
	{
		// A card that refuses to exit blocks reset, checked before asking switchSupport.
		if(getCurrentCard()!=null && !getCurrentCard().isAllowedToExit()) return false;
		return switchSupport.canReset();
	}

	public void enterActiveChild(Object param)
	{
		switchSupport.enterActiveChild(param);
		SwitchSupport.notifyOfChange(switchSupport.getCurrentCard().getClass(), true);
	}

	public Object exitActiveChild()
	{
		return switchSupport.exitActiveChild();
	}

	public void addCardPanel(CardPanel panelInstance)
	{
		panelInstance.setFlipManager(this);
		// Registers the card under its runtime class, with the class name as tab title.
		addCardPanel(panelInstance.getClass(), panelInstance);
	}
	
	public void addCardPanel(Class<? extends CardPanel> panelClass, CardPanel panelInstance)
	{
		panelInstance.setFlipManager(this);
		addCardPanel(panelInstance, panelClass.getName());
	}
	
	public void addCardPanel(CardPanel cp, String tabTitle)
	{
		cp.setFlipManager(this);
		// Cards are looked up by class, so adding two cards of the same class relies on how
		// switchSupport handles the duplicate key.
		switchSupport.addCardPanel(cp.getClass(), cp);

		lock.lock();
		try
		{ addTab(tabTitle, cp); }
		finally
		{ lock.unlock(); }
	}
	
	public void addCardChangedListener(CardChangedListener listener)
	{
		switchSupport.addCardChangedListener(listener);
	}
	
	@Deprecated
	public void removeCardChangedListener(CardChangedListener listener)
	{
		// silently ignore, do NOT throw exception
	}

	/**
	 * Registered for switching but given no tab; a tab is added on demand when it is entered.
	 */
	public void addInvisibleCardPanel(CardPanel cp)
	{
		cp.setFlipManager(this);
		switchSupport.addCardPanel(cp.getClass(), cp);
	}

	public void hideCardPanelTab(CardPanel cp)
	{
		int index = indexOfComponent(cp);
		if (index < 0)
		{
			return;
		}
		removeTabAt(index);
	}


	/**
	 * Does nothing if the card is already a child tab; the card must have been registered earlier
	 * by class, otherwise only an error is logged.
	 */
	public void showCardPanelTab(CardPanel cp, int indexToAppearAt, String tabTitle)
	{
		if (isCardVisible(cp))
		{
			return;
		}
		if (switchSupport.hasCardPanelForClass(cp.getClass()))
		{
			// indexToAppearAt must be between 0 and getTabCount(), or insertTab throws.
			insertTab(tabTitle, null, cp, null, indexToAppearAt);
		}
		else
		{
			Log.error("FlippableTabbedPane.showCardPanelTab(" + cp.getClass().getName()
					+ ") No such card panel.");
		}
	}
	
	public <T extends CardPanel> T getCardPanel(Class<T> c)
	{
		return switchSupport.getCardPanel(c);
	}

	public boolean switchTo(Class<? extends CardPanel> c)
	{
		return switchSupport.switchTo(c);
	}

	public boolean switchTo(Class<? extends CardPanel> c, Object o)
	{
		return switchSupport.switchTo(c, o);
	}

	public boolean canSwitchTo(Class<? extends CardPanel> c)
	{
		return switchSupport.canSwitchTo(c);
	}

	public boolean isParentVisible()
	{
		return switchSupport.isParentVisible();
	}
	
	public boolean isCardStackEmpty()
	{
		return switchSupport.isCardStackEmpty();
	}

	public boolean stackCurrentCardAndSwitchTo(Class<? extends CardPanel> c)
	{
		return switchSupport.stackCurrentCardAndSwitchTo(c);
	}

	public boolean stackCurrentCardAndSwitchTo(Class<? extends CardPanel> c, Object o)
	{
		return switchSupport.stackCurrentCardAndSwitchTo(c, o);
	}

	public void navigateBack()
	{
		switchSupport.navigateBack();
	}

	public SwitchSupport getSwitchSupport()
	{
		return switchSupport;
	}

	/*
	 * Add the tab, keeping track of the invisible component.
	 */
	public void afterExit(CardPanel newCard, boolean stackCurrentCard)
	{
		// On a stacked switch the new card gets its own tab if it has none, and that tab is
		// remembered so it can be removed on navigate back or reset.
		if (stackCurrentCard)
		{
			setAllTabsEnabled();
			setMenuItemsEnabled(getCurrentCard(), true);
			setEnableSelectionMode(true);
			int index = indexOfComponent(newCard);
			if (index == -1)
			{
				addTab(newCard.getName(), newCard);
				invisibleComponentShowing = newCard;
			}
		}
	}

	/*
	 * Select the new tab, before layout.
	 */
	public void beforeEnter(String name, boolean stackCurrentCard)
	{
		if (stackCurrentCard)
		{
			// Stacked switch: select the new card's tab, then lock every other tab, all menu items
			// and the selection model until navigating back.
			setSelectedComponent(getCurrentCard());
			disableAllTabsButOne(getCurrentCard());
			setMenuItemsEnabled(getCurrentCard(), false);
			setEnableSelectionMode(false);
		}
		else
		{
			try
			{
				// Throws IllegalArgumentException when the current card has no tab; the catch then
				// adds a temporary tab for it.
				setSelectedComponent(getCurrentCard());
			}
			catch (Exception e)
			{
				//It's the invisible component
				addTab(getCurrentCard().getName(), getCurrentCard());
				invisibleComponentShowing = getCurrentCard();				
				setSelectedComponent(getCurrentCard());
			}
		}
	}

	public void doNavigateBackTo(CardPanel cp)
	{
		setEnableSelectionMode(true);
		setMenuItemsEnabled(getCurrentCard(), true);
		setAllTabsEnabled();
		// If the card being left is the temporary tab, switch first and then remove the tab, so
		// the removed tab is no longer selected.
		if (invisibleComponentShowing == getCurrentCard() && getCurrentCard() != null)
		{
			switchTo(cp.getClass());
			try
			{
				remove(invisibleComponentShowing);
			}
			catch (Exception e)
			{
				Log.error("Remove failed for some reason. " + e);
			}
			invisibleComponentShowing = null;
		}
		else
		{
			switchTo(cp.getClass());
		}
		// While cards remain on the stack, the lock-down from beforeEnter() is restored for the
		// card now showing.
		if (!switchSupport.isCardStackEmpty())
		{
			disableAllTabsButOne(getCurrentCard());
			setMenuItemsEnabled(getCurrentCard(), false);
			setEnableSelectionMode(false);
		}
	}


	// if their is an explict request to switch to a given tab
	// this method is called with enabledState=false. under this condition 
	// the user will be unable to switch tabs until
	// setEnableSelectionMode() is called with enabledState=true
	private void setEnableSelectionMode(boolean enabledState)
	{
		singleSelectionModelDeniable .setDenied(!enabledState);
	}
	
	private void setAllTabsEnabled()
	{
		for(int i=0; i<getTabCount(); i++)
		{
			setEnabledAt(i, true);
		}
	}
	
	/**
	 * If the card has no tab, index is -1 and every tab is disabled.
	 */
	private void disableAllTabsButOne(CardPanel cardPanel)
	{
		int index = indexOfComponent(cardPanel); 
		for(int i=0; i<getTabCount(); i++)
		{
			if(i!=index)
				setEnabledAt(i, false);
		}
	}
	// if their is an explict request to switch to a given tab
	// this method is called with enableState=false. under this condition
	// the user will be unable to use the JMenuItems until
	// setMenuItemsEnabled() is called again with enableState=true
	private void setMenuItemsEnabled(JComponent component, boolean enableState)
	{
		// Disables every JMenuItem in the whole frame, not only this panel's; does nothing if the
		// component is not in a JFrame.
		JFrame frame = SwingUtil.getJFrameFor(component);
		if (frame == null)
			return;
		for (Component eachMenuItem : SwingUtil.getAllComponents(frame, JMenuItem.class))
		{

			// set every menu item to the requested state
			eachMenuItem.setEnabled(enableState);
		}
	}
	
	private boolean isCardVisible(CardPanel card)
	{
		// Checks direct children only, i.e. cards currently holding a tab.
		for (Component component : getComponents())
		{
			if (component == card)
			{
				return true;
			}
		}
		return false;
	}
}
