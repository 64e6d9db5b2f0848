/*
 * Places rows of pre-sized components on an absolute-layout panel: build asks the subclass for the
 * panel and the rows, then lays each row left to right below the previous one. padding and
 * buttonRow carry state from row to row, so a second build on the same instance continues from the
 * advanced offsets.
 */
package com.ur.swing.expression.field;

import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.netbeans.lib.awtextra.AbsoluteConstraints;

abstract class KeyboardButtonsBuilder {

    private final int buttonHeight;
    private final int buttonPadding;
    protected int padding = 1;
    protected int buttonRow = 0;

    protected KeyboardButtonsBuilder(int buttonHeight, int buttonPadding) {
        this.buttonHeight = buttonHeight;
        this.buttonPadding = buttonPadding;
    }

    protected abstract JPanel buildPanel();

    protected abstract List<List<JComponent>> buildRows();

    public JPanel build() {
        final JPanel panel = buildPanel();
        final List<List<JComponent>> rows = buildRows();
        for (List<JComponent> each : rows) {
            addRow(panel, each);
        }
        return panel;
    }

    private void addRow(final JPanel panel, List<JComponent> components) {
        // Row y is padding plus buttonHeight times the row index; with height 50 and buttonPadding
        // 5, rows land at 1, 56 and 111.
        attachButtonsStartingAt(panel, 0, padding + buttonHeight * buttonRow, components);
        padding += buttonPadding;
        buttonRow++;
    }

    private void attachButtonsStartingAt(JPanel panel, int startX, int startY, List<JComponent> row) {
        int x = startX;
        int y = startY;
        for (int i = 0; i < row.size(); i++) {
            JComponent component = row.get(i);
            component.setLocation(x, y);
            // Each component must already have its size set, since its current width and height
            // become the constraint.
            panel.add(component, new AbsoluteConstraints(x, y, component.getWidth(), component.getHeight()));
            // Advancing by the component's own width plus the gap lets wide keys push later keys
            // to the right.
            x = x + buttonPadding + component.getWidth();
        }
    }
}
