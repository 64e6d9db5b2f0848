package com.ur.swing;

import com.ur.swing.number.NumberField;
import com.ur.swing.units.ValueConverter;

import java.awt.Color;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.Action;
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
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JTree;
import javax.swing.event.DocumentListener;

import org.osgi.annotation.versioning.ProviderType;

/**
 * Factory for uniform ui-components.
 * 
 * Register this service to change the ui-components throughout the application.
 */
@ProviderType
public interface WidgetFactory {

    // Global label factories
    //
    JLabel createPageTitle(String text);

    JLabel createSectionHeader(String text);

    JLabel createColumnTitle(String text);

    /**
     * With createLabel(null), the call is ambiguous between the Icon and String overloads and does
     * not compile without a cast. The same holds for createSeparator(null) and
     * createNumberField(null).
     */
    JLabel createLabel(Icon icon);

    JLabel createLabel(String text);

    /**
     * Creates a label-value-pair. e.g: Name | Desktop
     * 
     * @param jLabel
     *            the label value to align after the title
     */
    JPanel createTitleValuePair(String title, JLabel jLabel);

    /**
     * Creates an URLogo label.
     * 
     */
    JLabel createURLogo();

    /**
     * Uses the WidgetFactory to create an Hyperlink label.
     */
    JLabel createURL(String text);

    // Components
    //
    JComponent createSeparator(String text);

    /**
     * @param color
     *            the color of the separator
     */
    JComponent createSeparator(Color color);

    /**
     * The Action is the only input, so the button's text, icon and handler can come only from it.
     */
    JButton createButton(Action action);

    JToggleButton createToggleButton(Action action);

    JRadioButton createRadioButton(Action action);

    /**
     * Unlike the other buttons, this one takes plain text. Listeners are attached by the caller.
     */
    JCheckBox createCheckBox(String text);

    /**
     * Takes an existing button along with the Action. Use the returned button, since the signature
     * does not promise the same instance comes back.
     */
    AbstractButton createHiddenPress(AbstractButton button, Action action);

    /**
     * Creates and configures a password field.
     * 
     * @param initialText
     *            to set
     * @return the created and configured password field where no enter behavior is implemented.
     */
    JPasswordField createPasswordField(String initialText);

    /**
     * 
     * @see WidgetFactory#createPasswordField(String) set up a documentListener on the returned component
     *      if the component text is need to interact with. Else the initial created password field
     *      is not able to monitor textChanges !
     */
    JPasswordField createPasswordField(String initialText, DocumentListener documentListener);

    /**
     * @return a minimum size text field where on focus will automatically select all.
     */
    JTextField createTextField();

    /**
     * 
     * @param onEnterAction
     *            performed on CR
     * @return a ui-specific input verifier field, which supports inline modification and live
     *         evaluation of the text inserted.
     */
    InputField createInputField(ActionListener onEnterAction);

    /**
     * @param text
     *            initial text in the area
     * @return a multiline text area.
     */
    JTextArea createTextArea(String text);

    /**
     * @see WidgetFactory#createNumberField(ActionListener, ValueConverter)
     */
    public NumberField createNumberField(ActionListener action);

    /**
     * @see WidgetFactory#createNumberField(ActionListener, ValueConverter, boolean)
     */
    public NumberField createNumberField(ActionListener action, ValueConverter converter);

    /**
     * 
     * @param action
     *            called on ENTER
     * @param converter
     *            the value converter to be used when converting from metric to imperial<br>
     *            or reverse. Can be null to disable conversion.
     * @param allowNullValues
     *            true to allow null values
     * @return an NumberField where higher decimals are rounded correctly.
     */
    public NumberField createNumberField(ActionListener action, ValueConverter converter, boolean allowNullValues);

    /**
     * @param initialText
     *            initial text in the field
     * @return a number field where higher decimals are rounded correctly.
     */
    @Deprecated
    /** @see {@link WidgetFactory#createNumberField(ActionListener, ValueConverter, boolean)} */
    public NumberField createNumberField(String initialText);

    /**
     * Creates a themed combobox.
     */
    public ComboBox createComboBox();

    /**
     * Creates a themed combo box.
     * 
     * @param iconAndTextProvider
     *            that is used to translate the values in the text in the list.
     * @param content
     *            used to populate the combo box
     * @return a themed combobox.
     */
    public <T> ComboBox createComboBox(IconProvider<T> iconAndTextProvider, T... content);

    /**
     * Creates a themed combo box.
     * 
     * @param textProvider
     *            that is used to translate the values in the text in the list.
     * @param content
     *            used to populate the combo box
     * @return a themed combobox.
     */
    public <T> ComboBox createComboBox(LabelProvider<T> textProvider, T... content);

    /**
     * Creates a themed combo box.
     * 
     * @param textProvider
     *            that is used to translate the values in the text in the list.
     * @param content
     *            used to populate the combo box
     * @return a themed combobox.
     */
    public <T> ComboBox createComboBoxWithErrorBorder(LabelProvider<T> textProvider, T... content);

    /**
     * Creates a themed combo box.
     * 
     * @param iconAndLabelProvider
     *            that is used to translate the values in the list.
     * @param content
     *            used to populate the combo box
     * @param <T>
     *            the type of the items to insert into the combobox
     * @return a themed combobox.
     */
    public <T> ComboBox createComboBox(IconAndLabelProvider<T> iconAndLabelProvider, T... content);

    /**
     * Creates an themed tree.
     * 
     * @return a themed tree.
     */
    public JTree createTree();

    /**
     * Creates a themed list.
     * 
     * @return a themed list.
     */
    public JList createList();

    /**
     * Creates a themed table!
     * 
     * @return a themed table
     */
    public JTable createTable();

    public JScrollPane scrollable(JComponent component);

    /**
     * With no arguments the component array is empty, not null.
     */
    public JPanel horizontalPanel(JComponent... components);

    /**
     * A call with no arguments resolves to this varargs overload, not to verticalPanel(int), and
     * gets an empty array, not null.
     */
    public JPanel verticalPanel(JComponent... components);

    /**
     * @param gap
     *            between the component in the box
     */
    public JPanel verticalPanel(int gap);

    /**
     * Use the returned panel, since the signature does not say whether it is the passed panel or a
     * wrapper.
     */
    public JPanel withTitle(JPanel panel, String title);

    public JPanel withTitle(JPanel panel, Icon icon, String title);

    BaseView createTile();

    JMenu createMenu(String text, Icon icon);

    JMenuItem createMenuButton(Action action);

    AbstractButton createButtonFunction(AbstractButton button);

    /**
     * The info, warning and error panels share one signature. The method chosen alone sets the
     * severity.
     */
    JPanel createInfoMessagePanel(String message);

    JPanel createWarningMessagePanel(String message);

    JPanel createErrorMessagePanel(String message);

}
