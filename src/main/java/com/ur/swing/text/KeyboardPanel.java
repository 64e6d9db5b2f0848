/*
 * Provides an on-screen keyboard that types into a JTextComponent. Each constructor reads a keymap
 * properties file, turns each row string into character buttons, and adds special keys such as
 * Esc, backspace, shift, space, arrows and either enter or submit. KeyboardButtonsBuilder then
 * places every component at absolute coordinates, stretching the one dynamic-width key in a row to
 * fill MAX_WIDTH. Shift state changes come from ShiftKeyDelegate through ShiftKeyHandler, which
 * swaps the labels of all character keys. While the panel is shown, the submit key's enabled state
 * follows the error state of the picker's text field.
 */
package com.ur.swing.text;

import com.ur.lang.Defense;
import com.ur.swing.AbstractInputPanel;
import com.ur.swing.DisplayMessageFactory;
import com.ur.swing.InputPicker;
import com.ur.swing.KeyboardLayouts;
import com.ur.swing.LongPressEraseDelegate;
import com.ur.swing.ShiftKeyDelegate;
import com.ur.swing.SwingLanguagePack;
import com.ur.swing.TextIcon;
import com.ur.swing.resources.ButtonImageResource;
import com.ur.swing.resources.ImageResource;
import com.ur.swing.validation.ValidationStrategy;
import com.ur.util.CollectionUtils;
import com.ur.util.logging.Log;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class KeyboardPanel extends AbstractInputPanel {
	
	/**
	 * These colours have no fallback, so they are null when the look and feel does not define
	 * them, and the keys get a null background.
	 */
	static final Color NUMBER_KEYS = UIManager.getColor("NumberPicker.numberKeysColor");
	private static final Color OTHER_KEYS = UIManager.getColor("NumberPicker.otherKeysColor"); 
	/**
	 * Falls back to 45x50 when unset; every key width and row offset below is a multiple of this
	 * width or height.
	 */
	static final Dimension BUTTON_DIMENSIONS = UIManager.getDimension("TextPicker.dimensions") == null ? new Dimension(45, 50) : UIManager.getDimension("TextPicker.dimensions");
	static final Color SHIFTED_KEY_COLOR =  UIManager.getColor("TextPicker.shiftedKeyColor") == null ? Color.gray : UIManager.getColor("TextPicker.shiftedKeyColor");
	private static final Color SHIFT_KEY_LOCK_COLOR =  UIManager.getColor("TextPicker.shiftKeyLockedColor");
	/**
	 * UIManager.getInt returns 0 for an unset key, so 0 means "use the default" here and cannot be
	 * configured as a real value.
	 */
	private static final int MAX_WIDTH = UIManager.getInt("TextPicker.maxWidth") == 0 ? 790 : UIManager.getInt("TextPicker.maxWidth");
	private static final int PADDING = UIManager.getInt("TextPicker.padding") == 0 ? 1 : UIManager.getInt("TextPicker.padding");
	/**
	 * Sentinel stored as a component's width through setSize; attachButtonsStartingAt spots it and
	 * replaces it with whatever width is left in the row.
	 */
	private static final int DYNAMIC_WIDTH = -1;

	private static final Color BACKGROUND_COLOR = UIManager.getColor("TextPicker.background");
	private static final Font BOLD_FONT = UIManager.getFont("TextPicker.font");
	private static final Font OTHER_BOLD_FONT = UIManager.getFont("TextPicker.otherFont");

	private JButton submitKey;

	private JButton escKey;

	protected JTextComponent textField;

	private TextPicker textPicker;

	private PropertyChangeListener backgroundChangeListener;

	/**
	 * Rows are kept in display order; ShiftKeyHandler walks all five lists, so any key added to
	 * them is considered for shifting.
	 */
	private ArrayList<JComponent> firstRow = new ArrayList<JComponent>();
	private ArrayList<JComponent> secondRow = new ArrayList<JComponent>();
	private ArrayList<JComponent> thirdRow = new ArrayList<JComponent>();
	private ArrayList<JComponent> fourthRow = new ArrayList<JComponent>();
	private ArrayList<JComponent> fifthRow = new ArrayList<JComponent>();// Contains the space bar and arrow keys

	/**
	 * Component that special keys hand focus back to after acting; every constructor sets it to
	 * the text field.
	 */
	protected JComponent strategy;

	/**
	 * Builds the variant without a picker: the Esc key is created disabled and not stored, and a
	 * newline-inserting enter key takes the place of submit. An up/down arrow pair is included,
	 * and there is no headline or text-field row. If loading the keymap throws, the error is only
	 * logged and the panel stays empty.
	 */
	public KeyboardPanel(JTextComponent textField) {
		this.textField=textField;
		strategy = textField;
		
		try {
			AbsoluteLayout layout = new AbsoluteLayout();  			
			this.setLayout(layout);

			setBackground(BACKGROUND_COLOR != null ? BACKGROUND_COLOR : getBackground());

			Properties keyboardLayout = new Properties();
			loadKeyboardLayoutFromProperties(keyboardLayout, KeyboardLayoutHolder.getKeyboardLayout());

			JButton cancel = escKey(textField);
            cancel.setEnabled(false);

            firstRow = buildRowOfKeys(keyboardLayout, "firstRow", textField);
            // Inserted at index 0 so Esc is leftmost, while backspace is appended after the last
            // character key.
            firstRow.add(0, cancel);
            firstRow.add(backspaceKey(SwingLanguagePack.getTextResource().backspace(),textField));
            
            secondRow = buildRowOfKeys(keyboardLayout, "secondRow", textField);
            secondRow.add(enterKey(textField));
			
			thirdRow = buildRowOfKeys(keyboardLayout, "thirdRow", textField);

			fourthRow = buildRowOfKeys(keyboardLayout, "fourthRow", textField);
			fourthRow.add(0, shiftKey(textField));

			fifthRow.add(spaceBar(textField));
			fifthRow.add(leftArrowKey(textField));
			fifthRow.add(upDownArrowKey(textField));
			fifthRow.add(rightArrowKey(textField));


			KeyboardButtonsBuilder builder =  new KeyboardButtonsBuilder(false, null);

			builder.build();
		} catch (IOException ex) {
			Log.error("Failed to create keyboard", ex);
		}
	}

	/**
	 * Variant with a picker: Esc is kept in escKey and a submit key is created, so onCancel and
	 * onSubmit have buttons to click; the caller's actions lead the bottom row.
	 */
	public KeyboardPanel(JTextComponent textField, TextPicker textPicker, boolean addTextField, String headline, JButton ... actions) {

		this.textField = textField;
		this.textPicker = textPicker;

		strategy = textField;

		try {
			AbsoluteLayout layout = new AbsoluteLayout();  			
			this.setLayout(layout);			


			setBackground(BACKGROUND_COLOR != null ? BACKGROUND_COLOR : getBackground());

			Properties keyboardLayout = new Properties();
			loadKeyboardLayoutFromProperties(keyboardLayout, KeyboardLayoutHolder.getKeyboardLayout());

			firstRow = buildRowOfKeys(keyboardLayout, "firstRow", textField);
			firstRow.add(0, escKey = escKey(textField));
			firstRow.add(backspaceKey(SwingLanguagePack.getTextResource().backspace(), textField));

			secondRow = buildRowOfKeys(keyboardLayout, "secondRow", textField);
			secondRow.add(submitKey());

			thirdRow = buildRowOfKeys(keyboardLayout, "thirdRow", textField);

			fourthRow = buildRowOfKeys(keyboardLayout, "fourthRow", textField);
			fourthRow.add(0, shiftKey(textField));

			// The extra action buttons come before the space bar, so the space bar's dynamic width
			// shrinks by their total width.
			fifthRow.addAll(Arrays.asList(actions));
			fifthRow.add(spaceBar(textField));
			fifthRow.add(leftArrowKey(textField));
			fifthRow.add(rightArrowKey(textField));
			

			KeyboardButtonsBuilder builder =  new KeyboardButtonsBuilder(addTextField, headline);

			builder.build();
		} catch (IOException ex) {
			Log.error("Failed to create keyboard", ex);
		}
	}


	/**
	 * @param textField - text field
	 * @param textPicker - text picker
	 * @param addTextField - add text field
	 * @param headline  - headline(explanation for flow)
	 * @param keyValidation  - special validation strategy for on screen keys
	 * @param actions - buttons to be added to the last row
	 *
	 * When you use this constructor, you must call setSubmitKeyEnabled after field validation
	 */
	public KeyboardPanel(JTextComponent textField, TextPicker textPicker, boolean addTextField, String headline, ValidationStrategy keyValidation, JButton ... actions) {

		// Same layout as the previous constructor, except that character keys are
		// OnScreenKeyValidator instances, disabled whenever keyValidation rejects their current
		// character.
		this.textField = textField;
		this.textPicker = textPicker;

		strategy = textField;

		try {
			AbsoluteLayout layout = new AbsoluteLayout();
			this.setLayout(layout);


			setBackground(BACKGROUND_COLOR != null ? BACKGROUND_COLOR : getBackground());

			Properties keyboardLayout = new Properties();
			loadKeyboardLayoutFromProperties(keyboardLayout, KeyboardLayoutHolder.getKeyboardLayout());

			firstRow = buildRowOfKeys(keyboardLayout, "firstRow", textField, keyValidation);
			firstRow.add(0, escKey = escKey(textField));
			firstRow.add(backspaceKey(SwingLanguagePack.getTextResource().backspace(), textField));

			secondRow = buildRowOfKeys(keyboardLayout, "secondRow", textField, keyValidation);
			secondRow.add(submitKey());

			thirdRow = buildRowOfKeys(keyboardLayout, "thirdRow", textField, keyValidation);

			fourthRow = buildRowOfKeys(keyboardLayout, "fourthRow", textField, keyValidation);
			fourthRow.add(0, shiftKey(textField));

			fifthRow.addAll(Arrays.asList(actions));
			fifthRow.add(spaceBar(textField));
			fifthRow.add(leftArrowKey(textField));
			fifthRow.add(rightArrowKey(textField));


			KeyboardButtonsBuilder builder =  new KeyboardButtonsBuilder(addTextField, headline);

			builder.build();
		} catch (IOException ex) {
			Log.error("Failed to create keyboard", ex);
		}
	}


	@Override
	public void onShow() {
		// Must be paired with onHide: the field holds only the latest listener, so a second onShow
		// without onHide leaves the earlier listener attached and unreachable.
		addBackgroundListener();
	}

	@Override
	public void onHide() {
		removeBackgroundListener();
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		textField = null;
		textPicker = null;
	}

	
	@Override
	public void onSubmit(){
		// Runs the submit action through the button, so a disabled submit key performs nothing.
		submitKey.doClick();
	}
	
	@Override
	public void onCancel(){
		escKey.doClick();
	}
	
	private void addBackgroundListener() {
		// Sets the initial state first, because the listener only fires on later background
		// changes.
		updateOkEnabled();

		backgroundChangeListener = evt -> updateOkEnabled();

		// The error state is judged from the text field's background, so each background change
		// re-evaluates whether submit is allowed.
		textPicker.getTextField().addPropertyChangeListener("background", backgroundChangeListener);
	}

	private void removeBackgroundListener() {
		textPicker.getTextField().removePropertyChangeListener("background", backgroundChangeListener);
	}

	private void updateOkEnabled() {
		Log.trace("Has error: " + DisplayMessageFactory.hasError(textPicker.getTextField()));
		setSubmitKeyEnabled(!DisplayMessageFactory.hasError(textPicker.getTextField()));
	}
	
	public void setSubmitKeyEnabled(boolean enabled) {
		// submitKey stays null for the picker-less constructor.
		if(submitKey != null) {
			submitKey.setEnabled(enabled);
		}
	}

	/**
	 * Loads the layout file from the /keymap/ classpath folder. Any exception, including the
	 * NullPointerException Properties.load throws for a missing resource, falls back to
	 * keyboard_layout.properties. An IOException from that fallback propagates to the
	 * constructors, which log it.
	 */
	public static void loadKeyboardLayoutFromProperties(Properties keyboardLayout, KeyboardLayouts keyboardLayouts) throws IOException {
		try (InputStream layout = TextPicker.class.getResourceAsStream("/keymap/" + keyboardLayouts.getFileName())) {
			keyboardLayout.load(layout);
		} catch (Exception e) {
			Log.info("We don't seem to have a means of supporting locale: " + Locale.getDefault().getDisplayLanguage());
			try (InputStream layout = TextPicker.class.getResourceAsStream("/keymap/keyboard_layout.properties")) {
				keyboardLayout.load(layout);
			}
		}
	}

	/**
	 * Each property value is a string of characters, and property key+"Shift" holds the shifted
	 * characters at the same positions. For example "qw" and "QW" give two keys, q/Q and w/W. The
	 * loop indexes the shifted string by position, so the two strings must have equal length.
	 */
	public static ArrayList<JComponent> buildRowOfKeys(Properties properties, String key, JTextComponent textField) {
		ArrayList<JComponent> result = new ArrayList<JComponent>();

		String normal = properties.getProperty(key);
		String shifted =  properties.getProperty(key+"Shift");

		Defense.sameLength(normal, shifted, "The key lengths should be the same for '" + key + "' and '" + key + "Shift', but they differ");

		for(int i=0; i<normal.length(); i++) {
			result.add(new OnScreenKey(normal.charAt(i), shifted.charAt(i), textField));
		}
		return result;
	}

	/**
	 * Same pairing as the plain overload, but each key also gets the validator, which decides at
	 * creation whether the key starts enabled.
	 */
	public static ArrayList<JComponent> buildRowOfKeys(Properties properties, String key, JTextComponent textField,
			ValidationStrategy validator) {
		ArrayList<JComponent> result = new ArrayList<JComponent>();

		String normal = properties.getProperty(key);
		String shifted =  properties.getProperty(key+"Shift");

		Defense.sameLength(normal, shifted, "The key lengths should be the same for '" + key + "' and '" + key + "Shift', but they differ");

		for(int i=0; i<normal.length(); i++) {
			result.add(new OnScreenKeyValidator(normal.charAt(i), shifted.charAt(i), textField, validator));
		}
		return result;
	}

	private JButton shiftKey(JTextComponent textField) {
		final JButton result = createSpecialKey(SwingLanguagePack.getTextResource().shiftKey());

		// The delegate tracks the shift state and reports transitions to ShiftKeyHandler, which
		// relabels the keys.
		final ShiftKeyDelegate keyDelegate = new ShiftKeyDelegate(result);
		keyDelegate.setShiftStateListener(new ShiftKeyHandler(result));
		// Every caret change in the field, for example after a character is typed, is reported to
		// the delegate as a press of another key.
		textField.addCaretListener(e -> keyDelegate.otherKeyClicked());

		// Dynamic width: the shift key stretches to fill the fourth row up to MAX_WIDTH.
		result.setSize(DYNAMIC_WIDTH, BUTTON_DIMENSIONS.height);
		result.setName(TextPicker.SHIFT_BUTTON);
		result.setIcon(ButtonImageResource.shift());
		result.setFont(OTHER_BOLD_FONT);
		return result;
	}

	private JButton spaceBar(final JTextComponent textField) {

		// replaceSelection overwrites any selected text with the space, then focus returns to the
		// target component.
		final JButton result = createSpecialKey("", (ActionEvent evt) -> {
				textField.replaceSelection(" ");
				strategy.requestFocus();
		});
			
		// Dynamic width makes the space bar take all bottom-row width not used by the action
		// buttons and arrow keys.
		result.setSize(new Dimension(DYNAMIC_WIDTH, BUTTON_DIMENSIONS.height));
		result.setBackground(NUMBER_KEYS);
		result.setName(TextPicker.SPACE_BAR);
		return result;
	}

	private JButton submitKey(){
		// Stored in the field so onSubmit and setSubmitKeyEnabled can reach it later.
		submitKey = createSpecialKey(SwingLanguagePack.getTextResource().submit(), (ActionEvent evt) -> submitKeyAction());

		submitKey.setVerticalTextPosition(SwingConstants.BOTTOM);
		submitKey.setHorizontalTextPosition(SwingConstants.CENTER);
		submitKey.setMargin(new Insets(0, 0, 0, 0));
		submitKey.setIcon(ButtonImageResource.submit());
		submitKey.setSize(new Dimension(DYNAMIC_WIDTH, BUTTON_DIMENSIONS.height));
		submitKey.setName(TextPicker.OK_BUTTON);
		return submitKey;
	}

	/**
	 * Overridable submit step; by default it closes the picker with an Apply request.
	 */
	protected void submitKeyAction() {
		textPicker.hideInputPanel(InputPicker.Request.Apply);
	}

	private JComponent enterKey(final JTextComponent textField){
        // Inserts at the caret through the document rather than replacing the selection, so
        // selected text is kept; a bad caret offset is only logged.
        JButton result = createSpecialKey(SwingLanguagePack.getTextResource().enter(), (ActionEvent e) -> {
                try {
                    textField.getDocument().insertString(textField.getCaretPosition(), "\n", null);
                } catch (BadLocationException e1) {
                    Log.error("Unable to enter a new line");
                }

                strategy.requestFocus();
        });

		result.setIcon(ImageResource.enter());
		result.setSize(DYNAMIC_WIDTH, BUTTON_DIMENSIONS.height);
		return result;
	}


	private JButton escKey(final JTextComponent textField) {
		JButton result = createSpecialKey("Esc", new ActionListener() {
			// Captured once when the key is built, i.e. during construction, so Esc restores the
			// text the field had when the keyboard was created, not the text from the last edit.
			private final String originalText = textField.getText();

			@Override
			public void actionPerformed(ActionEvent evt) {
				escKeyAction(originalText);
			}
		});

		result.setIcon(ButtonImageResource.escape());
		result.setBackground(OTHER_KEYS);

		result.setVerticalTextPosition(SwingConstants.BOTTOM);
		result.setHorizontalTextPosition(SwingConstants.CENTER);

		// Fixed width, unlike most special keys, so it never absorbs spare row width.
		result.setSize(new Dimension(BUTTON_DIMENSIONS.width, BUTTON_DIMENSIONS.height));
		return result;
	}

	/**
	 * Overridable cancel step: it restores the saved text before closing the picker with a Cancel
	 * request.
	 */
	protected void escKeyAction(String originalText) {
		textField.setText(originalText);
		textPicker.hideInputPanel(InputPicker.Request.Cancel);
	}

	private JButton leftArrowKey(JTextComponent textField) {
		JButton result = arrowKey("caret-backward", textField);
		result.setIcon(ButtonImageResource.leftArrow());
		return result;
	}

	private JButton rightArrowKey(JTextComponent textField) {
		JButton result = arrowKey("caret-forward", textField);
		result.setIcon(ButtonImageResource.rightArrow());
		return result;
	}

	/**
	 * Stacks the up and down keys vertically in one slot with a PADDING strut between them, and
	 * the panel is transparent so the keyboard background shows around them.
	 */
	private JPanel upDownArrowKey(JTextComponent textField) {
		JPanel result = new JPanel();
		result.setLayout(new BoxLayout(result, BoxLayout.Y_AXIS));

		result.add(upArrowKey(textField));

		result.add(Box.createVerticalStrut(PADDING));

		result.add(downArrowKey(textField));
		result.setOpaque(false);
		result.setSize((int) (BUTTON_DIMENSIONS.width * 1.5), BUTTON_DIMENSIONS.height);
		return result;
	}

	private JButton upArrowKey(JTextComponent textField) {

		JButton result = arrowKey("caret-up", textField);
		result.setIcon(ButtonImageResource.upArrow());
		// Half the row height each. With the defaults of 45x50 and PADDING 1, each key is 67 by
		// 25, because 45*1.5 truncates to 67 and PADDING/2 truncates to 0.
		result.setSize((int) (BUTTON_DIMENSIONS.width * 1.5), BUTTON_DIMENSIONS.height/2 - (PADDING/2));
		// BoxLayout sizes children from their preferred and maximum sizes, so both are pinned to
		// the set size.
		result.setMaximumSize(result.getSize());
		result.setPreferredSize(result.getSize());
		return result;
	}

	private JButton downArrowKey(JTextComponent textField) {
		JButton result = arrowKey("caret-down", textField);
		result.setIcon(ButtonImageResource.downArrow());
		result.setSize((int) (BUTTON_DIMENSIONS.width * 1.5), BUTTON_DIMENSIONS.height/2 - (PADDING/2));
		result.setMaximumSize(result.getSize());
		result.setPreferredSize(result.getSize());
		return result;
	}

	private JButton arrowKey(String styledEditorKitLookup, JTextComponent textField) {
		JButton result = createSpecialKey("" ,(ActionEvent evt) -> {
            // Runs the text component's own editor action with that name (caret-forward, caret-up
            // and so on), so caret movement follows the field's editor kit.
            textField.getActionMap().get(styledEditorKitLookup).actionPerformed(evt);
            strategy.requestFocus();
		});

        // Arrow keys are one and a half normal key widths wide.
        result.setSize(new Dimension((int) (BUTTON_DIMENSIONS.width * 1.5), BUTTON_DIMENSIONS.height));
		return result;
	}

	private JButton backspaceKey(String text,final JTextComponent textField){
		JButton result = createSpecialKey(text);
		result.setMargin(new Insets(0, 0, 0, 0));
		
		// The delegate handles press and long-press erasing for the field. The anonymous subclass
		// only changes what a long press does for fields that implement BackspaceSupport, and
		// returns focus on release.
		new LongPressEraseDelegate(result,textField){
			
			@Override
			protected void longPressAction() {
				if(textField instanceof BackspaceSupport) {
                    BackspaceSupport expressionField = (BackspaceSupport) textField;
                    // Lets such fields erase in their own way, then puts the caret at the
                    // selection start and refreshes their input display.
                    expressionField.backspace();
                    expressionField.setCaretPosition(textField.getSelectionStart());
                    expressionField.updateInputTextField();
				} else {
					super.longPressAction();
				}
			}

			@Override
			protected void buttonReleased() {
				strategy.requestFocus();
			}
		};
		
		result.setIcon(ButtonImageResource.backspace());
		result.setVerticalTextPosition(SwingConstants.BOTTOM);
		result.setHorizontalTextPosition(SwingConstants.CENTER);
		// Dynamic width; the height is the BUTTON_DIMENSIONS height already applied by
		// createSpecialKey.
		result.setSize(DYNAMIC_WIDTH,result.getHeight());
		result.setName(TextPicker.BACKSPACE_BUTTON);
		return result;
	}


	private JButton createSpecialKey(String text, ActionListener action) {
		JButton result = createSpecialKey(text);
		result.addActionListener(action);
		return result;
	}

	/**
	 * Common styling for special keys. Callers override the size, background or icon afterwards,
	 * so the order matters: these defaults are applied first.
	 */
	private JButton createSpecialKey(String text) {

		JButton result = new JButton(text);
		result.setFont(OTHER_BOLD_FONT);
		result.setPreferredSize(BUTTON_DIMENSIONS);
		result.setSize(BUTTON_DIMENSIONS);
		result.setBackground(OTHER_KEYS);
		return result;
	}

	@Override
    public void setValidationStrategy(ValidationStrategy errorValidationStrategy) {
		// Requires a text field, so calling this after onDestroy has cleared it fails the check.
		Defense.notNull(textField, "Must have a textfield showing on keypad");
		Defense.notNull(errorValidationStrategy, "Validation strategy cannot be null");

		TextFieldUtils.bindValidator(textField, errorValidationStrategy);
	}

	
	/**
	 * A character key: its text is the character it types and its name holds the alternate
	 * character, which shift swaps with the text. Keys whose two characters differ only in case,
	 * such as a/A, get no icons. Others, such as 1/!, show the alternate character as an icon
	 * above the label.
	 */
	private static class OnScreenKey extends JButton {

		private TextIcon main;
		private TextIcon shifted;

		public OnScreenKey(){}

		private OnScreenKey(final char mainChar, final char shiftedChar, final JTextComponent component) {
			if(Character.toUpperCase(mainChar) != Character.toUpperCase(shiftedChar)) {
				main = new TextIcon(this, Character.toString(mainChar));
				main.setFont(OTHER_BOLD_FONT);
				main.setForeground(SHIFTED_KEY_COLOR);

				shifted = new TextIcon(this, Character.toString(shiftedChar));
				shifted.setFont(OTHER_BOLD_FONT);
				shifted.setForeground(SHIFTED_KEY_COLOR);
			}

			setText(Character.toString(mainChar));
			setName(Character.toString(shiftedChar));
			// Starts with the shifted icon; it is null for case-only pairs, so those keys show
			// plain text.
			setIcon(shifted);

			this.addActionListener((ActionEvent evt) -> {
				// Reads the current text at click time, so after a shift the key types its other
				// character.
				component.replaceSelection(this.getText()+"");
				component.requestFocus();
			});

			setBackground(NUMBER_KEYS);
			setFont(BOLD_FONT);
			setPreferredSize(BUTTON_DIMENSIONS);
			setSize(BUTTON_DIMENSIONS);
			setVerticalTextPosition(SwingConstants.BOTTOM);
			setHorizontalTextPosition(SwingConstants.CENTER);
		}

		/**
		 * Swaps name and text and the two icons, so calling it twice restores the original key.
		 */
		public void shift() {
			String name = this.getName();
			String text = this.getText();
			this.setName(text);
			this.setText(name);
			TextIcon tmp = main;
			main = shifted;
			shifted = tmp;	
			this.setIcon(shifted);
		}
	}

	/**
	 * Its enabled state is re-checked after every shift, because the character it would type
	 * changes.
	 */
	private final static class OnScreenKeyValidator extends OnScreenKey {

		ValidationStrategy validator;

		private OnScreenKeyValidator(final char mainChar, final char shiftedChar,
                             final JTextComponent component, ValidationStrategy validator) {

			super(mainChar, shiftedChar, component);
			this.validator = validator;

			// Checked once at creation against the unshifted character.
			this.setEnabled(validator.isValid(this.getText()));

		}

		@Override
		public void shift() {
			super.shift();
			this.setEnabled(validator.isValid(this.getText()));
		}
	}
	
	/**
	 * Lays out rows top to bottom. Row y is padding + height * buttonRow, and padding grows by
	 * PADDING for each row added. With the default height of 50 and PADDING 1, the first row is at
	 * y=1 and the second at y=52. Optional headline and text-field rows come first and push the
	 * keys down.
	 */
	private final class KeyboardButtonsBuilder {

		private int padding = 1;
		private int buttonRow = 0;

		private boolean addTextField;

		private String headline;

		private KeyboardButtonsBuilder(boolean addTextField, String headline) {
			this.addTextField = addTextField;
			this.headline = headline;
		}

		private void build() {
			if(headline != null) {
				final JTextArea textArea = new JTextArea(headline, 2, 0);
				textArea.setLineWrap(true);
				textArea.setWrapStyleWord(true);
				textArea.setEditable(false);
				textArea.setOpaque(false);

				final JScrollPane scrollPane = new JScrollPane(textArea);
				scrollPane.setBorder(new EmptyBorder(0, 0, 0, 0));
				// Ten key widths wide and slightly shorter than a key row; the text area wraps
				// words and is read-only.
				scrollPane.setSize(BUTTON_DIMENSIONS.width * 10, BUTTON_DIMENSIONS.height - 5);

				addRow(BUTTON_DIMENSIONS.width * 2, Arrays.asList(scrollPane));
			}

			if(addTextField) {
				// Sized to span exactly ten keys with their gaps: (45+1)*10-1 = 459 with the
				// defaults.
				textField.setSize((BUTTON_DIMENSIONS.width + PADDING) * 10 - PADDING, BUTTON_DIMENSIONS.height -5);
				addRow((BUTTON_DIMENSIONS.width + PADDING) * 2, Arrays.asList(textField));
			}

			// Indents the second and third rows according to their key count. A second row with
			// more than 12 keys starts at 22 (45*0.5), otherwise at 67. A third row with at most
			// 12 keys starts at 90, with 13 keys at 45, and with more at 0.
			final int secondRowWidthStart = (int)(BUTTON_DIMENSIONS.width * (secondRow.size() > 12 ? 0.5 : 1.5));
			final int thirdRowWidthStart = BUTTON_DIMENSIONS.width * (thirdRow.size() <= 12 ? 2 : (thirdRow.size() == 13 ? 1 : 0));


			addRow(0, firstRow);
			addRow(secondRowWidthStart, secondRow);
			addRow(thirdRowWidthStart, thirdRow);
			addRow(0, fourthRow);
			addRow(0, fifthRow);           
		}

		private void addRow(int x, List<JComponent> components) {
			// Uses the row counter before incrementing it, so each row sits one key height plus
			// one more PADDING below the previous one.
			attachButtonsStartingAt(x, padding + BUTTON_DIMENSIONS.height * buttonRow, components);

			padding += PADDING;	
			buttonRow++;
		}

		/**
		 * Places components left to right, with x advancing by each width plus PADDING. A
		 * dynamic-width component is resized first, because AbsoluteConstraints takes the width at
		 * add time. Example with the defaults: a bottom row of a space bar followed by three
		 * 67-wide arrow slots leaves rest = 3*(67+1) = 204, so the space bar becomes 790-204 = 586
		 * wide.
		 */
		private void attachButtonsStartingAt(int startX, int startY, List<JComponent> row) {
			int x = startX;
			int y = startY;


			for(int i=0; i<row.size(); i++) {
				JComponent component = row.get(i);
				component.setLocation(x, y);

				if(component.getWidth() == DYNAMIC_WIDTH) { //Just have one of these per line
					// Only components after this one are summed; earlier ones are already covered
					// by x.
					int restWidth = calculateRest(row, i+1);
					component.setSize(MAX_WIDTH - (x + restWidth), component.getHeight());
				}

				KeyboardPanel.this.add(component, new AbsoluteConstraints(x, y, component.getWidth(), component.getHeight()));
				x += PADDING + component.getWidth();
			}
		}

		/**
		 * Sums the widths plus PADDING of the remaining components. It throws if one of them is
		 * still dynamic, which enforces one dynamic key per row.
		 */
		private int calculateRest(List<JComponent> row, int start) {
			int result = 0;

			for(int i=start; i<row.size(); i++) {
				int width = row.get(i).getWidth(); 

				if(width == DYNAMIC_WIDTH) {
					throw new IllegalStateException("Only 1 key per row can have dynamic width");
				} else {
					result += width + PADDING;
				}
			}

			return result;
		}
	}

	/**
	 * Maps the delegate's three shift states to key relabelling and to the shift button's colour
	 * and text. The label is upper-cased for one-shot and locked shift, and the normal label is
	 * restored when shift turns off.
	 */
	private final class ShiftKeyHandler implements ShiftKeyDelegate.ShiftStateListener {
		private final JButton shiftButton;

		private ShiftKeyHandler(JButton shiftButton) {
			this.shiftButton = shiftButton;
		}

		@Override
		public void shiftOnce() {
			// Every transition swaps the character keys once, so the displayed case depends on the
			// delegate reporting transitions in order.
			shiftAction();
			shiftButton.setBackground(BACKGROUND_COLOR);
			shiftButton.setText(SwingLanguagePack.getTextResource().shiftKey().toUpperCase());
		}

		@Override
		public void shiftOff() {
			shiftAction();
			shiftButton.setBackground(OTHER_KEYS);
			shiftButton.setText(SwingLanguagePack.getTextResource().shiftKey());
		}

		@Override
		public void shiftLock() {
			shiftAction();
			shiftButton.setBackground(SHIFT_KEY_LOCK_COLOR);
			shiftButton.setText(SwingLanguagePack.getTextResource().shiftKey().toUpperCase());
		}

		private void shiftAction() {
			shiftDisplayedKeys(firstRow);
			shiftDisplayedKeys(secondRow);
			shiftDisplayedKeys(thirdRow);
			shiftDisplayedKeys(fourthRow);
			shiftDisplayedKeys(fifthRow);
			// Focus goes to textField here, not to strategy as the other special keys do.
			textField.requestFocus();
		}

		private void shiftDisplayedKeys(Collection<JComponent> keys) {
			// Picks out the character keys by type, so special keys and the up/down panel are left
			// unchanged.
			for (OnScreenKey each : CollectionUtils.filter(keys, OnScreenKey.class)) {
				each.shift();
			}
		}
	}
}
