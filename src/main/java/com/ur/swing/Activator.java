/*
 * OSGi bundle activator. On start it builds a G5 skin with a new font factory, installs the skin's
 * look and feel, and registers a ServicesBinder built from the skin; stop unregisters it.
 */
package com.ur.swing;

import com.ur.injection.ServicesBinder;
import com.ur.swing.g5.G5Skin;
import com.ur.swing.internal.ServicesBinderImpl;
import com.ur.util.logging.Log;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

public class Activator implements BundleActivator {
	
	/**
	 * Set only by start, so stop relies on start having run.
	 */
	private ServiceRegistration registration;

    public void start(BundleContext bundleContext) {
        Skin skin = getSkin();

        tryLoadLookAndFeel(skin.getLookAndFeel());
        registration = bundleContext.registerService(ServicesBinder.class, new ServicesBinderImpl(skin), null);
    }

    private static void tryLoadLookAndFeel(LookAndFeel lookAndFeel) {
        try {
            UIManager.setLookAndFeel(lookAndFeel);
        } catch (UnsupportedLookAndFeelException e) {
            Log.error("Error loading look and feel extension: ", e);
        }
    }

    private static Skin getSkin() {
        return new G5Skin(new FontFactory());
    }

    public void stop(BundleContext bundleContext) {
    	registration.unregister();
    }
}
