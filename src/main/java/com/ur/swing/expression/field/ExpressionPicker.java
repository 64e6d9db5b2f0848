/*
 * Builds an on-screen expression editor dialog: a text field row above a card panel that switches
 * between a function keyboard ("f(x)") and a character keyboard ("ABC"). The constructor loads the
 * holder's expression into the field, binds Enter and Escape, builds both cards and binds a
 * validator that checks the script the field generates. The nested key classes insert text or
 * tokens into the shared ExpressionEditorJTextField, refresh it and give focus back to it. onShow
 * docks the dialog across the bottom of the screen, and onApply writes the edited expression back
 * to the holder before asking the completion listener to apply.
 */
package com.ur.swing.expression.field;

import com.ur.lang.Defense;
import com.ur.swing.AbstractPicker;
import com.ur.swing.InputPicker;
import com.ur.swing.ScreenUtils;
import com.ur.swing.card.CardLayoutUtil;
import com.ur.swing.expression.ExpressionBranchNode;
import com.ur.swing.expression.ExpressionValidator;
import com.ur.swing.i18n.TextResource;
import com.ur.swing.resources.ButtonImageResource;
import com.ur.swing.text.TextFieldUtils;
import com.ur.swing.text.TextPicker;
import com.ur.swing.validation.ValidationStrategy;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;
import javax.swing.text.JTextComponent;

public class ExpressionPicker extends AbstractPicker {
    
    /**
     * Holder that returns null and drops every set; ExpressionPickerWrapper.clean swaps it in so
     * that a later onApply writes to no real holder.
     */
    static class DUMMY implements ExpressionHolder {
        @Override
        public ExpressionBranchNode getExpression() {
            return null;
        }

        @Override
        public void setExpression(ExpressionBranchNode expression) {
            
        }
    }
    
    /**
     * Key that inserts a named token, padded with one space on each side, through the inserter;
     * for example function "and" inserts " and ". The token is stored as the button name and read
     * back with getName when the key is pressed, so the label can differ from it.
     */
    static class FunctionKey extends JButton {
        public FunctionKey(String display, String function, int width, final ExpressionEditorJTextField component, final ExpressionInserter expressionInserter) {
            setText(display);
            setName(function);

            addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    expressionInserter.insertToken(component, new StringBuilder(" ").append(getName()).append(" ").toString());
                    component.updateInputTextField();
                    component.requestFocus();
                }
            });

            setBackground(OTHER_KEYS);
            setFont(BOLD_FONT);
            // Width counts in key units plus the gaps between them: with the default 38x42 keys
            // and padding p, width 4 gives 152 + 3p pixels wide and 42 high, width 2 gives 76 + p.
            setSize((BUTTON_DIMENSIONS.width * width) + (PADDING * (width-1)), BUTTON_DIMENSIONS.height);
            // Not focusable, so a press leaves focus and the caret in the expression field; the
            // listener's requestFocus also hands focus back after the insert.
            setFocusable(false);
        }
    }

    /**
     * Component names built from simple class names, so OK_BUTTON is "OK.ExpressionPicker", while
     * BACKSPACE_BUTTON is built from TextPicker's name instead.
     */
    public static final String OK_BUTTON = new StringBuilder("OK.").append(ExpressionPicker.class.getSimpleName()).toString();
    public static final String TEXT_PICKER = new StringBuilder("TEXT_PICKER.").append(ExpressionPicker.class.getSimpleName()).toString();
    public static final String BACKSPACE_BUTTON = new StringBuilder("BACKSPACE.").append(TextPicker.class.getSimpleName()).toString();
    public static final String EXPRESSION_TEXT_FIELD = "expressionTextField.ExpressionEditorPanel";

    /**
     * Only this border and BUTTON_DIMENSIONS (38x42) have fallbacks; the other values take
     * whatever UIManager holds, so PADDING is 0 and the colors and fonts are null when their keys
     * are unset.
     */
    private static final Border KEYBOARD_BORDER = UIManager.getBorder("ExpressionPicker.border") == null ? BorderFactory.createLineBorder(Color.BLACK) : UIManager.getBorder("ExpressionPicker.border");
    private static final Border OUTER_BORDER = UIManager.getBorder("ExpressionPicker.outerBorder");
    private static final CompoundBorder SELECTED_COMPONENT_BORDER = new CompoundBorder(new LineBorder(Color.DARK_GRAY,1), new LineBorder(Color.LIGHT_GRAY,2));

    static final Dimension BUTTON_DIMENSIONS = UIManager.getDimension("TextPicker.dimensions") == null ? new Dimension(38, 42) : UIManager.getDimension("TextPicker.dimensions");
    static final int PADDING = UIManager.getInt("TextPicker.padding");
    static final Color BACKGROUND = UIManager.getColor("TextPicker.background");
    static final Color NUMBER_KEYS = UIManager.getColor("NumberPicker.numberKeysColor");
    static final Color OTHER_KEYS = UIManager.getColor("NumberPicker.otherKeysColor");
    static final Font BOLD_FONT = UIManager.getFont("TextPicker.font");
    static final Font OTHER_BOLD_FONT = UIManager.getFont("TextPicker.otherFont");
    /**
     * Empty gap in pixels kept on each side of the input field by createTextInputPanel.
     */
    private static final int INPUT_FIELD_HORIZONTAL_PADDING = 80;
    
    private final InputMap inputMap;
    private final ActionMap actionMap;
    private final ExpressionEditorJTextField expressionTextField;
    private final ExpressionValidator expressionValidator;
    
    /**
     * Target of onApply; not final so a subclass can replace it.
     */
    ExpressionHolder provider;

    public ExpressionPicker(ExpressionHolder provider,
                            final ExpressionContentProvider contentProvider,
                            final ExpressionInserter expressionInserter,
                            ExpressionValidator expressionValidator,
                            final TextResource textResource) {
        super(new ExpressionEditorJTextField());
        Defense.notNull(provider, "ExpressionHolder cannot be null");
        Defense.notNull(contentProvider, "ExpressionContentProvider cannot be null");

        // The inherited textField is the field passed to super above; the cast gives access to the
        // expression-specific methods.
        expressionTextField = (ExpressionEditorJTextField) textField;
        this.provider = provider;
        this.expressionValidator = expressionValidator;
        // Width -1 leaves the width to the layout; the height matches one key row.
        textField.setPreferredSize(new Dimension(-1, BUTTON_DIMENSIONS.height));
        textField.setSize(-1, BUTTON_DIMENSIONS.height);
        textField.setName(EXPRESSION_TEXT_FIELD);

        // Loaded before pressEscapeKey runs, so the text that Escape restores is the holder's
        // expression as shown in the field.
        expressionTextField.setExpression(provider.getExpression());

        keyboardDialog.getRootPane().setBorder(OUTER_BORDER);
        keyboardDialog.getRootPane().setWindowDecorationStyle(JRootPane.NONE);

        JPanel contentPane = (JPanel) keyboardDialog.getContentPane();
        contentPane.setLayout(new BorderLayout());
        // Bindings made on the content pane with WHEN_IN_FOCUSED_WINDOW fire wherever focus is
        // inside the dialog; both maps must be set before the two bind calls below use them.
        actionMap = contentPane.getActionMap();
        inputMap = contentPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);

        pressEscapeKey(textField);
        pressEnterKey();

        // Takes any keyboard panel already held by the inherited field out of the content pane,
        // since that field is reassigned below to the function panel.
        if (keyboardPanel != null) {
            keyboardDialog.getContentPane().remove(keyboardPanel);
        }
        // Puts the caret after the loaded text so typing appends to it.
        textField.setCaretPosition(textField.getText().length());
        
        // The card names "f(x)" and "ABC" are also the texts of the switch buttons, because
        // SwitchToCard flips to the card named by its own text. The "f(x)" card is added first, so
        // CardLayout shows it at start.
        final JPanel textToFunctionPanel = new JPanel(new CardLayout());
        // This local shadows the inherited keyboardPanel field; it is the character keyboard, and
        // its switch button leads back to the "f(x)" card.
        final SwitchableKeyboardPanel keyboardPanel = new SwitchableKeyboardPanel(expressionTextField, new SwitchToCard(textToFunctionPanel, "f(x)"));
        // Switching to the "ABC" card also calls keyboardOn on the character keyboard.
        ActionListener abcActivatedListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                keyboardPanel.keyboardOn();
            }
        };

        textToFunctionPanel.add(new JPanel(new BorderLayout()) {{
            // The inherited field is set to the function panel, whose switch button leads to "ABC"
            // and carries abcActivatedListener.
            ExpressionPicker.this.keyboardPanel = new ExpressionPanel(ExpressionPicker.this.expressionTextField, ExpressionPicker.this, contentProvider, expressionInserter, textResource, new SwitchToCard(textToFunctionPanel, "ABC", abcActivatedListener));
            add(ExpressionPicker.this.keyboardPanel, BorderLayout.CENTER);
            setBackground(BACKGROUND);
            setBorder(KEYBOARD_BORDER);
        }}, "f(x)");
        
        textToFunctionPanel.add(new JPanel(new BorderLayout()) {{
            add(keyboardPanel, BorderLayout.CENTER);
            setBackground(BACKGROUND);
            // The character card uses TextPicker's border, the function card this class's
            // KEYBOARD_BORDER.
            setBorder(TextPicker.KEYBOARD_BORDER);
        }}, "ABC");

        keyboardDialog.getContentPane().add(createTextInputPanel(textField), BorderLayout.NORTH);
        keyboardDialog.getContentPane().add(textToFunctionPanel, BorderLayout.CENTER);
        keyboardDialog.setBackground(BACKGROUND);

        // Validity ignores the raw string and checks the script generated from the field's
        // expression; with no validator every input counts as invalid.
        TextFieldUtils.bindValidator(textField, new ValidationStrategy() {
            @Override
            public boolean isValid(String uncheckedString) {
                if (ExpressionPicker.this.expressionValidator != null) {
                    String generatedScript = ExpressionPicker.this.expressionTextField.generateScriptCode();
                    return ExpressionPicker.this.expressionValidator.isValid(generatedScript);
                } else {
                    return false;
                }
            }

            @Override
            public String getErrorMessage(String uncheckedString) {
                return null;
            }
        });
        // Sized after all content is added so the dialog height fits both the input row and the
        // keyboard. Not packed: a new dialog's window is then made where onShow places it, as the
        // X toolkit can lose a move that follows the making of the window too closely.
        keyboardDialog.setSize(keyboardDialog.getPreferredSize());
    }

    private JPanel createTextInputPanel(JTextComponent textField) {
        JPanel textInputPanel = new JPanel(new BorderLayout());
        textInputPanel.add(Box.createHorizontalStrut(INPUT_FIELD_HORIZONTAL_PADDING), BorderLayout.WEST);
        textInputPanel.add(textField, BorderLayout.CENTER);
        textInputPanel.add(Box.createHorizontalStrut(INPUT_FIELD_HORIZONTAL_PADDING), BorderLayout.EAST);
        return textInputPanel;
    }

    /**
     * Returns the fixed TEXT_PICKER name, whatever setName was called with.
     */
    @Override
    public String getName() {
        return TEXT_PICKER;
    }
        
    @Override
    public void onShow() {
        Rectangle frameBounds = keyboardDialog.getParent().getBounds();
        Rectangle screenBounds = ScreenUtils.getScreenBounds();

        visiblePositionY = screenBounds.y - frameBounds.y + visiblePositionY;
        // The dialog spans the full screen width at the bottom: for screen bounds (0, 0, 1024,
        // 768) and a dialog 300 high it goes to (0, 468) with width 1024.
        int screenY = screenBounds.y + screenBounds.height - keyboardDialog.getHeight();
        keyboardDialog.setBounds(screenBounds.x, screenY, (int) screenBounds.getWidth(), keyboardDialog.getHeight());
        keyboardDialog.setVisible(true);
    }

    @Override
    public void onApply() {
        // The holder is updated before requestApply so the listener sees the new expression; after
        // clean the write goes to DUMMY.
        provider.setExpression(expressionTextField.getExpression());
        completedListener.requestApply();
    }
    
    /**
     * Key that inserts its single character as plain text straight into the field, not through the
     * inserter; the character is also its label and name.
     */
    static class OnScreenKey extends JButton {
        OnScreenKey(final char mainChar, final ExpressionEditorJTextField component) {
            setText(Character.toString(mainChar));
            setName(Character.toString(mainChar));

            addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    component.insertText(OnScreenKey.this.getText());
                    component.updateInputTextField();
                    component.requestFocus();
                }
            });

            setBackground(mainChar == '-' || mainChar == '.' ? OTHER_KEYS : NUMBER_KEYS);
            setFont(BOLD_FONT);
            // The '0' key spans two keys plus one padding (76 + p with the defaults); '-' and '.'
            // take the other-keys color above.
            setSize(mainChar == '0' ? BUTTON_DIMENSIONS.width * 2 + PADDING : BUTTON_DIMENSIONS.width, BUTTON_DIMENSIONS.height);
            setFocusable(false);
        }
    }


    /**
     * Key that sends a character through the inserter's special-char path; the two-argument form
     * lets the label differ from the inserted character.
     */
    static class SpecialKey extends JButton {
        SpecialKey(char key, final ExpressionEditorJTextField component, final ExpressionInserter expressionInserter) {
            this(Character.toString(key), key, component, expressionInserter);
        }

        SpecialKey(String display, final char key, final ExpressionEditorJTextField component, final ExpressionInserter expressionInserter) {
            this.setText(display);
            this.setName(display);

            this.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    expressionInserter.insertSpecialChar(component, key);
                    component.updateInputTextField();
                    component.requestFocus();
                }
            });
            this.setBackground(NUMBER_KEYS);
            
            // TODO: Is this control's font 'safe' for all platforms
            if (BOLD_FONT.getFamily().equals("DejaVu")) {
                this.setFont(BOLD_FONT);  // This is a special unicode font (used for '<=')
            } else {
                this.setFont(new Font("Dialog", BOLD_FONT.getStyle(), BOLD_FONT.getSize()));  // This is a special unicode font (used for '<=')
            }

            this.setSize(BUTTON_DIMENSIONS.width, BUTTON_DIMENSIONS.height);
            this.setFocusable(false);
        }
    }

    /**
     * Enter anywhere in the dialog hides the panel with an Apply request.
     */
    private void pressEnterKey() {
        inputMap.put(KeyStroke.getKeyStroke("ENTER"), "Enter");
        actionMap.put("Enter", new AbstractAction() {
            private static final long serialVersionUID = 1130993426922231973L;

            @Override
            public void actionPerformed(ActionEvent e) {
                hideInputPanel(InputPicker.Request.Apply);
            }
        });
    }

    private void pressEscapeKey(final JTextComponent field) {
        inputMap.put(KeyStroke.getKeyStroke("ESCAPE"), "Escape");
        actionMap.put("Escape", new AbstractAction() {   
            // Captured once, when the constructor creates this action, so Escape restores the text
            // from build time, not from the last show, and then cancels.
            String originalText = field.getText();
            @Override
            public void actionPerformed(ActionEvent e) {
                field.setText(originalText);
                hideInputPanel(InputPicker.Request.Cancel);
            }
        });
    }

    /**
     * Combo box whose getSize reports at least its preferred width, except while its own doLayout
     * runs, when the real size is used so children fit the actual bounds; a real width 100 and
     * preferred 160 give 160 outside layout and 100 during it.
     */
    static class WideComboBox extends JComboBox {

        private boolean layingOut = false;
        
        @Override
        public void doLayout() {
            // The finally block clears the flag even if layout throws, so getSize never stays
            // stuck at the real width.
            try {
                layingOut = true;
                super.doLayout();
            } finally {
                layingOut = false;
            }
        }

        @Override
        public Dimension getSize() {
            Dimension dim = super.getSize();
            if (!layingOut) {
               dim.width = Math.max(dim.width, getPreferredSize().width);
            }
            
            return dim;
       }
   }

    /**
     * Button two keys plus one padding wide that flips textToFunctionPanel to the card named by
     * its text and also runs any extra listeners given.
     */
    static class SwitchToCard extends JButton {
        SwitchToCard(final JPanel textToFunctionPanel, final String text, ActionListener ... actionListeners) {
            this.setBackground(OTHER_KEYS);
            this.setText(text);
            this.setFont(OTHER_BOLD_FONT);

            this.setIcon(ButtonImageResource.keyboard());
            this.setSize(BUTTON_DIMENSIONS.width * 2 + PADDING, BUTTON_DIMENSIONS.height);
            this.setHorizontalTextPosition(SwingConstants.LEFT);
            this.setFocusable(false); // don't steal focus

            this.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    CardLayoutUtil.flipToCard(textToFunctionPanel, text);
                }
            });
            
            for (ActionListener actionListener : actionListeners) {
                this.addActionListener(actionListener);
            }                
        }
    }
    
    /**
     * True only when passed the shared selection border instance, since CompoundBorder keeps
     * Object's equals.
     */
    public static boolean isSelected(Object border) {
        return SELECTED_COMPONENT_BORDER.equals(border);
    }
}
