/*
 * Launches an embedded Felix OSGi framework, installs and starts the library jar named by args[0],
 * and fetches the ServicesBinder service that the bundle registers. That service goes to a
 * StandInHost, which returns a Builder; ViewContext, TextResource and TaskMonitor are read from
 * the Builder. The unit system is chosen before anything is built. Then, on the Swing event
 * thread, a form of controls and two buttons is placed as the first card of a tabbed panel, beside
 * a second plain card. Both the framework and the frame must be set up before the Swing code runs,
 * since the lambda captures what they produced.
 */
package com.ur.swing.example;

import com.ur.injection.Builder;
import com.ur.injection.ServicesBinder;
import com.ur.injection.StandInHost;
import com.ur.math.Length;
import com.ur.swing.CardPanel;
import com.ur.swing.ComboBox;
import com.ur.swing.InputField;
import com.ur.swing.JFrameUtils;
import com.ur.swing.OnOffSwitchWithStatus;
import com.ur.swing.ViewContext;
import com.ur.swing.dialog.ConfirmationDialogListener;
import com.ur.swing.dialog.ConfirmationMessage;
import com.ur.swing.flippable.FlippableTabbedPanel;
import com.ur.swing.g5.DualValueSlider;
import com.ur.swing.i18n.TextResource;
import com.ur.swing.number.NumberField;
import com.ur.swing.taskprogress.TaskMonitor;
import com.ur.swing.units.UnitType;
import com.ur.swing.units.Units;
import com.ur.swing.units.UnitsValueConverterFactory;
import com.ur.util.Waiting;
import com.ur.util.concurrent.ParallelTask;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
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

    /** Starts a Felix framework in a new storage folder. */
    public static Framework startFramework() throws Exception {
        // Each run gets its own new temporary folder as the framework's bundle cache.
        Map<String, String> config = new HashMap<>();
        config.put("org.osgi.framework.storage", Files.createTempDirectory("felix").toString());
        // Per the OSGi launching properties, the cache is cleared the first time the framework is
        // initialised.
        config.put("org.osgi.framework.storage.clean", "onFirstInit");
        // The bundle takes every class from the application, so both share one copy of each.
        config.put("org.osgi.framework.bootdelegation", "*");
        // Boot-delegated classes are loaded from the application class loader, so the "*"
        // delegation above reaches classes on the classpath and not only those of the JDK.
        config.put("org.osgi.framework.bundle.parent", "app");
        // start() also initialises the framework, so the returned instance already has a bundle
        // context to hand out.
        Framework framework = new FrameworkFactory().newFramework(config);
        framework.start();
        return framework;
    }

    public static void main(String[] args) throws Exception {
        // The bundle context exists only once the framework has started, which startFramework has
        // already done.
        BundleContext context = startFramework().getBundleContext();
        // Starting the bundle runs Activator.start: the look and feel and the ServicesBinder.
        context.installBundle(new File(args[0]).toURI().toString()).start();
        // The lookup must come after the bundle's start() above, because the service it looks for
        // is registered during that start.
        ServicesBinder servicesBinder = context.getService(context.getServiceReference(ServicesBinder.class));

        JFrame frame = new JFrame("com.ur.swing example");
        frame.setName(JFrameUtils.MAIN_FRAME_NAME);
        // Closing the frame ends the whole JVM, the Felix framework included.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // The frame is named and created before the host starts, so the host is given the real
        // application frame together with the default locale.
        Builder builder = new StandInHost(Locale.getDefault(), frame).start(servicesBinder);
        // These three objects are captured by the lambda below and by the buttons' actions.
        ViewContext viewContext = builder.get(ViewContext.class);
        TextResource texts = viewContext.getTextResource(TextResource.class);
        TaskMonitor taskMonitor = builder.get(TaskMonitor.class);

        // The host chooses the unit system.
        Units.setUnitType(UnitType.METRIC);
        // main returns right after queuing this; every Swing component is created and shown on the
        // event dispatch thread.
        SwingUtilities.invokeLater(() -> {
            // A: translated text; C: number keypad field in mm; D: keyboard field; F: widgets
            NumberField numberField = new NumberField(UnitsValueConverterFactory.getLengthConverter());
            // The value is given in SI units. With the metric unit type set above and the field
            // shown in mm, 0.04 appears as 40.
            numberField.setValue(Length.from(0.04, Length.Unit.SI));
            ComboBox<String> comboBox = new ComboBox<>(new DefaultComboBoxModel<>(new String[] {"Alpha", "Beta", "Gamma"}));
            DualValueSlider slider = new DualValueSlider();
            slider.setUpperLimit(80);
            slider.setValue(40);
            // E: a confirmation dialog and a background task with its progress dialog
            JButton dialogButton = new JButton(new AbstractAction("Confirm") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Shows a dialog with title "Example", question "Continue?" and the two button
                    // labels, through the dialog creator of the view context.
                    viewContext.getDialogCreator().showConfirmationDialog(
                            new ConfirmationMessage("Example", "Continue?", "OK", "Cancel"), new ConfirmationDialogListener());
                }
            });
            JButton taskButton = new JButton(new AbstractAction("Run task") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The 10 passed here matches the ten addProgress(1) calls in run(). The steps
                    // are 300 ms apart, so the task takes about three seconds.
                    taskMonitor.run(new ParallelTask("Counting", 10) {
                        @Override
                        public void run() {
                            for (int i = 0; i < 10; i++) {
                                Waiting.pause(300, TimeUnit.MILLISECONDS);
                                taskMonitor.addProgress(1);
                            }
                        }
                    });
                }
            });
            // Each row is closed with end(). The header shows the translated out-of-range text for
            // the range 0 to 100 mm, and the last row holds both buttons without a label.
            JPanel form = viewContext.createFormBuilder()
                    .headerLabel(texts.valueOutOfRange(0, "mm", 100)).end()
                    .label("Number").component(numberField).end()
                    .label("Text").component(new InputField()).end()
                    .label("Choice").component(comboBox).end()
                    .label("Limit").component(slider).end()
                    .label("Switch").component(new OnOffSwitchWithStatus(viewContext.getFontFactory())).end()
                    .component(dialogButton).component(taskButton).end()
                    .getPanel();
            // B: cards in tabs
            FlippableTabbedPanel tabs = new FlippableTabbedPanel();
            // The form is wrapped in FormCard so that it fills the first tab.
            tabs.addCardPanel(new FormCard(form), "Form");
            // An anonymous subclass with no members of its own is enough for a plain card holding
            // one label.
            CardPanel secondCard = new CardPanel() { };
            secondCard.add(new JLabel("Second card"));
            tabs.addCardPanel(secondCard, "Second");
            frame.getContentPane().add(tabs, BorderLayout.CENTER);
            // The size is set before centring, because setLocationRelativeTo(null) centres the
            // frame using its current size. The frame is made visible only after its content has
            // been added.
            frame.setSize(700, 600);
            frame.setLocationRelativeTo(null);
            frame.setVisible(true);
        });
    }

    /**
     * A card holding one component, which fills it: add() without a constraint puts it in
     * BorderLayout.CENTER.
     */
    private static class FormCard extends CardPanel {
        FormCard(JComponent content) {
            setLayout(new BorderLayout());
            add(content);
        }
    }
}
