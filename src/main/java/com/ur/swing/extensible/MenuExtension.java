/*
 * Defines the contract for menu extensions: each implementer's create method returns a
 * MenuContribution holding an Action, a category, a restriction and a priority that menus use to
 * group and order entries. Priorities start at FIRST_ITEM and are moved by static locate helpers
 * that rewrite and return the same contribution. Subtypes carry an enum category or a ready-made
 * component in place of a button. AbstractOverlayAction tracks whether its popup menu is open
 * through an action value.
 */
package com.ur.swing.extensible;

import com.ur.swing.AbstractActionDefinition;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public interface MenuExtension {

	/**
	 * Default position for this menu item to take. Use {@linkplain MenuContribution#locateBefore} and
	 * {@linkplain MenuContribution#locateAfter} to adjust the ordinal
	 */
	public static final int FIRST_ITEM = 1000;
	public static final int MIDDLE = 2000;
	public static final int LAST_ITEM = 3000;
	
	public interface OverlayAction extends Action, PopupMenuListener {

		public static final String OVERLAY_ENABLED_PROPERTY = "overlayEnabled";
		
		void notifyOverlayEnabled(boolean enabled);
		
		boolean isOverlayEnabled();
		
		boolean isRestrictive();
		
		Object[] getKeys();
	}
	
	
	public static class MenuContribution {
		
		
		public enum Restrictions {
			UNDEFINED,NO_RESTRICTION,RESTRICT_FOR_AUTOMATIC
		}
		
		public final Action contribution;
		/**
		 * Category used to group the contribution within a menu.
		 */
		private final String category;
		protected final Restrictions restriction;
		
		/**
		 * Every contribution starts at FIRST_ITEM until a locate helper changes it; the field is
		 * not final so those helpers can rewrite it after construction.
		 */
		private int priority = FIRST_ITEM;
		

		/**
		 * Falls back to the "default" category with UNDEFINED restriction.
		 */
		public MenuContribution(Action contribution) {
			this(contribution,"default");
		}
		
		
		public MenuContribution(Action contribution, String category,Restrictions restriction) {
			this.contribution = contribution;
			this.category = category;
			this.restriction = restriction;
		}

		public MenuContribution(Action contribution, String category) {
			this.contribution = contribution;
			this.category = category;
			this.restriction = Restrictions.UNDEFINED;
		}

		/**
		 * Chosen over the Action overload when the argument's static type is OverlayAction; it
		 * starts the overlay switched off, which for AbstractOverlayAction puts false under
		 * OVERLAY_ENABLED_PROPERTY.
		 */
		public MenuContribution(OverlayAction contribution) {
			this.contribution = contribution;
			this.restriction = Restrictions.UNDEFINED;
			this.category = "default";
			contribution.notifyOverlayEnabled(false);
		}


		public static MenuContribution locateLast(MenuContribution contribution) {
			contribution.priority = LAST_ITEM;
			return contribution;
		}
		
		public static MenuContribution locateMiddle(MenuContribution contribution) {
			contribution.priority = MIDDLE;
			return contribution;
		}

		/**
		 * Places the contribution a little before the given priority.
		 * @param priority
		 * @param contribution
		 * @return
		 */
		public static MenuContribution locateBefore(int priority, MenuContribution contribution) {
			// Example: locateBefore(MIDDLE, c) sets 2000 - 333 = 1667, between FIRST_ITEM and
			// MIDDLE; the passed contribution is changed and returned, not copied.
			contribution.priority = priority - 333;
			return contribution;
		}

		/**
		 * Places the contribution a little after the given priority.
		 * @param priority
		 * @param contribution
		 * @return
		 */
		public static MenuContribution locateAfter(int priority, MenuContribution contribution) {
			// Example: locateAfter(MIDDLE, c) sets 2000 + 321 = 2321, still below LAST_ITEM at
			// 3000.
			contribution.priority = priority + 321;
			return contribution;
		}
		

		@Deprecated
		public AbstractButton createButton(Action action) {
			return new JButton(action);
		}

		
		/**
		 * By default wraps the given action in a new JButton on each call, through createButton.
		 */
		public JComponent createComponent(Action action) {
			return createButton(action);
		}

		public final int getPriority() {
			return priority;
		}


		public final String getCategory() {
			return category;
		}

		/**
		 * Override to tell the application what to do
		 * @return
		 */
		public Restrictions getDefaultRestriction() {
			return this.restriction;
		}
	}
	
	/**
	 * Designed for use when you want to separate menu items based on enums.
	 *
	 * @param <T>
	 */
	public static class EnumMenuContribution <T extends Enum<T>> extends MenuContribution {
		
		/**
		 * Separate from the String category in MenuContribution, which stays "default" here, so
		 * filtering by category name puts every enum contribution under "default".
		 */
		private T category;
		
		public EnumMenuContribution(Action contribution, T category) {
			super(contribution);
			this.category = category;
		}
		
		
		public T getMenuCategory() {
			return category;
		}
	}
	
	
	/**
	 * Contributes a ready-made component, such as a visual separator, instead of a
	 * button built from the action.
	 */
	@SuppressWarnings("serial")
	public static class ComponentMenuContribution extends MenuContribution {
		
		private final JComponent component;
		
		/**
		 * Automatically given an {@linkplain EmptyAction} for processing
		 * @param component
		 */
		public ComponentMenuContribution(JComponent component, String category) {
			// The placeholder action carries no behavior; the component passed in is what gets
			// shown.
			super(new EmptyAction(),category);
			this.component = component;
		}
		
		public ComponentMenuContribution(JComponent component, String category, Restrictions restriction) {
			super(new EmptyAction(),category,restriction);
			this.component = component;
		}
		
		public ComponentMenuContribution(JComponent component,Action action,String category) {
			super(action,category);
			this.component = component;
		}

		public ComponentMenuContribution(JComponent component,Action action,String category, Restrictions restrictions) {
			super(action,category,restrictions);
			this.component = component;
		}

		/**
		 * Ignores its argument and returns the same component instance each time, so in Swing it
		 * can sit in only one container at once.
		 */
		public JComponent createComponent(Action action) {
			return this.component;
		}

		public Restrictions getDefaultRestriction() {
			return restriction;
		}
	}
	
	/**
	 * Implicitly public and static as a member of an interface; it stores nothing, ignores
	 * listeners and is always disabled.
	 */
	class EmptyAction implements Action {

		public Object getValue(String key) {
			return "";
		}

		public void putValue(String key, Object value) {
			
		}

		public void setEnabled(boolean b) {
			
		}

		public boolean isEnabled() {
			return false;
		}

		public void addPropertyChangeListener(PropertyChangeListener listener) {
			
			
		}

		public void removePropertyChangeListener(PropertyChangeListener listener) {
			
			
		}

		public void actionPerformed(ActionEvent e) {
			
			
		}
		
	}
	
	public abstract static class AbstractOverlayAction extends AbstractActionDefinition implements OverlayAction {
		
		public AbstractOverlayAction() {
			super();
		}

		/**
		 * Opening the popup switches the overlay on; closing or cancelling it switches the overlay
		 * off.
		 */
		public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
			notifyOverlayEnabled(true);
		}

		public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
			notifyOverlayEnabled(false);
		}

		public void popupMenuCanceled(PopupMenuEvent e) {
			notifyOverlayEnabled(false);
		}

		public void notifyOverlayEnabled(boolean enabled) {
			this.putValue(OVERLAY_ENABLED_PROPERTY, enabled);
		}

		public boolean isOverlayEnabled() {
			return (Boolean) getValue(OVERLAY_ENABLED_PROPERTY);
		}

		public boolean isRestrictive() {
			return false;
		}
		
	}
	
	/**
	 * The single method implementers supply; the binders call it once per match, and
	 * ExtensionPointUtil calls it repeatedly while filtering and sorting.
	 */
	MenuContribution create();
}
