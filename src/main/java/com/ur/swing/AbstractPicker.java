/*
 * Shows an input panel in a dialog for one text component and tears everything down when the panel
 * closes. The dialog comes from a dialog provider shared by all pickers. showInputPanelAt records
 * the field's y position and attaches a cancel-on-tab-change listener to each enclosing tabbed
 * pane. It then calls the onShow hooks of the panel and the subclass in a later event.
 * hideInputPanel detaches those listeners and the dialog's focus listeners, runs onApply or
 * onCancel, and hides the dialog. In a later event it notifies the close listeners and runs
 * onDestroy, which disposes the dialog and drops the picker's references.
 */
package com.ur.swing;

import com.ur.swing.dialog.DialogProvider;
import com.ur.swing.validation.ValidationStrategy;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.JTextComponent;

public abstract class AbstractPicker implements InputPicker {

	/**
	 * One provider serves every picker; each constructor takes its own dialog from it.
	 */
	private static final DialogProvider DIALOG_PROVIDER = new DialogProvider(new ApplicationFrameProvider());

	/**
	 * Request used when the dialog loses focus to a window outside itself; starts as Apply and is
	 * overwritten by setActiveRequest and by each hideInputPanel call.
	 */
	private Request activeRequest = Request.Apply;
	private ChangeListener removeOnTabHasChanged;
	/**
	 * Set by showInputPanelAt and compared with the dialog's top edge to decide whether the screen
	 * must slide.
	 */
	protected int visiblePositionY;
	protected AbstractInputPanel keyboardPanel;
	protected JTextComponent textField;
	protected JDialog keyboardDialog;
	protected CompletedListener completedListener = CompletedListener.NULL;
	protected List<CloseListener> closeListeners = new ArrayList<CloseListener>();
	/**
	 * Records exactly which panes received removeOnTabHasChanged so that removeExistingListeners
	 * can detach it from those and no others.
	 */
	private List<JTabbedPane> panesWithListeners = new ArrayList<JTabbedPane>();

	protected AbstractPicker(final JTextComponent textField) {
		this.textField = textField;
		keyboardDialog = DIALOG_PROVIDER.get();
		keyboardDialog.setName(getName());
		keyboardDialog.setResizable(true);

		// If the dialog loses focus while the field does not hold it either, the dialog is pulled
		// back to the front.
		keyboardDialog.addWindowFocusListener(new WindowFocusListener() {

			@Override
			public void windowGainedFocus(WindowEvent e) {
			}

			@Override
			public void windowLostFocus(WindowEvent e) {
				if (textField != null && !textField.hasFocus()) {
					keyboardDialog.toFront();
				}
			}
		});

		keyboardDialog.addWindowFocusListener(new KeyboardSizeWindowListener());
		// Switching tabs in any enclosing pane closes the panel as a cancel.
		removeOnTabHasChanged = new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				hideInputPanel(Request.Cancel);
			}
		};
	}

	@Override
	public final void showInputPanelAt(final JComponent component, int y) {
		this.visiblePositionY = y;

		// Walks outward through nested tabbed panes, so a field in a pane inside another pane
		// registers the listener on both.
		JTabbedPane pane = (JTabbedPane) SwingUtilities.getAncestorOfClass(JTabbedPane.class, component);

		while (pane != null) {
			pane.addChangeListener(removeOnTabHasChanged);
			panesWithListeners.add(pane);
			pane = (JTabbedPane) SwingUtilities.getAncestorOfClass(JTabbedPane.class, pane);
		}

		// Deferred to a later event; the show hooks are skipped when the component is null or
		// disabled.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (component != null && component.isEnabled()) {
					keyboardPanel.onShow();
					onShow();
				}
			}
		});
	}

	@Override
	public void hideInputPanel(Request state) {
		// Listeners go first, so the focus and tab listeners are no longer attached when the
		// dialog is hidden below.
		removeExistingListeners();

		// activeRequest keeps the requested state even when an error on the field turns the local
		// state into Cancel; for example, Apply with an error runs onCancel but stores Apply.
		activeRequest = state;
		if (DisplayMessageFactory.hasError(textField)) {
			state = Request.Cancel;
		}
		switch (state) {
		case Apply:
			onApply();
			break;
		case Cancel:
			onCancel();
			break;
		}

		onHide();

		// Close listeners and onDestroy run after this method has hidden the dialog, in a later
		// event.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				ScreenUtils.centerURGUIOnScreen();
				for (CloseListener closeListener : closeListeners) {
					closeListener.onClose();
				}
				onDestroy();
			}
		});

		keyboardDialog.setVisible(false);
	}

	private void removeExistingListeners() {
		for (JTabbedPane jTabbedPane : panesWithListeners) {
			jTabbedPane.removeChangeListener(removeOnTabHasChanged);
		}

		// Removes every focus listener on the dialog, including both added by the constructor.
		for (WindowFocusListener windowFocusListener : keyboardDialog.getWindowFocusListeners()) {
			keyboardDialog.removeWindowFocusListener(windowFocusListener);
		}
	}

	protected void onShow() {
	}

	protected void onApply() {
	}

	private void onHide() {
		if (keyboardPanel == null) {
			return;
		}
		keyboardPanel.onHide();
	}

	/**
	 * Default cancel only notifies the completed listener; subclasses may extend it.
	 */
	protected void onCancel() {
		completedListener.requestCancel();
	}

	/**
	 * After this runs, the field, panel and tab listener are null, the listener lists are empty
	 * and completedListener is back to the NULL instance.
	 */
	protected void onDestroy() {
		keyboardPanel.onDestroy();
		textField.getActionMap().clear();

		JPanel contentPane = (JPanel) keyboardDialog.getContentPane();
		contentPane.getActionMap().clear();
		contentPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).clear();

		removeOnTabHasChanged = null;
		panesWithListeners.clear();
		closeListeners.clear();
		keyboardDialog.dispose();
		keyboardPanel = null;
		textField = null;
		completedListener = CompletedListener.NULL;
	}

	@Override
	public final void setValidationStrategy(ValidationStrategy validationStrategy) {
		keyboardPanel.setValidationStrategy(validationStrategy);
	}

	@Override
	public final InputPanel getInputPanel() {
		return keyboardPanel;
	}

	@Override
	public final JTextComponent getTextField() {
		return textField;
	}

	public void addCompletedListener(CompletedListener completedListener) {
		this.completedListener = completedListener;
	}

	public void addCloseListener(CloseListener closeListener) {
		this.closeListeners.add(closeListener);
	}

	public void addWindowListener(WindowListener windowAdapter) {
		keyboardDialog.addWindowListener(windowAdapter);
	}

	/**
	 * A negative gap slides the screen by that amount so the field stays above the dialog.
	 */
	private void ensureSelectedTextFieldIsVisible() {
		int keyboardGap = calculateKeyboardGap(visiblePositionY);
		if (keyboardGap < 0) {
			ScreenUtils.slideURGUIVerticallyFromScreen(keyboardGap);
		}
	}

	/**
	 * Gap is dialog top minus y minus 3; a dialog at 500 with y 480 gives 17, so no slide, and
	 * with y 499 gives -2, so a slide.
	 */
	private int calculateKeyboardGap(int y) {
		return keyboardDialog.getY() - y - 3;
	}

	public boolean isSlideScreenRequired(int y) {
		if (calculateKeyboardGap(y) < 0) {
			return true;
		}

		return false;
	}

	public boolean isVisible() {
		return keyboardDialog.isVisible();
	}

	public void setActiveRequest(Request activeRequest) {
		this.activeRequest = activeRequest;
	}

	/**
	 * Gaining focus slides the screen if needed; losing focus to no window, or to one not inside
	 * the dialog, hides the panel with activeRequest.
	 */
	public class KeyboardSizeWindowListener implements WindowFocusListener {

		public void windowGainedFocus(WindowEvent e) {
			ensureSelectedTextFieldIsVisible();
		}

		public void windowLostFocus(WindowEvent e) {
			Window oppositeWin = e.getOppositeWindow();
			if (oppositeWin == null || !SwingUtilities.isDescendingFrom(oppositeWin, keyboardDialog)) {
				hideInputPanel(activeRequest);
			}
		}
	}
}
