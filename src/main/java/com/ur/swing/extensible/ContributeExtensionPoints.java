/*
 * Wires extensions into matching extension points at startup by asking a Builder for eight binder
 * classes, whose injected constructors do all the work. Each binder receives every extension and
 * every extension point of one pair of types. It matches them by comparing the value of the
 * extension's Extension annotation with the value of the point's ExtensionPoint annotation, and
 * hands each match to a type-specific contribute method. A failed contribution is logged and
 * skipped, while an extension that matches no point aborts that binder with
 * UnboundExtensionException, which the loader logs before moving on.
 */
package com.ur.swing.extensible;

import com.ur.injection.Builder;
import com.ur.lang.EqualsUtil;
import com.ur.swing.CardPanel;
import com.ur.swing.CardPanelListener;
import com.ur.swing.ComponentView;
import com.ur.util.logging.Log;

import java.util.Iterator;
import java.util.Set;

import javax.inject.Inject;

public class ContributeExtensionPoints {

	/**
	 * Runs the binders in a fixed order, left-of panels first and card panel listeners last; the
	 * only results are side effects on the extension points, and no binder instance is kept.
	 */
	public static void loadExtensions(Builder builder) {
		tryToGet(builder, BindToLeftOf.class);
		tryToGet(builder, BindToFooter.class);
		tryToGet(builder, BindToHeader.class);
		tryToGet(builder, BindToMenu.class);
		tryToGet(builder, BindToView.class);
		tryToGet(builder, BindToLayer.class);
		tryToGet(builder, BindToVerticalPlacement.class);
		tryToGet(builder, BindToCardPanelListeners.class);
	}

	/**
	 * Fetching is what triggers binding, so the returned instance is ignored. Any Exception, an
	 * unbound extension included, is logged here so that one failing binder never stops the ones
	 * after it.
	 */
	private static void tryToGet(Builder builder, Class<?> typeToFetch) {
		try {
			builder.get(typeToFetch);
		} catch (Exception e) {
			if (e.getCause() != null) {
				Log.error("Extension loading error caused by ", e.getCause());
			}
			Log.info("Failed to create an instance of " + typeToFetch);
		}
	}

	public static class UnboundExtensionException extends RuntimeException {
		public UnboundExtensionException(Object eachExtension) {
			super("Was unable to bind extension point " + eachExtension.getClass());
		}
	}

	/**
	 * Parent class of all bindings between extension points and extensions.
	 * Mostly the same but enforces the correct matchup between the two.
	 */
	private static abstract class BaseBinder<E, EP> {

		/**
		 * Compares every extension against every point, so one extension can feed several points
		 * that share its name. If an unbound extension throws partway through, extensions visited
		 * earlier in Set iteration order stay bound and later ones are skipped.
		 */
		public BaseBinder(Set<E> extensions, Set<EP> extensionPoints) {
			for (E eachExtension : extensions) {
				boolean wasBound = false;
				for (EP eachExtensionPoint : extensionPoints) {
					String extensionName = getExtensionName(eachExtension);
					String extensionPointName = getExtensionPointName(eachExtensionPoint);
					
					// Names come from annotation values, not from the Java type, so a point of the
					// right type with a different name is passed over.
					if (EqualsUtil.equals(extensionName,extensionPointName)) {
						// Binding counts as done before the contribution runs, so an extension
						// whose contribute method fails is logged but does not raise
						// UnboundExtensionException.
						wasBound = true;
						try {
							Log.debug("Contributing " + 
									eachExtension.getClass().getName() +
									" and " +
									eachExtensionPoint.getClass().getName() +
									" for " +
									extensionPointName);
							contributeExtensionToExtensionPoint(eachExtension, eachExtensionPoint);
						} catch (Exception e) {
							Log.error("Failed to contribute to " + extensionPointName,e);
						}
					}
				}
				if (wasBound == false) {
					throw new UnboundExtensionException(eachExtension);
				}
			}
		}

		/**
		 * Reads the annotation from the runtime class only; without it a fallback name is returned
		 * rather than null.
		 */
		private String getExtensionName(Object subject) {
			Extension extension = subject.getClass().getAnnotation(Extension.class);
			if (extension != null) {
				return extension.value();
			}
			return "";
		}
		
		private String getExtensionPointName(Object subject) {
			ExtensionPoint point = subject.getClass().getAnnotation(ExtensionPoint.class);
			if (point != null) {
				return point.value();
			}
			return "";
		}

		/**
		 * Called once per matching pair; each subclass decides whether to create a fresh object
		 * from the extension or pass the extension itself.
		 */
		protected abstract void contributeExtensionToExtensionPoint(E extension, EP extensionPoint);

	}

	static class BindToLeftOf extends BaseBinder<LeftOfExtension, LeftOf> {

		@Inject
		public BindToLeftOf(Set<LeftOfExtension> extensions, Set<LeftOf> extensionPoints) {
			super(extensions, extensionPoints);
		}

		@Override
		protected void contributeExtensionToExtensionPoint(LeftOfExtension extension, LeftOf extensionPoint) {
			extensionPoint.setLeftPanel(extension.create());
		}
	}

	static class BindToFooter extends BaseBinder<FooterExtension, ComponentView> {

		@Inject
		public BindToFooter(Set<FooterExtension> extensions, Set<ComponentView> extensionPoints) {
			super(extensions, extensionPoints);
		}

		@Override
		protected void contributeExtensionToExtensionPoint(FooterExtension extension, ComponentView extensionPoint) {
			extensionPoint.setFooter(extension.createFooter());
		}
	}

	static class BindToHeader extends BaseBinder<HeaderExtension, ComponentView> {

		@Inject
		public BindToHeader(Set<HeaderExtension> extensions, Set<ComponentView> extensionPoints) {
			super(extensions, extensionPoints);
		}

		@Override
		protected void contributeExtensionToExtensionPoint(HeaderExtension extension, ComponentView extensionPoint) {
			extensionPoint.setHeader(extension.createHeader());
		}
	}

	static class BindToMenu extends BaseBinder<MenuExtension, Menu> {

		@Inject
		public BindToMenu(Set<MenuExtension> extensions, Set<Menu> extensionPoints) {
			super(extensions, extensionPoints);
		}

		@Override
		protected void contributeExtensionToExtensionPoint(MenuExtension extension, Menu extensionPoint) {
			extensionPoint.addMenuItem(extension.create());
		}
	}

	static class BindToView extends BaseBinder<AddToViewExtension, AddToView> {

		@Inject
		public BindToView(Set<AddToViewExtension> extensions, Set<AddToView> extensionPoints) {
			super(extensions, extensionPoints);
		}

		@Override
		protected void contributeExtensionToExtensionPoint(AddToViewExtension extension, AddToView extensionPoint) {
			extensionPoint.addComponent(extension.create());
		}
	}

	static class BindToLayer extends BaseBinder<LayerExtension, AddLayer> {

		@Inject
		public BindToLayer(Set<LayerExtension> extensions, Set<AddLayer> extensionPoints) {
			super(extensions, extensionPoints);
		}

		@Override
		protected void contributeExtensionToExtensionPoint(LayerExtension extension, AddLayer extensionPoint) {
			extensionPoint.addLayer(extension.createLayer());
		}
	}

	static class BindToVerticalPlacement extends BaseBinder<VerticalPlacementExtension, VerticalPlacement> {

		@Inject
		public BindToVerticalPlacement(Set<VerticalPlacementExtension> extensions,
				Set<VerticalPlacement> extensionPoints) {
			super(extensions, extensionPoints);
		}

		@Override
		protected void contributeExtensionToExtensionPoint(VerticalPlacementExtension extension,
				VerticalPlacement extensionPoint) {
			extensionPoint.addComponent(extension.create());
		}
	}

	/**
	 * Unlike the other binders, the listener itself is the extension and is registered directly
	 * instead of through a create method.
	 */
	static class BindToCardPanelListeners extends BaseBinder<CardPanelListener, CardPanel> {

		@Inject
		public BindToCardPanelListeners(Set<CardPanelListener> extensions, Set<CardPanel> extensionPoints) {
			super(extensions, extensionPoints);
		}

		@Override
		protected void contributeExtensionToExtensionPoint(CardPanelListener extension, CardPanel extensionPoint) {
			extensionPoint.addCardPanelListener(extension);
		}
	}
}
