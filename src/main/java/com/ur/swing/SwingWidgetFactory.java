/*
 * Builds the G5-styled Swing widgets: labels in the font factory's sizes, text and number fields,
 * combo boxes, trees, lists, tables, panels, tiles, menus and message panels. Each method returns
 * a new component, except createHiddenPress and createButtonFunction, which restyle the button
 * they are given. Most methods also set fonts, row heights, borders and colours from
 * URFontFactory, from G5LookAndFeel constants or from UIManager keys. All combo box variants go
 * through the private comboBox helper, which picks a renderer driven by a ProviderStrategy that
 * turns each item into text, icon and error state. The injected font factory is the only state.
 */
package com.ur.swing;

import com.ur.swing.g5.CardBorder;
import com.ur.swing.g5.G5LookAndFeel;
import com.ur.swing.number.NumberField;
import com.ur.swing.number.NumberFieldBorderable;
import com.ur.swing.renderers.contributed.ContributedComboBoxRenderer;
import com.ur.swing.resources.LogoImageResource;
import com.ur.swing.units.ValueConverter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.inject.Inject;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.DocumentListener;
import javax.swing.tree.DefaultTreeModel;

import org.jdesktop.swingx.JXTitledSeparator;
import org.jdesktop.swingx.VerticalLayout;

/**
 * The G5 widget factory: components in the fonts of the font factory and the colours of the G5
 * look and feel.
 */
public class SwingWidgetFactory implements WidgetFactory {
    /**
     * Row height in pixels, used by createTree and createTable and as the fixed cell height in
     * createList.
     */
    private static final int ROW_HEIGHT = 32;

    private final URFontFactory fontFactory;

    @Inject
    public SwingWidgetFactory(URFontFactory fontFactory) {
        this.fontFactory = fontFactory;
    }

    @Override
    public JLabel createPageTitle(String text) {
        // Page title, section header and column title differ only in size (VERY_LARGE, LARGE,
        // DEFAULT); all three are bold.
        return label(text, URFontFactory.Style.BOLD, URFontFactory.Size.VERY_LARGE);
    }

    @Override
    public JLabel createSectionHeader(String text) {
        return label(text, URFontFactory.Style.BOLD, URFontFactory.Size.LARGE);
    }

    @Override
    public JLabel createColumnTitle(String text) {
        return label(text, URFontFactory.Style.BOLD, URFontFactory.Size.DEFAULT);
    }

    @Override
    public JLabel createLabel(Icon icon) {
        JLabel result = new JLabel(icon);
        // The label gets the default font, so any text set on it later matches the other labels.
        result.setFont(fontFactory.getDefaultFont());
        return result;
    }

    @Override
    public JLabel createLabel(String text) {
        return label(text, URFontFactory.Style.DEFAULT, URFontFactory.Size.DEFAULT);
    }

    @Override
    public JPanel createTitleValuePair(String title, JLabel jLabel) {
        // The title is a bold column title and the value label is used as given. The FlowLayout
        // cast holds because horizontalPanel always builds one; its 5-pixel gap is widened to 10.
        JPanel result = horizontalPanel(createColumnTitle(title), jLabel);
        ((FlowLayout) result.getLayout()).setHgap(10);
        return result;
    }

    @Override
    public JLabel createURLogo() {
        return new JLabel(LogoImageResource.universalRobots());
    }

    @Override
    public JLabel createURL(String text) {
        // The text is wrapped in HTML underline tags and given a hand cursor so it looks like a
        // link. No click handling is added here.
        JLabel result = createLabel("<html><u>" + text + "</u></html>");
        result.setForeground(G5LookAndFeel.UNIVERSAL_ROBOTS_DARK_BLUE);
        result.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        return result;
    }

    @Override
    public JComponent createSeparator(String text) {
        JXTitledSeparator result = new JXTitledSeparator(text);
        result.setFont(fontFactory.getRelativeFont(URFontFactory.Style.BOLD, URFontFactory.Size.LARGE));
        // The colour comes from the look and feel's CardBorder.foreground key.
        result.setForeground(UIManager.getColor("CardBorder.foreground"));
        return result;
    }

    @Override
    public JComponent createSeparator(Color color) {
        JSeparator result = new JSeparator();
        // BasicSeparatorUI draws its line in the foreground colour and its highlight in the
        // background colour, so setting both gives a line of one colour.
        result.setForeground(color);
        result.setBackground(color);
        return result;
    }

    @Override
    public JButton createButton(Action action) {
        return new JButton(action);
    }

    /**
     * Accordion sections and their sub-items get the AccordionView colours, by the action's
     * "Function" value. A section header keeps its colour when selected.
     */
    @Override
    public JToggleButton createToggleButton(Action action) {
        JToggleButton result = new JToggleButton(action);
        // The action's "Function" value picks the style. Enum constants can be compared by
        // identity, and any other value, or none, leaves a plain toggle button.
        Object function = action.getValue("Function");
        if (function == ActionDefinition.Function.SECTION_HEADER) {
            result.setBackground(UIManager.getColor("AccordionView.headerBackground"));
            result.setForeground(UIManager.getColor("AccordionView.headerForeground"));
            result.setBorder(UIManager.getBorder("AccordionView.headerBorder"));
            result.setHorizontalAlignment(SwingConstants.LEFT);
            // The content area is not filled but the button is opaque, so the component paints its
            // own header background and the colour stays when the button is selected.
            result.setContentAreaFilled(false);
            result.setOpaque(true);
        } else if (function == ActionDefinition.Function.SUB_SECTION_HEADER) {
            // Sub-section items change only background and border; foreground and alignment stay
            // at their defaults.
            result.setBackground(UIManager.getColor("AccordionView.subSectionBackground"));
            result.setBorder(UIManager.getBorder("AccordionView.subSectionBorder"));
        }
        return result;
    }

    @Override
    public JRadioButton createRadioButton(Action action) {
        return new JRadioButton(action);
    }

    @Override
    public JCheckBox createCheckBox(String text) {
        return new JCheckBox(text);
    }

    /**
     * The button performs the action but shows no button look and no press.
     */
    @Override
    public AbstractButton createHiddenPress(AbstractButton button, Action action) {
        // The action is added only as a listener, so the button keeps its own text and icon and
        // does not follow the action's enabled state.
        button.addActionListener(action);
        button.setContentAreaFilled(false);
        button.setBorderPainted(false);
        button.setFocusPainted(false);
        return button;
    }

    @Override
    public JPasswordField createPasswordField(String initialText) {
        return new JPasswordField(initialText);
    }

    @Override
    public JPasswordField createPasswordField(String initialText, DocumentListener documentListener) {
        JPasswordField result = createPasswordField(initialText);
        // The document listener is added after the initial text is set, so that text causes no
        // event.
        result.getDocument().addDocumentListener(documentListener);
        return result;
    }

    @Override
    public JTextField createTextField() {
        final JTextField result = new JTextField();
        // The whole text is selected on focus, so typing replaces it.
        result.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                result.selectAll();
            }
        });
        return result;
    }

    @Override
    public InputField createInputField(ActionListener onEnterAction) {
        InputField result = new InputField();
        // InputField is a JTextField, so the listener fires on Enter. A null listener is skipped.
        addActionListener(result, onEnterAction);
        return result;
    }

    @Override
    public JTextArea createTextArea(String text) {
        JTextArea result = new JTextArea(text);
        result.setFont(fontFactory.getDefaultFont());
        // Lines wrap at word boundaries rather than in the middle of a word.
        result.setLineWrap(true);
        result.setWrapStyleWord(true);
        return result;
    }

    @Override
    public NumberField createNumberField(ActionListener action) {
        // This chain ends with no converter and null values not allowed.
        return createNumberField(action, null);
    }

    @Override
    public NumberField createNumberField(ActionListener action, ValueConverter converter) {
        return createNumberField(action, converter, false);
    }

    @Override
    public NumberField createNumberField(ActionListener action, ValueConverter converter, boolean allowNullValues) {
        // A null converter becomes DUMMY_CONVERTER, so the NumberField always gets one.
        NumberField result = new NumberField(converter == null ? NumberFieldBorderable.DUMMY_CONVERTER : converter,
                allowNullValues);
        addActionListener(result, action);
        return result;
    }

    @Override
    @Deprecated
    public NumberField createNumberField(String initialText) {
        // The text is set directly with the no-argument constructor and no converter is given.
        NumberField result = new NumberField();
        result.setText(initialText);
        return result;
    }

    @Override
    public ComboBox createComboBox() {
        return new ComboBox();
    }

    @Override
    public <T> ComboBox createComboBox(final IconProvider<T> iconAndTextProvider, T... content) {
        // No label provider is given, so the text is String.valueOf(item); for example the Integer
        // 3 shows as "3".
        return comboBox(new ProviderStrategy<T>(null, iconAndTextProvider, false), false, content);
    }

    @Override
    public <T> ComboBox createComboBox(LabelProvider<T> textProvider, T... content) {
        // Text only; the strategy returns no icons.
        return comboBox(new ProviderStrategy<T>(textProvider, null, false), false, content);
    }

    /**
     * An item that the provider gives no label for counts as undefined: it is drawn italic on the
     * warning colour and, when selected, the box gets the warning border.
     */
    @Override
    public <T> ComboBox createComboBoxWithErrorBorder(LabelProvider<T> textProvider, T... content) {
        // The only variant with both flags set. Items without a label count as errors, and
        // ComboBoxRenderer is bound instead of ContributedComboBoxRenderer.
        return comboBox(new ProviderStrategy<T>(textProvider, null, true), true, content);
    }

    @Override
    public <T> ComboBox createComboBox(IconAndLabelProvider<T> iconAndLabelProvider, T... content) {
        // The same object serves as both the label provider and the icon provider.
        return comboBox(new ProviderStrategy<T>(iconAndLabelProvider, iconAndLabelProvider, false), false, content);
    }

    @Override
    public JTree createTree() {
        // The tree starts with a model whose root is null, so it shows nothing until the caller
        // sets a root or a model.
        JTree result = new JTree(new DefaultTreeModel(null));
        result.setFont(fontFactory.getDefaultFont());
        result.setRowHeight(ROW_HEIGHT);
        result.setBackground(G5LookAndFeel.DEFAULT_BACKGROUND);
        return result;
    }

    @Override
    public JList createList() {
        JList result = new JList();
        result.setFont(fontFactory.getDefaultFont());
        result.setFixedCellHeight(ROW_HEIGHT);
        // Only one item can be selected. The fixed cell height spares the list from measuring
        // every cell.
        result.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        return result;
    }

    @Override
    public JTable createTable() {
        JTable result = new JTable();
        result.setFont(fontFactory.getDefaultFont());
        result.setRowHeight(ROW_HEIGHT);
        // Only horizontal grid lines are drawn, in the colour between cards. fillsViewportHeight
        // paints the table's background below the last row as well.
        result.setShowVerticalLines(false);
        result.setGridColor(G5LookAndFeel.BETWEEN_CARD_COLOR);
        result.setFillsViewportHeight(true);
        return result;
    }

    @Override
    public JScrollPane scrollable(JComponent component) {
        JScrollPane result = new JScrollPane(component);
        // The scroll bars are widened to GuiUtilities.LARGE_SCROLLBAR_WIDTH.
        GuiUtilities.setScrollbarWidthLarge(result);
        return result;
    }

    @Override
    public JPanel horizontalPanel(JComponent... components) {
        // Left-aligned FlowLayout with a 5-pixel horizontal gap and no vertical gap; add() also
        // makes the panel transparent.
        return add(new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0)), components);
    }

    @Override
    public JPanel verticalPanel(JComponent... components) {
        return add(verticalPanel(0), components);
    }

    @Override
    public JPanel verticalPanel(int gap) {
        // SwingX VerticalLayout stacks the children with the given gap between them.
        return new JPanel(new VerticalLayout(gap));
    }

    @Override
    public JPanel withTitle(JPanel panel, String title) {
        return withTitle(panel, null, title);
    }

    @Override
    public JPanel withTitle(JPanel panel, Icon icon, String title) {
        JPanel result = new JPanel(new BorderLayout());
        // CardBorder draws the icon, which may be null, and the title around the panel;
        // BorderLayout.CENTER stretches the panel to the remaining space.
        result.setBorder(new CardBorder(icon, title));
        result.add(panel, BorderLayout.CENTER);
        return result;
    }

    @Override
    public BaseView createTile() {
        BaseView result = new BaseView();
        result.setBackground(G5LookAndFeel.DEFAULT_BACKGROUND);
        // A 5-pixel line border in the colour between cards frames each tile.
        result.setBorder(BorderFactory.createLineBorder(G5LookAndFeel.BETWEEN_CARD_COLOR, 5));
        return result;
    }

    @Override
    public JMenu createMenu(String text, Icon iconName) {
        JMenu result = new JMenu(text);
        result.setIcon(iconName);
        return result;
    }

    @Override
    public JMenuItem createMenuButton(Action localizedName) {
        // The menu item takes its text and behaviour from the action.
        return new JMenuItem(localizedName);
    }

    /**
     * Toolbar function buttons show no focus ring.
     */
    @Override
    public AbstractButton createButtonFunction(AbstractButton button) {
        // Only the focus ring is removed, and the same button is returned.
        button.setFocusPainted(false);
        return button;
    }

    @Override
    public JPanel createInfoMessagePanel(String message) {
        // The three message panels differ only in their fill and border colours.
        return messagePanel(message, G5LookAndFeel.INFO_FILL_COLOR, G5LookAndFeel.INFO_BORDER_COLOR);
    }

    @Override
    public JPanel createWarningMessagePanel(String message) {
        return messagePanel(message, G5LookAndFeel.WARNING_FILL_COLOR, G5LookAndFeel.WARNING_BORDER_COLOR);
    }

    @Override
    public JPanel createErrorMessagePanel(String message) {
        return messagePanel(message, G5LookAndFeel.ERROR_FILL_COLOR, G5LookAndFeel.ERROR_BORDER_COLOR);
    }

    private JLabel label(String text, URFontFactory.Style style, URFontFactory.Size size) {
        JLabel result = new JLabel(text);
        // The font comes from the factory relative to its base font, with the given style and
        // size.
        result.setFont(fontFactory.getRelativeFont(style, size));
        return result;
    }

    private JPanel messagePanel(String message, Color fill, Color border) {
        JPanel result = new JPanel(new BorderLayout());
        result.setBackground(fill);
        // A 2-pixel coloured line outside, with 5 pixels of padding above and below and 10 pixels
        // on each side.
        result.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(border, 2),
                BorderFactory.createEmptyBorder(5, 10, 5, 10)));
        // Wrapping the message in html lets the JLabel break it into lines to fit the width.
        result.add(createLabel("<html>" + message + "</html>"), BorderLayout.CENTER);
        return result;
    }

    private static JPanel add(JPanel panel, JComponent... components) {
        // Transparent, so the parent's background shows through. The components are added in the
        // order given.
        panel.setOpaque(false);
        for (JComponent each : components) {
            panel.add(each);
        }
        return panel;
    }

    private static void addActionListener(JTextField field, ActionListener listener) {
        // A null listener is allowed and simply not added.
        if (listener != null) {
            field.addActionListener(listener);
        }
    }

    private static <T> ComboBox comboBox(ProviderStrategy<T> strategy, boolean errorBorder, T... content) {
        // DefaultComboBoxModel selects the first item when the array is not empty. With no items,
        // the box starts empty with nothing selected.
        ComboBox result = new ComboBox(new DefaultComboBoxModel(content));
        if (errorBorder) {
            // The error variant binds ComboBoxRenderer, which can show the warning border; the
            // others get a ContributedComboBoxRenderer.
            ComboBoxRenderer.bindRenderer(result, strategy);
        } else {
            result.setRenderer(new ContributedComboBoxRenderer(strategy));
        }
        return result;
    }

    /**
     * Text and icon from the providers; without a label provider the text is the item itself.
     */
    private static class ProviderStrategy<T> implements RenderingStrategy {
        private final LabelProvider<T> labelProvider;
        private final IconProvider<T> iconProvider;
        /**
         * true only for createComboBoxWithErrorBorder, which also supplies the label provider that
         * hasError calls.
         */
        private final boolean unlabelledIsError;

        ProviderStrategy(LabelProvider<T> labelProvider, IconProvider<T> iconProvider, boolean unlabelledIsError) {
            this.labelProvider = labelProvider;
            this.iconProvider = iconProvider;
            this.unlabelledIsError = unlabelledIsError;
        }

        @Override
        public String getText(Object item) {
            // A null item, as when nothing is selected, shows as empty text with no icon and no
            // error.
            if (item == null) {
                return "";
            }
            // The cast is unchecked: the provider receives whatever object the model holds.
            return labelProvider == null ? String.valueOf(item) : labelProvider.getLabel((T) item);
        }

        @Override
        public Icon getIcon(Object item) {
            return item == null || iconProvider == null ? null : iconProvider.getIcon((T) item);
        }

        @Override
        public boolean hasError(Object item) {
            // Only a null label counts as an error. A provider returning "" for an item gives
            // empty text without an error, while returning null for "X" makes "X" an error.
            return unlabelledIsError && item != null && labelProvider.getLabel((T) item) == null;
        }
    }
}
