/*
 * Runs an on-screen numeric keypad in an undecorated dialog tied to a text field, either anchored
 * next to that field or, when a ValueRequest is given, centred over its parent. showKeypad records
 * the field's text as the original value, highlights the field and hooks every enclosing tabbed
 * pane. hideKeypad then chooses between apply and cancel, restoring the original text on cancel or
 * error and passing the outcome to the ValueRequest and the completed listener. Closing work is
 * queued on the event thread in FinalizeNumberPicker, which restores the border, notifies close
 * listeners, clears key bindings and disposes the dialog. The static dialog and positionToField
 * fields describe the picker shown most recently, so isVisible and isAbove report on that one.
 */
package com.ur.swing.number;

import com.ur.lang.Defense;
import com.ur.lang.EqualsUtil;
import com.ur.lang.PrimitiveUtils;
import com.ur.swing.ApplicationFrameProvider;
import com.ur.swing.CloseListener;
import com.ur.swing.CompletedListener;
import com.ur.swing.DisplayMessageFactory;
import com.ur.swing.ValueRequest;
import com.ur.swing.ValueUnchangedListener;
import com.ur.swing.dialog.DialogPositionUtils;
import com.ur.swing.dialog.DialogProvider;
import com.ur.swing.dialog.URDialogType;
import com.ur.swing.impl.input.PlainEventDocument;
import com.ur.swing.text.TextFieldUtils;
import com.ur.swing.validation.ValidationStrategy;
import com.ur.util.logging.Log;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.Document;

import org.apache.commons.lang3.StringUtils;

public class NumberPicker extends Observable
{

    /**
     * One provider shared by all instances supplies each picker's dialog.
     */
    private static final DialogProvider DIALOG_PROVIDER = new DialogProvider(new ApplicationFrameProvider());
    private static final String ENTER_MAP_KEY = "Enter";
    private static final String ESCAPE_MAP_KEY = "Escape";
    /**
     * Placement of the last field-anchored picker relative to its anchor; the ValueRequest path
     * never updates it, so isAbove may describe an earlier show.
     */
    private static DialogPositionUtils.PositionRelativeToAnchor positionToField = DialogPositionUtils.PositionRelativeToAnchor.NONE;
    /**
     * One shared instance, so isSelected and FinalizeNumberPicker can tell by comparison whether a
     * field still carries the picker's highlight.
     */
    private static final CompoundBorder SELECTED_COMPONENT_BORDER = new CompoundBorder(new LineBorder(Color.DARK_GRAY, 1), new LineBorder(Color.LIGHT_GRAY, 2));
    public static final String NUMBER_PICKER_TEXTFIELD = "NUMBER_PICKER_TEXTFIELD." + NumberPicker.class.getSimpleName();
    /**
     * Taken from the look-and-feel key when set, otherwise 42 by 24 pixels.
     */
    public static final Dimension BUTTON_DIMENSIONS = UIManager.getDimension("NumberPicker.dimensions") != null ? UIManager.getDimension("NumberPicker.dimensions") : new Dimension(42, 24);
    public static final String CANCEL = "CANCEL." + NumberPicker.class.getSimpleName();
    public static final String OK = "OK." + NumberPicker.class.getSimpleName();
    public static final String CLEAR = "CLEAR." + NumberPicker.class.getSimpleName();
    public static final String NEGATION = "NEGATION." + NumberPicker.class.getSimpleName();
    /**
     * Null when the look-and-feel defines no such key.
     */
    protected static Font BOLD_FONT = UIManager.getFont("NumberPicker.font");
    /**
     * Dialog of the picker currently shown; set once it becomes visible and cleared by
     * FinalizeNumberPicker.
     */
    public static JDialog dialog;

    public ValueRequest getValueRequest() {
		return valueRequest;
	}

	private final List<CloseListener> closeListeners = new ArrayList<CloseListener>();
    /**
     * Content pane bindings, active while any component inside the dialog has focus.
     */
    private final InputMap inputMap;
    private final ActionMap actionMap;
    private JDialog screen;
    private ValueRequest valueRequest;
	private KeypadPanel keypadPanel;
    private Border defaultBorder;
	private JTextField numberField;
	/**
	 * Holds one listener only; starts as the NULL object so calls need no null checks.
	 */
	private CompletedListener listener = CompletedListener.NULL;
	private ValueUnchangedListener valueUnchangedListener = ValueUnchangedListener.NULL;
	private ComponentListener numberPickerVisibleListener = new NumberPickerVisibleListener();
	/**
	 * Text at show time; used to restore the field and to detect an unchanged value.
	 */
	private String originalValue;
	/**
	 * Stays null until an apply has run.
	 */
	private String resultValue;
	private ChangeListener removeOnTabHasChanged;
	/**
	 * Tabbed panes hooked during show, so the hook can be removed again on close.
	 */
	private List<JTabbedPane> panesWithListeners = new ArrayList<>();

    public enum Request
    {

        Cancel, Apply
    }

    /**
     * Creates its own empty field, so the entered value reaches the caller only through the
     * ValueRequest.
     */
    public NumberPicker(ValueRequest valueRequest)
    {
    	this(valueRequest, new JTextField(), false, false);
    }
    
    public NumberPicker(JTextField numberField)
    {
        this(null, numberField, false, false);
    }

    public NumberPicker(JTextField numberField, boolean useTextFieldInPicker)
    {
        this(null, numberField, useTextFieldInPicker, false);

    }

    public NumberPicker(JTextField numberField, boolean useTextFieldInPicker, boolean allowEmptyValue)
    {
    	this(null, numberField, useTextFieldInPicker, allowEmptyValue);

    }

    /**
     * Builds the dialog once per instance: key bindings first, then the keypad panel, then packing
     * to its preferred size.
     */
    private NumberPicker(ValueRequest valueRequest, JTextField numberField, boolean useTextFieldInPicker, boolean allowEmptyValue)
    {
    	this.valueRequest = valueRequest;
        this.numberField = numberField;
        screen = DIALOG_PROVIDER.get();
        screen.setName(URDialogType.NUMBER_PICKER.getDialogName());
        screen.setResizable(false);
        screen.getRootPane().setWindowDecorationStyle(JRootPane.NONE);
        screen.addWindowFocusListener(new WindowFocusListener() {
			
			@Override
			public void windowLostFocus(WindowEvent e) {
				Window oppositeWin = e.getOppositeWindow();
				// Focus moving to a child window of the picker keeps it open.
				if (oppositeWin != null && SwingUtilities.isDescendingFrom(oppositeWin, screen)) {
					return;
				} else if (!(numberField != null && numberField.hasFocus())) {
					hideKeypad(Request.Apply);
				}
				// This runs even after hideKeypad above; the hiding itself is queued, so the
				// dialog is raised before it is hidden.
				if (numberField != null && !numberField.hasFocus()) {
					screen.toFront();
				}
			}
			
			@Override
			public void windowGainedFocus(WindowEvent e) {
			}
		});
        
        // A tab switch in any enclosing JTabbedPane cancels the edit, so the keypad does not
        // linger over a field that has left the screen.
        removeOnTabHasChanged = new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				hideKeypad(Request.Cancel);				
			}
		};
        
        final JPanel contentPane = (JPanel) screen.getContentPane();
        contentPane.setLayout(new BorderLayout());
        actionMap = contentPane.getActionMap();
        inputMap = contentPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        pressEscapeKey();
        pressTabKey();
        pressEnterKey();
        pressBackspaceKey();
        // Without its own text field the picker forwards typed characters to numberField: one
        // binding for each printable ASCII character from space to tilde, plus PERIOD as a decimal
        // point.
        if (useTextFieldInPicker == false) {
            int i = 0x20;
            while (i < 0x7f) {
                pressKey(String.valueOf((char) i));
                i++;
            }
            pressDecimalKey();
        }
        if (keypadPanel != null) {
        	// Remove old panel
        	screen.getContentPane().remove(keypadPanel);
        }
        // The keypad receives this picker so its buttons can call back into it.
        keypadPanel = new KeypadPanel(this, numberField, useTextFieldInPicker, allowEmptyValue);
        screen.getContentPane().add(keypadPanel.getPanel(), BorderLayout.CENTER);
        // While numberField itself has focus, Enter and Escape go through the keypad's OK and
        // Cancel buttons rather than straight to hideKeypad.
        mapEnterAndEscape(numberField);
        screen.pack();
    }

    /**
     * Also removes the constructor's focus listener, so a focus loss after closing cannot start a
     * second hideKeypad; it runs before each close decision.
     */
    private void removeExistingListeners() {
    	for (JTabbedPane jTabbedPane : panesWithListeners) {
			jTabbedPane.removeChangeListener(removeOnTabHasChanged);
		}
		for (WindowFocusListener windowFocusListener : screen.getWindowFocusListeners()) {
			screen.removeWindowFocusListener(windowFocusListener);
		}
		panesWithListeners.clear();
	}

	/**
	 * Enter clicks OK only when the keypad has an input field and DisplayMessageFactory reports no
	 * error on it; otherwise the key does nothing.
	 */
	private void mapEnterAndEscape(JComponent jComponent) {
    	InputMap iMap = jComponent.getInputMap(JComponent.WHEN_FOCUSED);
		iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), ENTER_MAP_KEY);
		iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), ESCAPE_MAP_KEY);
		ActionMap aMap = jComponent.getActionMap();
		aMap.put(ENTER_MAP_KEY, new AbstractAction()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				final JTextField inputField = keypadPanel.getInputField();
				if (inputField != null) {
					final boolean hasError = DisplayMessageFactory.hasError(inputField);
					if (!hasError) {
						keypadPanel.clickOkButton();
					}
				}
			}
		});
		aMap.put(ESCAPE_MAP_KEY, new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				keypadPanel.clickCancelButton();
			}
		});
	}
    
    /**
     * Clears every binding in the field's focused input and action maps, not only Enter and
     * Escape, and empties the content pane maps too.
     */
    private void removeMapEnterAndEscape(JComponent jComponent) {
    	InputMap iMap = jComponent.getInputMap(JComponent.WHEN_FOCUSED);
		iMap.clear();
		ActionMap aMap = jComponent.getActionMap();
		aMap.clear();
		actionMap.clear();
		inputMap.clear();
	}

	public KeypadPanel getKeypadPanelForShowing() {
		return keypadPanel;
	}

    public void setMode(Mode mode)
    {
        keypadPanel.setMode(mode);
    }

	public void setLabelText(String labelText)
	{
		keypadPanel.setLabelText(labelText);
	}

	/**
	 * Concatenation uses Java's default double text, so 3 becomes "3.0" and 2.5 stays "2.5";
	 * selecting it lets the next key replace it, and it becomes the value hideKeypad compares
	 * against.
	 */
	public void setValue(double value)
	{
		final JTextField inputField = this.keypadPanel.getInputField();
		Defense.notNull(inputField, "Textfield cannot be null");
        inputField.setText(value + "");
        inputField.selectAll();
        this.originalValue = inputField.getText();
    }

    public void setOriginalValue(String originalValue) {
		this.originalValue = originalValue;
	}
    
    /**
     * Returns the value from the Numberpicker.
     * @return The Value chosen in the numberPicker
     */
    public String getResultValue() {
		// Raw field text; commas are not converted here, unlike the value handed to the
		// ValueRequest.
		return resultValue;
	}

	/**
	 * The text is parsed with 0.0 passed as the default.
	 */
	public double getValue()
	{
		final JTextField inputField = this.keypadPanel.getInputField();
		Defense.notNull(inputField, "Textfield cannot be null");
        return PrimitiveUtils.parseDouble(inputField.getText(), 0.0);
    }

    /**
     * True only for the shared highlight border that showKeypad puts on the field.
     */
    public static boolean isSelected(Object border) {
    	return SELECTED_COMPONENT_BORDER.equals(border);
    }
    
    /**
     * Tab applies the current text and then moves focus to the component after numberField.
     */
    private void pressTabKey()
    {
        inputMap.put(KeyStroke.getKeyStroke("TAB"), "Tab");
        actionMap.put("Tab", new AbstractAction()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                hideKeypad(Request.Apply);
                numberField.transferFocus();
            }
        });
    }

    /**
     * Unlike the field-level Enter, this copies the keypad input into numberField itself before
     * applying; an input with an error is left untouched.
     */
    private void pressEnterKey()
    {
        inputMap.put(KeyStroke.getKeyStroke("ENTER"), ENTER_MAP_KEY);
        actionMap.put(ENTER_MAP_KEY, new AbstractAction()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
            	final JTextField inputField = keypadPanel.getInputField();
            	if (inputField != null) {
                    final boolean hasError = DisplayMessageFactory.hasError(inputField);
                    if (!hasError) {
                    	numberField.setText(inputField.getText());
                    	hideKeypad(Request.Apply);
                    }
                }
            }
        });
    }

    private void pressEscapeKey()
    {
        inputMap.put(KeyStroke.getKeyStroke("ESCAPE"), ESCAPE_MAP_KEY);
        actionMap.put(ESCAPE_MAP_KEY, new AbstractAction()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                hideKeypad(Request.Cancel);
            }
        });
    }

    private void pressBackspaceKey()
    {
        inputMap.put(KeyStroke.getKeyStroke("BACK_SPACE"), "Backspace");
        actionMap.put("Backspace", new AbstractAction()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                backspaceActionPerformed();
            }
        });
    }

	/**
	 * With no selection, the character before the caret is selected first; replaceSelection(null)
	 * then deletes it. For "1234" with the caret at 4, "4" is removed; with the caret at 0, select
	 * clamps the range to 0..0 and nothing is deleted.
	 */
	void backspaceActionPerformed() {
		if (numberField.getSelectedText() == null) {
			int caretPosition = numberField.getCaretPosition();
			numberField.select(caretPosition - 1, numberField.getCaretPosition());
		}
		numberField.replaceSelection(null);
	}

    /**
     * Each character gets its own binding whose action inserts that character over the selection.
     */
    private void pressKey(final String text)
    {
        inputMap.put(KeyStroke.getKeyStroke(text), text);
        actionMap.put(text, new AbstractAction()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                numberField.replaceSelection(text);
            }
        });
    }

    /**
     * Always inserts a period, whatever the locale.
     */
    private void pressDecimalKey()
    {
        inputMap.put(KeyStroke.getKeyStroke("PERIOD"), "Period");
        actionMap.put("Period", new AbstractAction()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
            	numberField.replaceSelection(".");
            }
        });
    }

    /**
     * Ends an edit: the visual teardown is queued, then the request is settled as apply or cancel
     * and passed on.
     */
    synchronized public void hideKeypad(Request state)
    {
    	// Listeners are detached before the early return, so even a redundant call removes them.
    	removeExistingListeners();
        // Returns early only when a dialog is recorded but hidden; with none recorded, for example
        // before the show task has run, the close proceeds.
        if (dialog != null && !dialog.isVisible()) {
        	return;
        }
        // When called on the event thread, the teardown runs after the decision below has
        // finished.
        SwingUtilities.invokeLater(new FinalizeNumberPicker());
        boolean hasError = false;
        // An invalid entry is replaced by the original text and counts as an error, so no
        // unchanged notification follows.
        if (DisplayMessageFactory.hasError(numberField) && originalValue != null) {
            TextFieldUtils.setValueOrText(numberField, originalValue);
            hasError = true;
        }

        // Same text as at show time is always settled as cancel. Example: original "12", text
        // "12", Apply with no error: the unchanged listener gets "12", then requestCancel is
        // called.
        if (EqualsUtil.equals(numberField.getText(), originalValue))
		{
        	if (state == Request.Apply && !hasError) {
        		valueUnchangedListener.onValueUnchanged(numberField.getText());
        	}
        	state = Request.Cancel;
        }
        
        switch (state)
        {
            case Cancel:
            	performCancel();
                break;

            case Apply:
            	performApply();
                break;

            default:
                break;
        }
    }

	/**
	 * The ValueRequest receives null on cancel.
	 */
	private void performCancel() {
		if (valueRequest != null)
		{
			valueRequest.setReturnValue(null);
		}
		// A keypad with an embedded number field leaves the field's text as it is.
		if (originalValue != null && !keypadPanel.isEmbeddedNumberField()) {
			TextFieldUtils.setValueOrText(numberField, originalValue);
		}
		listener.requestCancel();
	}

	/**
	 * Example: text "1,5" gives "1.5" to the ValueRequest, while resultValue keeps "1,5".
	 */
	private void performApply() {
		if (valueRequest != null)
		{
			valueRequest.setReturnValue(numberField.getText().replace(',', '.'));
		}
		this.resultValue = numberField.getText();
		listener.requestApply();
	}

    public void showKeypad()
    {
        // Field-anchored mode: highlight the field, hook tabbed panes and position the dialog next
        // to it.
        if (this.valueRequest == null) {
        	this.originalValue = TextFieldUtils.getValueOrText(numberField, false);
        	this.updateTextFieldToOriginalValueWhenVisible();
        	defaultBorder = numberField.getBorder();
        	if (this.numberField instanceof NumberField) {
        		((NumberField) this.numberField).setSelected();
        	}
        	numberField.setBorder(SELECTED_COMPONENT_BORDER);
        	// Walks outward so that every nested tabbed pane containing the field is hooked.
        	JTabbedPane pane = (JTabbedPane) SwingUtilities.getAncestorOfClass(JTabbedPane.class, numberField);
        	while (pane != null) {
        		pane.addChangeListener(removeOnTabHasChanged);
        		panesWithListeners.add(pane);
        		pane = (JTabbedPane) SwingUtilities.getAncestorOfClass(JTabbedPane.class, pane);
        	}
        	positionToField = DialogPositionUtils.setDialogLocationCloseToAnchor(screen, numberField);
        } else {
        	this.originalValue = "";
        	this.screen.setLocationRelativeTo(this.screen.getParent());
        }
        // Shown later on the event thread and only if the field is enabled; the static dialog is
        // recorded only once visible.
        SwingUtilities.invokeLater(new Runnable()
        {

            @Override
            public void run()
            {
				if (numberField != null && numberField.isEnabled())
				{
					screen.setVisible(true);
					setDialog(screen);
					numberField.selectAll();
				}
            }
        });
    }

    /**
     * Defers the keypad's text update until the dialog is actually shown.
     */
    private void updateTextFieldToOriginalValueWhenVisible() {
    	this.screen.addComponentListener(numberPickerVisibleListener);
	}
    
    private void onVisibleUpdateTextFieldToOriginalValue() {
    	if (this.keypadPanel != null) {
    		this.keypadPanel.updateTextFieldToOriginalValue();
    	}
    }

	/**
	 * Anchors to the given component instead of the field and leaves the field's border unchanged;
	 * refuses with a logged error when the component is not on screen.
	 */
	public void showKeypad(JComponent component)
    {
    	if (!component.isShowing()) {
    		Log.error("Cannot show keypad for component not showing on screen: " + component);
    		return;
    	}
    	originalValue = TextFieldUtils.getValueOrText(numberField, false);
    	// Only a non-empty original is copied into the keypad when it appears.
    	if (!StringUtils.isEmpty(originalValue)) {
    		updateTextFieldToOriginalValueWhenVisible();
    	}
    	if (this.numberField instanceof NumberField) {
    		((NumberField) this.numberField).setSelected();
    	}

    	JTabbedPane pane = (JTabbedPane) SwingUtilities.getAncestorOfClass(JTabbedPane.class, component);
    	while (pane != null) {
    		pane.addChangeListener(removeOnTabHasChanged);
    		panesWithListeners.add(pane);
    		pane = (JTabbedPane) SwingUtilities.getAncestorOfClass(JTabbedPane.class, pane);
    	}
        positionToField = DialogPositionUtils.setDialogLocationCloseToAnchor(screen, component);
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
				if (numberField != null && numberField.isEnabled())
				{
					screen.setVisible(true);
					setDialog(screen);
				}
			}
        });
    }

	/**
	 * Teardown queued by hideKeypad; the dialog is disposed at the end, so the instance is not
	 * shown again afterwards.
	 */
	private class FinalizeNumberPicker implements Runnable
	{
	    @Override
	    public void run() {
	        if (numberField instanceof NumberField) {
	            ((NumberField) numberField).setUnselected();
	        } else {
	            // The border is restored only if it is still the picker's highlight, so a border
	            // set meanwhile by other code stays.
	            if (numberField.getBorder() == SELECTED_COMPONENT_BORDER) {
	                numberField.setBorder(defaultBorder);
	            }
	        }
	        screen.setVisible(false);
	        for (CloseListener closeListener : closeListeners) {
	            closeListener.onClose();
	        }
	        // Close listeners are notified before the list is cleared and the dialog disposed.
	        onDestroy();
	        setDialog(null);
	    }

	    private void onDestroy() {
	    	removeMapEnterAndEscape(numberField);
	        closeListeners.clear();
	        screen.dispose();
	    }
	}

	/**
	 * Replaces the previous listener rather than adding another.
	 */
	public void addCompletedListener(CompletedListener listener)
	{
		this.listener = listener;
	}
	
	public void addValueUnchangedListener(ValueUnchangedListener valueUnchangedListener)
	{
		this.valueUnchangedListener = valueUnchangedListener;
	}

	/**
	 * Attached to this picker's dialog only.
	 */
	public void addWindowListener(WindowAdapter windowAdapter)
	{
        screen.addWindowListener(windowAdapter);
	}

	public void addCloseListener(CloseListener closeListener)
	{
		closeListeners.add(closeListener);
	}

	/**
	 * Reports on the most recently shown picker, whichever instance it is.
	 */
	public static boolean isVisible() {
		if (dialog != null && dialog.isVisible()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Uses the position from the last field-anchored show.
	 */
	public static boolean isAbove() {
		return DialogPositionUtils.isAboveAnchor(positionToField);
	}

	public void setWarningValidationStrategy(ValidationStrategy validationStrategy) {
		keypadPanel.setWarningValidationStrategy(validationStrategy);
	}

	public void setErrorValidationStrategy(ValidationStrategy validationStrategy) {
		keypadPanel.setErrorValidationStrategy(validationStrategy);
	}
	
	public void setValidationStrategy(ValidationStrategy errorValidation, ValidationStrategy warningValidation, ValidationStrategy nonTypicalValidation) {
		keypadPanel.setValidationStrategy(errorValidation, warningValidation, nonTypicalValidation);
	}

	/**
	 * Makes the input field's document fire a change event without altering the text; documents of
	 * any other type are left alone.
	 */
	public void validateValue() {
		Document document = getKeypadPanelForShowing().getInputField()
				.getDocument();
		if (document instanceof PlainEventDocument) {
			((PlainEventDocument) document).fireChangeEvent();
		}
	}
	
	/**
	 * Synchronised on the class, since the field is shared by all instances.
	 */
	private synchronized static void setDialog(JDialog dialog) {
		NumberPicker.dialog = dialog;
	}
	
	/**
	 * Registered by showKeypad before the dialog appears; copies the original value into the
	 * keypad once it is shown.
	 */
	private class NumberPickerVisibleListener implements ComponentListener {

		@Override
		public void componentResized(ComponentEvent e) {
		}

		@Override
		public void componentMoved(ComponentEvent e) {
		}

		@Override
		public void componentShown(ComponentEvent e) {
			onVisibleUpdateTextFieldToOriginalValue();
			// Removes itself, so each registration acts on a single show only.
			screen.removeComponentListener(this);
		}

		@Override
		public void componentHidden(ComponentEvent e) {
		}
	}
	
}
