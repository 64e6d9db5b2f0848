/*
 * Wraps an existing card so it sits in the center of a BorderLayout, with a right-aligned strip of
 * extra controls and an exit button below it. Enter, exit and the flip manager are forwarded to
 * the wrapped card, so the wrapper can stand in for it. The exit button asks the shared flip
 * manager to go back. The static translations must be injected before any wrapper is built,
 * because the constructor reads the button text from them.
 */
package com.ur.swing.card;

import com.ur.swing.CardPanel;
import com.ur.swing.FlipManager;
import com.ur.swing.internal.i18n.Translations;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.inject.Inject;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * This class is used to create dynamic CardPanels which show an exit button at the bottom of the card.
 */
public class NavigateBackWrapper extends CardPanel {

    /**
     * Static, so one injected instance serves every wrapper; it is read when the button is
     * created, not when it is clicked.
     */
    private static Translations textResource;
    private CardPanel wrappedCardPanel;

    public NavigateBackWrapper(CardPanel wrappedCardPanel, JComponent... controlsToAdd) {
        this.wrappedCardPanel = wrappedCardPanel;

        BorderLayout borderLayout = new BorderLayout();
        setLayout(borderLayout);

        add(wrappedCardPanel, BorderLayout.CENTER);
        add(createBottomDashBoard(controlsToAdd), BorderLayout.SOUTH);
    }

    @Inject
    public static void setTranslations(Translations textResource) {
        NavigateBackWrapper.textResource = textResource;
    }

    @Override
    public void setFlipManager(FlipManager flipManager) {
        // The exit button reads the manager stored here, and the wrapped card is given the same
        // one so both navigate through a single manager.
        super.setFlipManager(flipManager);
        wrappedCardPanel.setFlipManager(flipManager);
    }

    private JPanel createBottomDashBoard(JComponent... controlsToAdd) {

        JPanel result = new JPanel();

        result.setLayout(new FlowLayout(FlowLayout.RIGHT));

        for (JComponent each : controlsToAdd) {
            result.add(each, BorderLayout.SOUTH);
        }

        // Added last, so under the right-aligned FlowLayout the exit button ends up rightmost,
        // after any extra controls.
        result.add(createExitButton());

        return result;

    }

    private JButton createExitButton() {

        JButton navigateBack = new JButton();
        navigateBack.setText(textResource.exit());
        navigateBack.addActionListener(new NavigateBackOnClick());

        return navigateBack;
    }

    @Override
    public void enter(Object parameter) {
        wrappedCardPanel.enter(parameter);
    }

    @Override
    public Object exit() {
        return wrappedCardPanel.exit();
    }

    private final class NavigateBackOnClick implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent event) {
            flipManager.navigateBack();
        }
    }

    @Override
    public String toString() {
        String s = super.toString();
        if (wrappedCardPanel != null) {
            s += " wrapping " + wrappedCardPanel.getName();
        }
        return s;
    }
}
