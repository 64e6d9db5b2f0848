package com.ur.swing.example;

import com.ur.injection.Builder;
import com.ur.injection.ServicesBinder;
import com.ur.injection.StandInHost;
import com.ur.swing.ComboBox;
import com.ur.swing.JFrameUtils;
import com.ur.swing.i18n.TextResource;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.apache.felix.framework.FrameworkFactory;
import org.osgi.framework.BundleContext;
import org.osgi.framework.launch.Framework;

/**
 * Starts the library as an OSGi bundle in Apache Felix, plays the host's part with the injection
 * stand-in, then shows the application frame with a few of the library's controls.
 * Argument: the library's jar.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        Map<String, String> config = new HashMap<>();
        config.put("org.osgi.framework.storage", Files.createTempDirectory("felix").toString());
        config.put("org.osgi.framework.storage.clean", "onFirstInit");
        // The bundle takes every class from the application, so both share one copy of each.
        config.put("org.osgi.framework.bootdelegation", "*");
        config.put("org.osgi.framework.bundle.parent", "app");
        Framework framework = new FrameworkFactory().newFramework(config);
        framework.start();
        BundleContext context = framework.getBundleContext();
        // Starting the bundle runs Activator.start: the look and feel and the ServicesBinder.
        context.installBundle(new File(args[0]).toURI().toString()).start();
        ServicesBinder servicesBinder = context.getService(context.getServiceReference(ServicesBinder.class));

        JFrame frame = new JFrame("com.ur.swing example");
        frame.setName(JFrameUtils.MAIN_FRAME_NAME);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        Builder builder = new StandInHost(Locale.getDefault(), frame).start(servicesBinder);
        TextResource texts = builder.get(TextResource.class);

        SwingUtilities.invokeLater(() -> {
            JPanel panel = new JPanel(new GridLayout(0, 1, 10, 10));
            panel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
            panel.add(new JLabel(texts.valueOutOfRange(0, "mm", 100)));
            panel.add(new ComboBox<>(new DefaultComboBoxModel<>(new String[] {"Alpha", "Beta", "Gamma"})));
            panel.add(new JSlider(0, 100, 40));
            JProgressBar progressBar = new JProgressBar(0, 100);
            progressBar.setValue(60);
            progressBar.setStringPainted(true);
            panel.add(progressBar);
            frame.getContentPane().add(panel, BorderLayout.CENTER);
            frame.setSize(500, 320);
            frame.setLocationRelativeTo(null);
            frame.setVisible(true);
        });
    }
}
