/*
 * Filters extension sets by their Extension annotation, and selects and orders menu extensions by
 * the category and priority of the contribution each one creates.
 */
package com.ur.swing.extensible;

import com.ur.util.CollectionUtils;
import com.ur.util.Predicate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Utilities for filtering extensions by name and sorting menu extensions.
 */
public final class ExtensionPointUtil {
	
	private ExtensionPointUtil() {
		// koan of instantiation
	}
	
	/**
	 * Keeps only elements whose class has no Extension annotation, collected in a new set so the
	 * input is left unchanged.
	 */
	@SuppressWarnings("unchecked")
	public static <T> Set<T> reduce(Set<T> toReduce) {
		Set<T> results = new HashSet<T>();
		for(T each : toReduce) {
			if(each.getClass().getAnnotation(Extension.class) == null)
				results.add(each);
		}
		return results;
	}

	/**
	 * Keeps annotated elements whose Extension value equals the given name ignoring case, so
	 * "Main" matches "main"; unannotated elements are dropped.
	 */
	@SuppressWarnings("unchecked")
	public static <T> Set<T> reduce(String extensionPointName, Set<T> toReduce) {
		Set<T> results = new HashSet<T>();
		for(T each : toReduce) {
			if(each.getClass().getAnnotation(Extension.class) != null) {
				if(extensionPointName.equalsIgnoreCase(each.getClass().getAnnotation(Extension.class).value()))
					results.add(each);
			}
		}
		return results;
	}
	
	private static class WithCategory implements Predicate<MenuExtension> {
		private String category;
		
		public WithCategory(String category) {
			this.category = category;
		}

		/**
		 * Calls create() on every test, and ByOrdinal does so on every comparison, so create runs
		 * many times per call to fetchCategorySorted.
		 */
		public boolean test(MenuExtension o) {
			return category.equalsIgnoreCase(o.create().getCategory());
		}
	}
	
	private static class ByOrdinal implements Comparator<MenuExtension> {

		public int compare(MenuExtension o1, MenuExtension o2) {
			MenuExtension.MenuContribution first = o1.create();
			MenuExtension.MenuContribution second = o2.create();
			// Sorts by ascending priority: an item at FIRST_ITEM (1000) comes before one at MIDDLE
			// (2000).
			return first.getPriority() - second.getPriority();
		}
	}

	public static Collection<MenuExtension> fetchCategorySorted(String category, Set<MenuExtension> toReduceAndSortByPriority) {
		List<MenuExtension> withCategory = new ArrayList<MenuExtension>(CollectionUtils.filter(toReduceAndSortByPriority, new WithCategory(category)));
		// Collections.sort is stable, so items with equal priority keep the order the filter
		// produced.
		Collections.sort(withCategory,new ByOrdinal());
		return withCategory;
	}
}
