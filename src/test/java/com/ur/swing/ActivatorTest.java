/*
 * Starts an OSGi framework, installs this bundle from its own classes location and checks what its
 * start provides. The G5 look and feel becomes current. A ServicesBinder service is registered,
 * and a builder that StandInHost starts from it yields English translations and a G5 skin. The
 * default combo box renderer shows a contributed heading by its text and an unresolved name
 * reference by its key. The framework is stopped in a finally block, so a failing assertion does
 * not leave it running.
 */
package com.ur.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ur.injection.Builder;
import com.ur.injection.ServicesBinder;
import com.ur.injection.StandInHost;
import com.ur.reference.NameReference;
import com.ur.swing.example.Example;
import com.ur.swing.g5.DefaultComboBoxRenderer;
import com.ur.swing.g5.G5LookAndFeel;
import com.ur.swing.g5.G5Skin;
import com.ur.swing.internal.i18n.Translations;
import com.ur.swing.renderers.contributed.ContributedHeading;

import java.awt.Font;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.UIManager;

import org.junit.Test;
import org.osgi.framework.BundleContext;
import org.osgi.framework.launch.Framework;

public class ActivatorTest {

	@Test
	public void bundleStartInstallsTheLookAndFeelAndABinderThatTheHostLoads() throws Exception {
		Framework framework = Example.startFramework();
		try {
			BundleContext context = framework.getBundleContext();
			// The classes directory holds META-INF/MANIFEST.MF as the jar would.
			context.installBundle("reference:" + Activator.class.getProtectionDomain().getCodeSource().getLocation()).start();
			assertTrue(UIManager.getLookAndFeel() instanceof G5LookAndFeel);

			ServicesBinder servicesBinder = context.getService(context.getServiceReference(ServicesBinder.class));
			Builder builder = new StandInHost(Locale.ENGLISH, new JFrame()).start(servicesBinder);
			// Seeing the English text here shows that the binder's translations were loaded for
			// the locale the host was given.
			assertEquals("Next", builder.get(Translations.class).next());
			assertTrue(builder.get(Skin.class) instanceof G5Skin);

			JList<Object> list = new JList<>(new Object[] {"item"});
			DefaultComboBoxRenderer renderer = new DefaultComboBoxRenderer();
			JLabel heading = (JLabel) renderer.getListCellRendererComponent(list, new ContributedHeading("Tools"), 0, false, false);
			assertEquals("Tools", heading.getText());
			// This reference dereferences to null, so there is nothing to render; the asserts
			// below expect its key as the text and an italic font.
			JLabel unresolved = (JLabel) renderer.getListCellRendererComponent(list, new NameReference() {
				@Override
				public Object dereference() {
					return null;
				}

				@Override
				public String getKey() {
					return "gone";
				}
			}, 0, false, false);
			assertEquals("gone", unresolved.getText());
			assertEquals(Font.ITALIC, unresolved.getFont().getStyle());
		} finally {
			framework.stop();
			// OSGi takes this timeout in milliseconds, so the test waits up to ten seconds for the
			// shutdown to finish.
			framework.waitForStop(10000);
		}
	}
}
