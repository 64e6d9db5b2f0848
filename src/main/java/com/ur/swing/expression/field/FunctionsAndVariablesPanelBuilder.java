/*
 * Builds the picker page that offers one labelled combo box per row for inputs, outputs,
 * variables, poses and functions, each combo box obtained from the content provider and bound to
 * the text field. buildPanel returns an absolute-layout panel with the picker background, and
 * buildRows returns five single-component rows in that fixed order. Each row is a panel with a
 * bold caption above its combo box, sized to span three button widths.
 */
package com.ur.swing.expression.field;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.netbeans.lib.awtextra.AbsoluteLayout;

class FunctionsAndVariablesPanelBuilder extends AbstractExpressionPickerPanelBuilder {

    private ExpressionPanel expressionPanel;
    private final ExpressionContentProvider contentProvider;
    /**
     * Width flags passed to the provider's selection methods; DOUBLE_WIDTH is just the negation,
     * so only the function combo box is asked for double width.
     */
    private static final boolean NORMAL_WIDTH = false;
    private static final boolean DOUBLE_WIDTH = !NORMAL_WIDTH;
    /**
     * Pixels taken off the row width; with a button width of 100 and PADDING of 5 a row is 300 +
     * 10 - 3 = 307 wide.
     */
    private static final int WIDTH_ADJUSTMENT = 3;

    FunctionsAndVariablesPanelBuilder(ExpressionPanel expressionPanel, ExpressionEditorJTextField textField, ExpressionPicker textPicker, ExpressionContentProvider contentProvider) {
        super(textField, textPicker);
        this.expressionPanel = expressionPanel;
        this.contentProvider = contentProvider;
    }

    @Override
    protected JPanel buildPanel() {
        final JPanel functionsAndVariables = new JPanel(new AbsoluteLayout());
        functionsAndVariables.setBackground(ExpressionPicker.BACKGROUND);
        return functionsAndVariables;
    }

    @Override
    protected List<List<JComponent>> buildRows() {
        final List<List<JComponent>> list = new ArrayList<List<JComponent>>();
        // Input and output share one width flag read once from the provider, while variable and
        // pose always use the normal width.
        final boolean ioWidth = contentProvider.longIONames();
        list.add(functions("Input", contentProvider.inputSelection(textField, ioWidth)));
        list.add(functions("Output", contentProvider.outputSelection(textField, ioWidth)));
        list.add(functions("Variable", contentProvider.variableSelection(textField, NORMAL_WIDTH)));
        list.add(functions("Pose", contentProvider.poseSelection(textField, NORMAL_WIDTH)));
        list.add(functions("Function", contentProvider.functionSelection(textField, DOUBLE_WIDTH)));
        return list;
    }

    /**
     * Returns a one-element list because each row on this page holds a single wrapped combo box.
     */
    private List<JComponent> functions(String textLabel, final JComboBox comboBox) {
        final JPanel panel = new JPanel(new BorderLayout(ExpressionPicker.PADDING, ExpressionPicker.PADDING));
        panel.setBorder(BorderFactory.createEmptyBorder(ExpressionPicker.PADDING, 0, 0, 0));
        panel.add(new JLabel(textLabel) {
            {
                setFont(ExpressionPicker.OTHER_BOLD_FONT);
                // A null OTHER_KEYS is passed straight through instead of calling darker() on
                // null.
                setForeground(ExpressionPicker.OTHER_KEYS == null ? null : ExpressionPicker.OTHER_KEYS.darker());
                expressionPanel.setAlignmentY(Component.BOTTOM_ALIGNMENT);
            }
        }, BorderLayout.NORTH);
        panel.add(comboBox, BorderLayout.CENTER);
        // Width is three buttons plus the two gaps between them, less the adjustment; height is
        // that of one button.
        panel.setSize(ExpressionPicker.BUTTON_DIMENSIONS.width * 3 + 2 * ExpressionPicker.PADDING - WIDTH_ADJUSTMENT, ExpressionPicker.BUTTON_DIMENSIONS.height);
        // Preferred and minimum sizes are pinned to the same fixed size so anything consulting
        // them sees the same dimensions.
        panel.setPreferredSize(panel.getSize());
        panel.setMinimumSize(panel.getSize());
        panel.setBackground(ExpressionPicker.BACKGROUND);
        return Arrays.asList((JComponent) panel);
    }
}
