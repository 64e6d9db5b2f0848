package com.ur.swing;

import com.ur.lang.Defense;
import com.ur.swing.card.EnterExitCard;
import com.ur.swing.card.SetFlipManager;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A simple JPanel that can enter it's Cardlayout.
 * Most basic usage of this class should construct the JPanel in the 
 * constructor. Optionally, if you want to reference the FlipManager that holds
 * this CardPanel, you can set the FlipManager via
 * {@link com.ur.swing.card.SetFlipManager}.
 */
public class CardPanel	extends JPanel 
							implements SetFlipManager,EnterExitCard
{
	/**
	 * Get the panel that is currently visible
	 */
	public static CardPanel getCurrentPanel(){ return currentPanel; }
	/**
	 * Shared by every CardPanel; the last panel to run enter() or setCurrentPanel() wins, and it
	 * stays set after that panel exits.
	 */
	private static CardPanel currentPanel = null; 
	private Object dataObject;
	protected FlipManager flipManager;
	/**
	 * Copy-on-write lists let a veto or listener be added or removed while another thread
	 * iterates, without a ConcurrentModificationException.
	 */
	private final List<Veto> vetoSet = new CopyOnWriteArrayList<>();
	private final List<CardPanelListener> cardPanelListeners = new CopyOnWriteArrayList<>();
	/**
	 * A HashSet, so adding the same child FlipManager twice keeps one entry, and reset order is
	 * unspecified.
	 */
	private final Set<FlipManager> flipManagerChildrenSet = new HashSet<FlipManager>();
		
	public CardPanel()
	{
		CardPanelLogger.constructPanel(this);
	}
	
	@Override
	public void setFlipManager(FlipManager fl)
	{
		// Rejects null up front so a later switchTo or navigateBack does not fail far from the
		// cause.
		Defense.notNull(fl, "Supplied FlipManager is null!");
		this.flipManager = fl;
	}
	
	public FlipManager getFlipManager(){ return flipManager; }
	public void addVetoOnExitWhen(Veto vetoOnExit){ vetoSet.add(vetoOnExit); }
	public final void setCurrentPanel(){ currentPanel = this; }

	/**
	 * Initial entry point when valid
	 */
	@Override
	public void enter(final Object data)
	{
		CardPanelLogger.enterPanel(this);
		setCurrentPanel();
		// The panel is marked current before listeners run, so getCurrentPanel() already returns
		// this panel inside onEnter().
		this.dataObject = data;
		for(CardPanelListener each: cardPanelListeners)
		{
			each.onEnter();
		}
	}
	
	public Object getDataObject(){ return dataObject; }
	
	public void resetAll()
	{
		for(FlipManager flipManagerChild: flipManagerChildrenSet)
			flipManagerChild.resetAll();
	}
	
	public boolean canReset()
	{
		// Any one child that refuses makes the whole panel refuse; with no children this is true.
		for(FlipManager flipManagerChild : flipManagerChildrenSet)
			if(!flipManagerChild.canReset())
				return false;
		return true;
	}
	
	/**
	 * Exit from this panel
	 */
	@Override
	public Object exit()
	{
		CardPanelLogger.exitPanel(this);
		for(CardPanelListener each: cardPanelListeners)
		{
			each.onExit();
		}
		
		// Always null; subclasses override this to hand data on.
		return null;
	}
	
	/**
	 * These delegate to flipManager, which is null until setFlipManager is called, so they throw
	 * NullPointerException before then.
	 */
	public boolean switchTo(Class<? extends CardPanel> panClass, Object dataObject){ return flipManager.switchTo(panClass, dataObject); }
	public boolean switchTo(Class<? extends CardPanel> panClass){ return switchTo(panClass, null); }
	public boolean stackCurrentCardAndSwitchTo(Class<? extends CardPanel> panClass, Object dataObject){ return flipManager.stackCurrentCardAndSwitchTo(panClass, dataObject); }
	public boolean stackCurrentCardAndSwitchTo(Class<? extends CardPanel> panClass){ return stackCurrentCardAndSwitchTo(panClass, null); }
	
	public boolean isAllowedToExit() 
	{
		// A panel that is not on screen can always be left; vetoes apply only to the visible
		// panel.
		if(!isShowing()) return true;
		
		for(Veto each : vetoSet) 
			if(each.isVetoed()) 
				return false;
		
		return true;
	}
	
	public void navigateBack()
	{
		// Blocks the caller until the navigation has run on the event thread.
		SwingUtil.invokeAndWait(new Runnable(){
			@Override
			public void run() { flipManager.navigateBack(); }});
	}
	
	/**
	 * Add a child FlipManager so resetting state can be propagated to it. It's optional to use.
	 */
	public void addChild(FlipManager fl){ flipManagerChildrenSet.add(fl); }
	
	/**
	 * Get the panel from the card layout
	 */
	public <T extends CardPanel> T getCardPanel(Class<T> panClass){ return flipManager.getCardPanel(panClass); }
	
	/**
	 * Configures a title JPanel for the card panel. Sets the font and alignments
	 */
	protected void configureTitle(Font titleFont, final JPanel titlePanel)
	{
		titlePanel.setAlignmentX(Component.CENTER_ALIGNMENT);
		titlePanel.setAlignmentY(Component.CENTER_ALIGNMENT);
		// Throws if titlePanel has no children; the title is taken to be its first component.
		Component titleComponent = titlePanel.getComponent(0);
		if(titlePanel.getLayout() instanceof FlowLayout)
		{
			((FlowLayout)titlePanel.getLayout()).setHgap(-5);
			((FlowLayout)titlePanel.getLayout()).setVgap(-5);
		}
		if(titleComponent instanceof JLabel)
		{
			JLabel titleLabel = (JLabel)titleComponent;
			titleLabel.setFont(titleFont);
			titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
			titleLabel.setHorizontalTextPosition(SwingConstants.CENTER);
			titleLabel.setFocusable(false);
		}
	}
	
	public void addCardPanelListener(CardPanelListener listener)
	{
		// Duplicate listeners are ignored, so each listener fires once per enter or exit.
		if(!cardPanelListeners.contains(listener))
			cardPanelListeners.add(listener);
	}
	public void removeCardPanelListener(CardPanelListener listener)
	{
		cardPanelListeners.remove(listener);
	}
}
