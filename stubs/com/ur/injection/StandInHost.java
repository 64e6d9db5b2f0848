// Stands in for the host program's injector: hands the com.ur.injection calls on to Guice.
package com.ur.injection;

import com.google.inject.AbstractModule;
import com.google.inject.ConfigurationException;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.spi.Dependency;
import com.google.inject.spi.InjectionPoint;
import com.google.inject.util.Types;
import com.ur.lang.resources.LocaleProvider;
import com.ur.swing.help.HelpIdAssignerExt;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Consumer;

import javax.swing.JFrame;

/**
 * Binds what a host provides (the locale, the application frame, the builder and a help-ID
 * assigner), lets a ServicesBinder bind, creates the injector and lets the ServicesBinder load.
 */
public class StandInHost {

	private final Locale locale;
	private final JFrame applicationFrame;

	public StandInHost(Locale locale, JFrame applicationFrame) {
		this.locale = locale;
		this.applicationFrame = applicationFrame;
	}

	public Builder start(ServicesBinder servicesBinder) {
		GuiceBinder collected = new GuiceBinder();
		servicesBinder.bind(collected);
		GuiceBuilder builder = new GuiceBuilder();
		builder.injector = Guice.createInjector(new AbstractModule() {
			@Override
			protected void configure() {
				bind(LocaleProvider.class).toInstance(() -> locale);
				bind(JFrame.class).toInstance(applicationFrame);
				bind(Builder.class).toInstance(builder);
				bind(HelpIdAssignerExt.class).toInstance(new StandInHelpIdAssigner());
				for (Consumer<com.google.inject.Binder> each : collected.bindings) {
					each.accept(binder());
				}
			}
		});
		servicesBinder.load(builder);
		return builder;
	}

	/** Collects the bindings until the injector's module is configured. */
	private static class GuiceBinder implements Binder {

		private final List<Consumer<com.google.inject.Binder>> bindings = new ArrayList<>();

		@Override
		public <T> void bindClass(Class<T> type, Class<? extends T> implementation) {
			bindings.add(binder -> binder.bind(type).to(implementation));
		}

		@Override
		public <T> void bindInstance(Class<T> type, T instance) {
			bindings.add(binder -> binder.bind(type).toInstance(instance));
		}

		@Override
		public <T> void bindToExtensionPoint(Class<T> type, T extension) {
			bindings.add(binder -> Multibinder.newSetBinder(binder, type).addBinding().toInstance(extension));
		}

		@Override
		public void injectWhenReady(Object object) {
			bindings.add(binder -> binder.requestInjection(object));
		}

		@Override
		public void requestStaticBinding(Class<?> type) {
			bindings.add(binder -> binder.requestStaticInjection(type));
		}
	}

	private static class GuiceBuilder implements Builder {

		private Injector injector;

		/**
		 * A class that injects a Set of extensions no one has bound gets an empty set, as
		 * getExtensions answers.
		 */
		@Override
		public <T> T get(Class<T> type) {
			List<Type> unboundSets = new ArrayList<>();
			for (Dependency<?> each : dependenciesOf(type)) {
				Type dependency = each.getKey().getTypeLiteral().getType();
				if (dependency instanceof ParameterizedType && ((ParameterizedType) dependency).getRawType() == Set.class
						&& injector.getExistingBinding(each.getKey()) == null) {
					unboundSets.add(((ParameterizedType) dependency).getActualTypeArguments()[0]);
				}
			}
			if (unboundSets.isEmpty()) {
				return injector.getInstance(type);
			}
			return injector.createChildInjector(binder -> {
				for (Type each : unboundSets) {
					Multibinder.newSetBinder(binder, TypeLiteral.get(each));
				}
			}).getInstance(type);
		}

		private List<Dependency<?>> dependenciesOf(Class<?> type) {
			List<Dependency<?>> result = new ArrayList<>();
			if (injector.getExistingBinding(Key.get(type)) != null) {
				return result;
			}
			try {
				result.addAll(InjectionPoint.forConstructorOf(type).getDependencies());
				for (InjectionPoint each : InjectionPoint.forInstanceMethodsAndFields(type)) {
					result.addAll(each.getDependencies());
				}
			} catch (ConfigurationException e) {
				// Not constructible by itself: getInstance reports why.
			}
			return result;
		}

		@Override
		@SuppressWarnings("unchecked")
		public <T> Set<T> getExtensions(Class<T> type) {
			Key<Set<T>> key = (Key<Set<T>>) Key.get(Types.setOf(type));
			if (injector.getExistingBinding(key) == null) {
				return Collections.emptySet();
			}
			return injector.getInstance(key);
		}
	}
}
