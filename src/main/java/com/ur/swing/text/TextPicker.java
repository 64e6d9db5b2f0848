package com.ur.swing.text;

import com.ur.swing.AbstractPicker;
import com.ur.swing.DisplayMessageFactory;
import com.ur.swing.ScreenUtils;
import com.ur.swing.impl.input.PlainEventDocument;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * On-screen keyboard dialog that edits a copy of the holder's text and writes it back only on
 * apply. It opens below the field it was shown for.
 */
public class TextPicker extends AbstractPicker {

	public static final String TEXT_PICKER = "TEXT_PICKER." + TextPicker.class.getSimpleName();
	public static final String TEXT_PICKER_TEXT_FIELD = "TEXT_FIELD." + TextPicker.class.getSimpleName();
	public static final String OK_BUTTON = "OK." + TextPicker.class.getSimpleName();
	public static final String SHIFT_BUTTON = "SHIFT." + TextPicker.class.getSimpleName();
	public static final String SPACE_BAR = "SPACE_BAR." + TextPicker.class.getSimpleName();
	public static final String BACKSPACE_BUTTON = "BACKSPACE." + TextPicker.class.getSimpleName();

	/**
	 * Falls back to a black line border when the look and feel defines none.
	 */
	public static final Border KEYBOARD_BORDER = UIManager.getBorder("TextPicker.border") == null ? BorderFactory.createLineBorder(Color.BLACK) : UIManager.getBorder("TextPicker.border");
	private static final Color BACKGROUND = UIManager.getColor("TextPicker.background");
	/**
	 * Gap between the field's bottom edge and the keyboard; a smaller one makes the screen slide.
	 */
	private static final int GAP_BELOW_FIELD = 3;

	private final TextHolder holder;

	public TextPicker(TextHolder holder) {
		this(holder, false);
	}

	/**
	 * A password keyboard masks the text it edits.
	 */
	public TextPicker(TextHolder holder, boolean password) {
		// The field is built from the holder's text before the holder is stored; createTextField
		// must be static because it runs before this object exists.
		super(createTextField(holder.getText(), password));
		this.holder = holder;

		// The dialog has no title bar or frame decoration.
		keyboardDialog.getRootPane().setWindowDecorationStyle(JRootPane.NONE);
		JPanel contentPane = (JPanel) keyboardDialog.getContentPane();
		contentPane.setLayout(new BorderLayout());

		// The panel types into the copy field, never into the holder.
		keyboardPanel = new KeyboardPanel(textField, this, true, null);
		JPanel borderPanel = new JPanel(new BorderLayout());
		borderPanel.add(keyboardPanel, BorderLayout.CENTER);
		borderPanel.setBorder(KEYBOARD_BORDER);
		if (BACKGROUND != null) {
			borderPanel.setBackground(BACKGROUND);
		}
		contentPane.add(borderPanel, BorderLayout.CENTER);

		// Bound for the whole focused window, so Enter and Escape work whichever key or field
		// holds focus.
		bindKey(contentPane, "ENTER", new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				keyboardPanel.onSubmit();
			}
		});
		bindKey(contentPane, "ESCAPE", new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				keyboardPanel.onCancel();
			}
		});
		// Packed here because onShow places the dialog by its width and height.
		keyboardDialog.pack();
	}

	private static JTextComponent createTextField(String text, boolean password) {
		JTextField result = password ? new JPasswordField() : new JTextField();
		// The document is set before the text; setting it afterwards would replace the document
		// and drop the text.
		result.setDocument(new PlainEventDocument());
		result.setName(TEXT_PICKER_TEXT_FIELD);
		result.setText(text);
		// The caret starts at the end, so typing appends to the existing text.
		result.setCaretPosition(result.getDocument().getLength());
		return result;
	}

	private static void bindKey(JComponent component, String keyStroke, AbstractAction action) {
		// The key stroke string serves as both the input-map key and the action-map key.
		component.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(keyStroke), keyStroke);
		component.getActionMap().put(keyStroke, action);
	}

	@Override
	public String getName() {
		return TEXT_PICKER;
	}

	/**
	 * Places the keyboard centred just below the field, or at the bottom of the screen when it does
	 * not fit there; the screen then slides up as the keyboard gains focus.
	 */
	@Override
	protected void onShow() {
		Rectangle screenBounds = ScreenUtils.getScreenBounds();
		// E.g. a screen 1280 wide at x 0 and a dialog 800 wide give x = 240.
		int x = screenBounds.x + (screenBounds.width - keyboardDialog.getWidth()) / 2;
		// E.g. a screen 800 high at y 0 and a dialog 300 high: a position of 600 gives min(603,
		// 500) = 500, so the dialog sits at the bottom edge.
		int y = Math.min(visiblePositionY + GAP_BELOW_FIELD, screenBounds.y + screenBounds.height - keyboardDialog.getHeight());
		keyboardDialog.setLocation(x, y);
		keyboardDialog.setVisible(true);
		// Focus goes to the copy field, so keystrokes edit it.
		textField.requestFocus();
	}

	@Override
	protected void onApply() {
		// The holder is written before the listener is told, so the listener sees the applied
		// text.
		holder.setText(textField.getText());
		completedListener.requestApply();
	}

	public void setSubmitKeyEnabled(boolean enabled) {
		((KeyboardPanel) keyboardPanel).setSubmitKeyEnabled(enabled);
	}

	/**
	 * Validates the text as it stands, showing any error, and enables Submit only without one.
	 */
	public void validateValue() {
		Document document = textField.getDocument();
		// Only a PlainEventDocument can fire the change event; otherwise the error state is read
		// as it stands.
		if (document instanceof PlainEventDocument) {
			((PlainEventDocument) document).fireChangeEvent();
		}
		// Read after the change event, so the error reflects the current text.
		setSubmitKeyEnabled(!DisplayMessageFactory.hasError(textField));
	}
}
