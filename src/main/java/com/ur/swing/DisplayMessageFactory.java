package com.ur.swing;

import com.ur.lang.Defense;
import com.ur.lang.StringUtils;
import com.ur.swing.dialog.URDialogType;
import com.ur.swing.number.NumberField;
import com.ur.swing.number.NumberPicker;
import com.ur.swing.text.TextPicker;
import com.ur.util.logging.Log;
import com.ur.util.swing.HTML;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

import net.java.balloontip.BalloonTip;
import net.java.balloontip.BalloonTip.AttachLocation;
import net.java.balloontip.BalloonTip.Orientation;
import net.java.balloontip.positioners.BalloonTipPositioner;
import net.java.balloontip.styles.BalloonTipStyle;
import net.java.balloontip.styles.EdgedBalloonStyle;
import net.java.balloontip.utils.TimingUtils;

/**
 * Manager class that handles the error/information bubble rendering, clearing
 * and maintaining. It consists of a single class that uses exposed static final
 * instances to manage the bubbles.
 */
public class DisplayMessageFactory implements TooltipFactory {

	/**
	 * NO_TIMEOUT_NO_BUTTON shows no close button and uses no timer; CLOSE_NO_TIMEOUT shows a close
	 * button; CLOSE_QUICKLY closes after 4000 ms and DELAY_ON_CLOSE after 10000 ms.
	 */
	protected enum BalloonTimeoutType {
		NO_TIMEOUT_NO_BUTTON,
		CLOSE_NO_TIMEOUT,
		DELAY_ON_CLOSE,
		CLOSE_QUICKLY
	}

	protected enum BalloonClickType {
		CLOSE_ON_CLICK,
		IGNORE_CLICKS
	}


	/**
	 * A balloon tip style that has background color, insets and border color.
	 */
	public static class MessageBalloonStyle extends EdgedBalloonStyle {

		/**
		 * The report level.  This is shows the background colour,
		 * border colour and inset of the popup when rendered.
		 *
		 */
		public static enum ReportLevel {
			INFORMATION(INFORMATION_FILL_COLOR, INFORMATION_BORDER_COLOR), 
			ATTENTION(ATTENTION_FILL_COLOR, ATTENTION_BORDER_COLOR, ATTENTION_INSETS),
			WARNING(WARNING_FILL_COLOR, WARNING_BORDER_COLOR), 
			ERROR(ERROR_FILL_COLOR, ERROR_BORDER_COLOR);

			private final Color fillColor;
			private final Color borderColor;
			private final Insets insets;

			ReportLevel(Color fillColor, Color borderColor) {
				this(fillColor, borderColor, new Insets(1,1,1,1));
			}
			
			ReportLevel(Color fillColor, Color borderColor, Insets insets) {
				this.fillColor = fillColor;
				this.borderColor = borderColor;
				this.insets = insets;
			}

			/**
			 * @return {@link #fillColor}
			 */
			public Color getFillColor() {
				return fillColor;
			}

			/**
			 * @return {@link #borderColor}
			 */
			public Color getBorderColor() {
				return borderColor;
			}

			/**
			 * @return {@link #insets}
			 */
			public Insets getInsets() {
				return insets;
			}

		}

		/**
		 * These refer to outer static fields, which are initialised before this nested class is
		 * first used.
		 */
		private static final Color ERROR_FILL_COLOR = ERROR_COLOR;
		private static final Color ERROR_BORDER_COLOR = new Color(181, 13, 13);

		private static final Color WARNING_FILL_COLOR = WARNING_COLOR;
		private static final Color WARNING_BORDER_COLOR = new Color(204, 168, 99);

		private static final Color INFORMATION_FILL_COLOR = INFORMATION_COLOR;
		private static final Color INFORMATION_BORDER_COLOR = new Color(86, 160, 211);
		
		private static final Color ATTENTION_FILL_COLOR = ATTENTION_COLOR;
		private static final Color ATTENTION_BORDER_COLOR = new Color(240, 213, 152);
		private static final Insets ATTENTION_INSETS = new Insets(25, 15, 25, 15);

		private ReportLevel warningLevel;

		/**
		 * Instantiates the {@link BalloonTipStyle} for the given instance.
		 * 
		 * @param warningLevel the report level providing colors and insets
		 */
		public MessageBalloonStyle(ReportLevel warningLevel) {
			super(warningLevel.getFillColor(), warningLevel.getBorderColor());
			this.warningLevel = warningLevel;
		}

		/**
		 * Obtains the warning level used for this instance.
		 *
		 * @return {@link #warningLevel} 
		 */
		public ReportLevel getWarningLevel() {
			return this.warningLevel;
		}

		/**
		 * Obtains the insets required to match the warning level.
		 * 
		 * {@inheritDoc}
		 */
		@Override
		public Insets getBorderInsets(Component c) {
			Insets borderInsets = super.getBorderInsets(c);
			// The level's insets are added to the library's border insets, for example ATTENTION
			// adds 25 at the top and bottom and 15 at the sides.
			return new Insets(borderInsets.top + this.warningLevel.insets.top, borderInsets.left + this.warningLevel.insets.left, borderInsets.bottom + this.warningLevel.insets.bottom, borderInsets.right + this.warningLevel.insets.right);
		}

	}

    /* this is the error color defined by the platform's error border */
    public static final Color ERROR_COLOR = ErrorBorder.ERROR_COLOR;
	public static final Color WARNING_COLOR = new Color(255, 255, 112);
	public static final Color INFORMATION_COLOR = new Color(194, 225, 246);
	public static final Color ATTENTION_COLOR = new Color(251, 238, 198);
	public static final Color OK_COLOR = Color.white;
    private static final int TIP_HORIZONTAL_OFFSET = 15;
	private static final int TIP_VERTICAL_OFFSET = 15;
	private static final MessageBalloonStyle ERROR_TOOL_TIP_STYLE = new MessageBalloonStyle(MessageBalloonStyle.ReportLevel.ERROR);
	private static final MessageBalloonStyle WARN_TOOL_TIP_STYLE = new MessageBalloonStyle(MessageBalloonStyle.ReportLevel.WARNING);
	private static final MessageBalloonStyle ATTENTION_TOOL_TIP_STYLE = new MessageBalloonStyle(MessageBalloonStyle.ReportLevel.ATTENTION);
	private static final MessageBalloonStyle INFORMATION_TOOL_TIP_STYLE = new MessageBalloonStyle(MessageBalloonStyle.ReportLevel.INFORMATION);
	/**
	 * One registration per component: each show path removes the previous one before adding the
	 * new one.
	 */
	private static final Map<JComponent, BindingRegistration> BALLOON_REGISTRATIONS = new ConcurrentHashMap<>();
	static JFrame frame;
	private static boolean enabled = true;
	private static JComponent defaultComponent;
	/**
	 * Zero means nothing is recorded; a real pair whose hash is zero would therefore never be
	 * suppressed.
	 */
	private static long lastShownTooltipHashCode;

	
	@Inject
	private DisplayMessageFactory() {
	}

	@Override
	public BindingRegistration showInformationTooltipCloseAnyClick(JComponent component, String content) {
		return informCloseAnyClick(component, content);
	}

	@Override
	public BindingRegistration showTitledInformationTooltipCloseOnlyOnClick(JComponent component, String title, String content) {
		return messageWithTitleCloseOnlyOnClick(component, title, content);
	}
	
	/**
	 * Convenience operation for mapping the current frame.
	 * @param frame the current frame using the factory
	 */
	public static void setCurrentWindow(JFrame frame) {
		DisplayMessageFactory.frame = frame;
	}

	/**
	 * This will generate an error message for the object passed in, it is vitally important
	 * to note that this will call {@link JComponent#setBackground(Color)} for anything that
	 * is not an {@link ComponentErrorable} and hence would cause the background to never get
	 * set again.
	 * @param attachedComponent the component
	 * @param errorMessage the error message generated, or null for no tooltip
	 * @return the registration key to remove the listener
	 */
	public static BindingRegistrationWasClosed error(JComponent attachedComponent, String errorMessage) {
		if(!enabled) {
			return new DummyBindingRegistrationWasClosed();
		}
		if (!(attachedComponent instanceof ComponentErrorable)) {
			// The background is set even when the message is empty, so an empty error call still
			// marks the field without showing a balloon.
			attachedComponent.setBackground(ERROR_COLOR);
		}
		if (StringUtils.isNullOrOnlyWhitespace(errorMessage)) {
			// An empty message removes the balloon only while the field still has an error
			// according to ErrorBorder.
			if (hasError(attachedComponent)) {
				removeRegistration(attachedComponent);
			}
		} else {
			// Showing the same component with the same message again is ignored until a removal or
			// close clears the hash; a different message, or the same message on another
			// component, shows a new balloon. The hash is built the same way in warn and in this
			// method, so an error and a warning with equal text on one component count as a
			// repeat.
			if(lastShownTooltipHashCode != tooltipHashCode(attachedComponent, errorMessage)) {
				BindingRegistrationWasClosed bindingRegistration = displayTooltip(attachedComponent, errorMessage, ERROR_TOOL_TIP_STYLE, BalloonTimeoutType.CLOSE_QUICKLY, BalloonClickType.IGNORE_CLICKS);
				lastShownTooltipHashCode = tooltipHashCode(attachedComponent, errorMessage);
				return bindingRegistration;
			}
		}
		return new DummyBindingRegistrationWasClosed();
	}

	private static long tooltipHashCode(JComponent attachedComponent, String errorMessage) {
		// Computed in long arithmetic so the sum cannot overflow int, for example 100 + 31 * 200 =
		// 6300. Different pairs can still give the same value and then suppress a tooltip.
		return attachedComponent.hashCode() + 31L * errorMessage.hashCode();
	}

	/**
	 * This will generate a warning message for the object passed in, it is vitally important
	 * to note that this will call {@link JComponent#setBackground(Color)} for anything that
	 * is not an {@link ComponentErrorable} and hence would cause the background to never get
	 * set again.
	 * @param attachedComponent the component
	 * @param warningMessage the warning message generated
	 * @return the balloon tip (can be asked to be 'closed')
	 */
	public static BindingRegistrationWasClosed warn(JComponent attachedComponent, String warningMessage) {
		// An error always takes precedence: while the component has an error, warnings neither
		// recolor it nor show a balloon.
		if(!enabled || hasError(attachedComponent)) {
			return new DummyBindingRegistrationWasClosed();
		}
		// The color is compared instead of the object being tracked, so the check fails for a
		// component whose background was changed elsewhere after warning.
		if (!hasWarning(attachedComponent)) {
			attachedComponent.setBackground(WARNING_COLOR);
		}
		if (StringUtils.isNullOrOnlyWhitespace(warningMessage)) {
			// Unlike error, an empty warning always clears the component's balloon and the shared
			// repeat hash.
			removeRegistration(attachedComponent);
		} else {
			if(lastShownTooltipHashCode != tooltipHashCode(attachedComponent, warningMessage)) {
				// Only one warning is shown at a time: every registered balloon, of any kind, is
				// closed before the new one opens.
				clearPreviousWarnings();
				BindingRegistrationWasClosed bindingRegistration = displayTooltip(attachedComponent, warningMessage, WARN_TOOL_TIP_STYLE, BalloonTimeoutType.CLOSE_QUICKLY, BalloonClickType.IGNORE_CLICKS);
				lastShownTooltipHashCode = tooltipHashCode(attachedComponent, warningMessage);
				return bindingRegistration;
			}
		}
		return new DummyBindingRegistrationWasClosed();
	}

	/**
	 * Closes all popups in the data entry screen.
	 */
	public static void closeAllPopups() {
		clearPreviousWarnings();
	}

	private static void clearPreviousWarnings() {
		for (BindingRegistration registration : BALLOON_REGISTRATIONS.values()) {
			if (registration != null) {
				registration.removeRegistration();
			}
		}
	}

	private static boolean hasWarning(JComponent attachedComponent) {
		return attachedComponent.getBackground().equals(WARNING_COLOR);
	}

	/**
	 * Generates a message that has a title and a message body.
	 * 
	 * @param attachedComponent where the messge is anchored to
	 * @param title the message title
	 * @param message the message body
	 * @return the registration for the case that messages need to be removed
	 * immediately
	 */
	public static BindingRegistrationWasClosed messageWithTitle(JComponent attachedComponent, String title, String message) {
		return messageWithTitle(attachedComponent, title, message, 0);
	}

	/**
	 * Generates a message that has a title and a message body.
	 * 
	 * @param attachedComponent where the messge is anchored to
	 * @param title the message title
	 * @param message the message body
	 * @param attachLocation the location of the attach component (sensible default is {@link BalloonTip.AttachLocation#NORTH}
	 * @return the registration for the case that messages need to be removed
	 * immediately
	 */
	public static BindingRegistrationWasClosed messageWithTitle(JComponent attachedComponent, String title, String message, AttachLocation attachLocation) {
		return informCloseAnyClick(attachedComponent, createMessage(title, message), attachLocation);
	}

	/**
	 * Generates a message that has a title and a message body that will be closed
	 * only on a mouse click.
	 * 
	 * @param attachedComponent where the messge is anchored to
	 * @param title the message title
	 * @param message the message body
	 * @return the registration for the case that messages need to be removed
	 * immediately
	 */
	public static BindingRegistrationWasClosed messageWithTitleCloseOnlyOnClick(JComponent attachedComponent, String title, String message) {
		return informationWithoutTimeout(attachedComponent, createMessage(title, message));
	}

	/**
	 * Generates a message that has a title and a message body that will be closed
	 * only on a mouse click.
	 * 
	 * @param attachedComponent where the messge is anchored to
	 * @param title the message title
	 * @param message the message body
	 * @param attachLocation the location of the attach component (sensible default is {@link BalloonTip.AttachLocation#NORTH}
	 * @return the registration for the case that messages need to be removed
	 * immediately
	 */
	public static BindingRegistrationWasClosed messageWithTitleCloseOnlyOnClick(JComponent attachedComponent, String title, String message, AttachLocation attachLocation) {
		return informationWithoutTimeout(attachedComponent, createMessage(title, message), attachLocation);
	}

    /**
     * Generates a message that has a title and a message body.
     * 
     * @param attachedComponent where the messge is anchored to
     * @param title the message title
     * @param message the message body
     * @param maxWidth the max width at which the message should be cut when the dialog breaks
     * @return the registration for the case that messages need to be removed
     * immediately
     */
    public static BindingRegistrationWasClosed messageWithTitle(JComponent attachedComponent, String title, String message, int maxWidth) {
		// A zero or negative width means no limit and uses plain paragraph markup.
		if (maxWidth <= 0) {
			return informCloseAnyClick(attachedComponent, createMessage(title, message));
		}
		return informCloseAnyClick(attachedComponent, createMessage(title, message, maxWidth));
	}
    
	private static String createMessage(String title, String message) {
		return HTML.fontBold(HTML.p(title)) + HTML.br() + HTML.p(message);
	}

	private static String createMessage(String title, String message, int maxWidth) {
	    return HTML.fontBold(HTML.p(title)) + HTML.br() + HTML.maxWidth(maxWidth, message);
	}

	public static BindingRegistrationWasClosed inform(JComponent attachedComponent, String informationMessage) {
		return inform(attachedComponent, informationMessage, false);

	}

	public static BindingRegistrationWasClosed informAndHighlight(JComponent attachedComponent, String informationMessage) {
		return inform(attachedComponent, informationMessage, true);
	}

	private static BindingRegistrationWasClosed inform(JComponent attachedComponent, String informationMessage, boolean highlightComponent) {
		if(!enabled) {
			return new DummyBindingRegistrationWasClosed();
		}
		// Background is only written when it differs, which avoids needless repaints when the same
		// message is repeated.
		if (highlightComponent && !attachedComponent.getBackground().equals(INFORMATION_COLOR)) {
			attachedComponent.setBackground(INFORMATION_COLOR);
		}
		if (!StringUtils.isNullOrOnlyWhitespace(informationMessage)) {
			return displayTooltip(attachedComponent, informationMessage, INFORMATION_TOOL_TIP_STYLE, BalloonTimeoutType.CLOSE_QUICKLY,
					BalloonClickType.IGNORE_CLICKS);
		}
		return new DummyBindingRegistrationWasClosed();
	}

	public static BindingRegistrationWasClosed informCloseAnyClick(JComponent attachedComponent, String informationMessage) {
		return informCloseAnyClick(attachedComponent, informationMessage, getAttachLocation(attachedComponent, frame));
	}

	private static BindingRegistrationWasClosed informCloseAnyClick(JComponent attachedComponent,
			String informationMessage, AttachLocation attachLocation) {
		if (!enabled) {
			return new DummyBindingRegistrationWasClosed();
		}

		return displayTooltip(attachedComponent, informationMessage, INFORMATION_TOOL_TIP_STYLE, BalloonTimeoutType.DELAY_ON_CLOSE,
				BalloonClickType.CLOSE_ON_CLICK, attachLocation);
	}


	/**
	 * Generates a stock information display with the supplied text.
	 * 
	 * @param attachedComponent the component
	 * @param informationMessage the informative message
	 * @param attachLocation the location of the attach component
	 * (sensible default is {@link BalloonTip.AttachLocation#NORTH}
	 * @param messageDimension the calculated size of the popup window rendered
	 * @param closingComponent an optional component shown at the bottom of the
	 * balloon, can be <tt>null</tt>
	 * @return the registration that can be used to remove the bubble
	 */
	public static BindingRegistrationWasClosed informCloseAnyClick(JComponent attachedComponent, String informationMessage, AttachLocation attachLocation, Dimension messageDimension, JComponent closingComponent) {
		if (!enabled) {
			return new DummyBindingRegistrationWasClosed();
		}
		return displayTooltip(attachedComponent, informationMessage, INFORMATION_TOOL_TIP_STYLE, BalloonTimeoutType.DELAY_ON_CLOSE,
				BalloonClickType.CLOSE_ON_CLICK, attachLocation, messageDimension, closingComponent);
	}


	/**
	 * Screen grabs the attention of the user with the supplied text.
	 * 
	 * @param attachedComponent the component
	 * @param informationMessage the informative message
	 * closed when the screen is interacted with
	 * @return the registration that can be used to remove the bubble
	 */
	public static BindingRegistrationWasClosed attentionWithoutTimeout(JComponent attachedComponent, String informationMessage) {
		if (!enabled) {
			return new DummyBindingRegistrationWasClosed();
		}
		return displayTooltip(attachedComponent, informationMessage, ATTENTION_TOOL_TIP_STYLE,
				BalloonTimeoutType.NO_TIMEOUT_NO_BUTTON, BalloonClickType.CLOSE_ON_CLICK);
	}

	/**
	 * Screen grabs the attention of the user with the supplied text.
	 * 
	 * @param attachedComponent the component
	 * @param informationMessage the informative message
	 * @param attachLocation the location of the attach component
	 * (sensible default is {@link BalloonTip.AttachLocation#NORTH}
	 * @param messageDimension the calculated size of the popup window rendered
	 * @param closingComponent an optional component shown at the bottom of the
	 * balloon, can be <tt>null</tt>
	 * @return the registration that can be used to remove the bubble
	 */
	public static BindingRegistrationWasClosed attentionWithoutTimeout(JComponent attachedComponent, String informationMessage, AttachLocation attachLocation, Dimension messageDimension, JComponent closingComponent) {
		if (!enabled) {
			return new DummyBindingRegistrationWasClosed();
		}
		return displayTooltip(attachedComponent, informationMessage, ATTENTION_TOOL_TIP_STYLE,
				BalloonTimeoutType.NO_TIMEOUT_NO_BUTTON, BalloonClickType.CLOSE_ON_CLICK, attachLocation, messageDimension, closingComponent);
	}


	/**
	 * Generates a stock information display with the supplied text.
	 * 
	 * @param attachedComponent the component
	 * @param informationMessage the informative message
	 * @return the registration that can be used to remove the bubble
	 */
	private static BindingRegistrationWasClosed informationWithoutTimeout(JComponent attachedComponent, String informationMessage) {
		if (!enabled) {
			return new DummyBindingRegistrationWasClosed();
		}
		return displayTooltip(attachedComponent, informationMessage, INFORMATION_TOOL_TIP_STYLE,
				BalloonTimeoutType.CLOSE_NO_TIMEOUT, BalloonClickType.CLOSE_ON_CLICK);
	}


	/**
	 * Generates a stock information display with the supplied text.
	 * 
	 * @param attachedComponent the component
	 * @param informationMessage the informative message
	 * @param attachLocation the location of the attach component
	 * (sensible default is {@link BalloonTip.AttachLocation#NORTH}
	 * @param messageDimension the calculated size of the popup window rendered
	 * @param closingComponent an optional component shown at the bottom of the
	 * balloon, can be <tt>null</tt>
	 * @return the registration that can be used to remove the bubble
	 */
	public static BindingRegistrationWasClosed informationWithoutTimeout(JComponent attachedComponent, String informationMessage, AttachLocation attachLocation, Dimension messageDimension, JComponent closingComponent) {
		if (!enabled) {
			return new DummyBindingRegistrationWasClosed();
		}
		return displayTooltip(attachedComponent, informationMessage, INFORMATION_TOOL_TIP_STYLE,
				BalloonTimeoutType.CLOSE_NO_TIMEOUT, BalloonClickType.CLOSE_ON_CLICK, attachLocation, messageDimension, closingComponent);
	}


	/**
	 * Generates a stock information display with the supplied text.
	 * 
	 * @param attachedComponent the component
	 * @param informationMessage the informative message
	 * @param attachLocation the location of the attach component
	 * (sensible default is {@link BalloonTip.AttachLocation#NORTH}
	 * @return the registration that can be used to remove the bubble
	 */
	private static BindingRegistrationWasClosed informationWithoutTimeout(JComponent attachedComponent, String informationMessage, AttachLocation attachLocation) {
		if (!enabled) {
			return new DummyBindingRegistrationWasClosed();
		}
		return displayTooltip(attachedComponent, informationMessage, INFORMATION_TOOL_TIP_STYLE,
				BalloonTimeoutType.CLOSE_NO_TIMEOUT, BalloonClickType.CLOSE_ON_CLICK, attachLocation);
	}
	
	/**
	 * Opens a tooltip of the right type.
	 * @param attachedComponent an attachedComponent component
	 * @param informationMessage the information text for the tooltip
	 * @param tipStyle the style of the tooltop
	 * @param delayClose how the tooltip times out
	 * @param closeOnAnyClick whether the tooltip closes on any click
	 * @return the binding registration that was closed
	 */
	private static BindingRegistrationWasClosed displayTooltip(JComponent attachedComponent, String informationMessage,
			BalloonTipStyle tipStyle, BalloonTimeoutType delayClose, BalloonClickType closeOnAnyClick) {
		AttachLocation attachLocation = getAttachLocation(attachedComponent, frame);

		return displayTooltip(attachedComponent, informationMessage, tipStyle, delayClose, closeOnAnyClick, attachLocation);
	}
	
	/**
	 * Opens a tooltip of the right type.
	 * @param attachedComponent an attachedComponent component
	 * @param informationMessage the information text for the tooltip
	 * @param tipStyle the style of the tooltop
	 * @param delayClose how the tooltip times out
	 * @param closeOnAnyClick whether the tooltip closes on any click
	 * @param attachLocation where the text suggests that balloons should be placed
	 * @return the binding registration that was closed
	 */
	private static BindingRegistrationWasClosed displayTooltip(JComponent attachedComponent, String informationMessage,
			BalloonTipStyle tipStyle, BalloonTimeoutType delayClose, BalloonClickType closeOnAnyClick,
			AttachLocation attachLocation) {

		return displayTooltip(attachedComponent, informationMessage, tipStyle,
				delayClose, closeOnAnyClick, attachLocation, new Dimension());
	}

	/**
	 * Opens a tooltip of the right type.
	 * @param attachedComponent an attachedComponent component
	 * @param informationMessage the information text for the tooltip
	 * @param tipStyle the style of the tooltop
	 * @param delayClose how the tooltip times out
	 * @param closeOnAnyClick whether the tooltip closes on any click
	 * @param attachLocation where the text suggests that balloons should be placed
	 * @param resultingDimension the calculated size of the popup window rendered
	 * @return the binding registration that was closed
	 */
	private static BindingRegistrationWasClosed displayTooltip(JComponent attachedComponent, String informationMessage,
			BalloonTipStyle tipStyle, BalloonTimeoutType delayClose, BalloonClickType closeOnAnyClick,
			AttachLocation attachLocation, Dimension resultingDimension) {

		return displayTooltip(attachedComponent, informationMessage, tipStyle,
				delayClose, closeOnAnyClick, attachLocation, resultingDimension, null);
	}

	/**
     * Opens a tooltip of the right type.
     * @param attachedComponent an attachedComponent component
     * @param informationMessage the information text for the tooltip
     * @param tipStyle the style of the tooltop
     * @param delayClose how the tooltip times out
     * @param closeOnAnyClick whether the tooltip closes on any click
     * @param attachLocation where the text suggests that balloons should be placed
     * @param resultingDimension the calculated size of the popup window rendered
     * @param closingComponent an optional component shown at the bottom of the
     * balloon, can be <tt>null</tt>
     * @return the binding registration that was closed
     */
    private static BindingRegistrationWasClosed displayTooltip(JComponent attachedComponent, String informationMessage,
            BalloonTipStyle tipStyle, BalloonTimeoutType delayClose, BalloonClickType closeOnAnyClick,
            AttachLocation attachLocation, Dimension resultingDimension, JComponent closingComponent) {
        // Without a frame there is no root pane or glass pane to attach to, so the message is only
        // logged and the null registration is returned.
        if (frame == null) {
            String additionalInfo = attachedComponent != null ? " (component: " + attachedComponent.getName() + ")" : "";
            Log.warning("No parent window for message: " + informationMessage + additionalInfo);
            return BindingRegistrationWasClosed.NULL_REGISTRATION_WAS_CLOSED;
        }
        // Components inside a dialog cannot host the balloon in their own layer; they take a
        // separate path that places it in the frame's root pane, or in its own window when it
        // would lie over a canvas.
        if (attachedComponent != null && SwingUtilities.getWindowAncestor(attachedComponent) instanceof JDialog) {
            return displayTooltipOverDialog(attachedComponent, informationMessage, tipStyle, delayClose, closingComponent);
        } else {
            // A number field can refuse tooltips; it then gets an inert registration and no
            // balloon.
            if (attachedComponent instanceof NumberField) {
                NumberField numberField = (NumberField) attachedComponent;
                if (!numberField.isAllowToolTip()) {
                    return new DummyBindingRegistrationWasClosed();
                }
            }

            JLabel contents = new JLabel();
            JPanel tooltip = new JPanel(new BorderLayout());
            tooltip.setOpaque(false);
            tooltip.add(contents, BorderLayout.CENTER);
            if (closingComponent != null) {
                tooltip.add(closingComponent, BorderLayout.SOUTH);
            }
            // The message is wrapped as HTML so that the markup from createMessage is rendered by
            // the label.
            contents.setText(HTML.html(informationMessage));
            return displayTooltip(attachedComponent, tooltip, tipStyle, delayClose, closeOnAnyClick, attachLocation, resultingDimension);
        }
    }
	
    private static BindingRegistrationWasClosed displayTooltipOverDialog(JComponent attachedComponent, String informationMessage,
            BalloonTipStyle tipStyle, BalloonTimeoutType delayClose, JComponent closingComponent) {
        JLabel contents = new JLabel();
        if (closingComponent != null) {
            Log.warning("Addon component cannot be shown in tooltip over dialogs - not implemented");
        }
        // A component that is not showing has no screen position to anchor to.
        if (attachedComponent.isShowing()) {
            // Text is wrapped at 20 so that the balloon stays narrow over the smaller dialog.
            contents.setText(HTML.html(HTML.lineBreakText(informationMessage, 20)));

            if (isBalloonTipOnTopOfCanvas(attachedComponent, tipStyle, contents)) {
                return displayTooltipForComponentInsideDialogOverCanvas3D(attachedComponent, tipStyle, delayClose, contents);
            } else {
                return displayTooltipForComponentInsideDialog(attachedComponent, tipStyle, delayClose, contents);
            }
        } else {
            return BindingRegistrationWasClosed.NULL_REGISTRATION_WAS_CLOSED;
        }
    }

    /**
     * Builds a throwaway balloon only to measure its size, then tests the four corners where it
     * would sit, to the left of the component and below it. Heavyweight canvases paint over
     * lightweight Swing layers, so a balloon over one would be hidden.
     */
    private static boolean isBalloonTipOnTopOfCanvas(JComponent attachedComponent, BalloonTipStyle tipStyle, JLabel contents) {
        BalloonTip balloonTip = new BalloonTip(frame.getRootPane(), contents, tipStyle, false);
        //must calc for balloon tip corner: lower left corner
        int width = balloonTip.getWidth();
        int height = balloonTip.getHeight();
        balloonTip.closeBalloon();


        Container contentPane = frame.getContentPane();
        Point p = SwingUtilities.convertPoint(attachedComponent, 0, 0, contentPane);
        // The balloon's top-right corner goes at the component's bottom-left, for example a
        // component at (300, 80) with height 20 and a balloon 120 wide gives a top-left corner of
        // (180, 100).
        p.x -= width;
        p.y += attachedComponent.getHeight();

        //check all four corners, if any of them is over canvas3d -> use anomalous display method
        if (
                (SwingUtilities.getDeepestComponentAt(contentPane, p.x, p.y) instanceof Canvas)
                        || (SwingUtilities.getDeepestComponentAt(contentPane, p.x + width, p.y) instanceof Canvas)
                        || (SwingUtilities.getDeepestComponentAt(contentPane, p.x, p.y + height) instanceof Canvas)
                        || (SwingUtilities.getDeepestComponentAt(contentPane, p.x + width, p.y + height) instanceof Canvas)
                ) {
            return true;
        }
        return false;
    }

	/**
	 * Opens a tooltip of the right type.
	 * @param attachedComponent an attachedComponent component
	 * @param tipStyle the style of the tooltip
	 * @param delayClose how the tooltip times out
	 * @param contents the contents of the tooltip
	 * @return the binding registration that was closed
	 */
	private static synchronized BindingRegistrationWasClosed displayTooltipForComponentInsideDialog(
			JComponent attachedComponent, BalloonTipStyle tipStyle, BalloonTimeoutType delayClose, JLabel contents) {
		// Any earlier balloon on the same component is closed first, so the map never holds two
		// registrations for one component.
		doRemoveRegistration(attachedComponent);
		
		
		Window dialog = SwingUtilities.getWindowAncestor(attachedComponent);
		final BalloonTip balloonTip;
		Point p;
		// Modal dialogs, the text picker, the number picker and other dialogs each use their own
		// positioning rule; only the text picker leaves the balloon unflipped vertically.
		if (dialog instanceof JDialog && ((JDialog) dialog).isModal()) {
			balloonTip = setupBalloonTip(tipStyle, contents, attachedComponent, delayClose, true);
			p = DisplayMessageUtilities.getModalDialogPosition(attachedComponent, balloonTip, dialog);
		} else {
			// Reached for non-modal windows; a window with no name causes an exception here.
			if (dialog.getName().equals(TextPicker.TEXT_PICKER)) {
				balloonTip = setupBalloonTip(tipStyle, contents, attachedComponent, delayClose, false);
				p = DisplayMessageUtilities.getTextPickerPosition(attachedComponent, balloonTip, dialog, frame);
			} else if(dialog.getName().equals(URDialogType.NUMBER_PICKER.getDialogName())) {
				balloonTip = setupBalloonTip(tipStyle, contents, attachedComponent, delayClose, true);
				p = DisplayMessageUtilities.getNumberPickerPosition(attachedComponent, balloonTip, frame);
			} else {
				balloonTip = setupBalloonTip(tipStyle, contents, attachedComponent, delayClose, true);
				p = DisplayMessageUtilities.getGenericDialogPosition(attachedComponent, balloonTip, frame);
			}
			
		}



		balloonTip.setLocation(p);
		BindingRegistrationWasClosed newRegistration = new CloseBalloonTipRequested(balloonTip, delayClose, BalloonClickType.CLOSE_ON_CLICK);
		BALLOON_REGISTRATIONS.put(attachedComponent, newRegistration);
		return newRegistration;
	}

	private static BalloonTip setupBalloonTip(BalloonTipStyle tipStyle, JLabel contents,
			JComponent attachedComponent, BalloonTimeoutType delayClose, boolean flipY) {
		BalloonTip balloonTip = new BalloonTip(frame.getRootPane(), contents, tipStyle, false);
		// This positioner never computes a location itself; the caller sets it with setLocation,
		// and a style change only flips the style and clears its horizontal offset.
		balloonTip.setPositioner(new BalloonTipPositioner() {
		
			@Override
			public Point getTipLocation() {
				return null;
			}
		
			@Override
			public void determineAndSetLocation(Rectangle rectangle) {
				//do nothing
			}
		
			@Override
			protected void onStyleChange() {
				//In this positioner, we just adjust to what's in the style
				BalloonTipStyle style = balloonTip.getStyle();
				style.flip(true, flipY);
				style.setHorizontalOffset(0);
			}
		});
		// Once the component leaves its hierarchy the balloon is closed and the listener removes
		// itself, so a balloon in the root pane does not outlive its closed dialog.
		replaceAncestorListener(attachedComponent, new AncestorListener() {
			
			@Override
			public void ancestorRemoved(AncestorEvent event) {
				attachedComponent.removeAncestorListener(this);
				// A new registration object is made here only to reuse its closing logic; the one
				// in the map is a different object and stays there.
				new CloseBalloonTipRequested(balloonTip, delayClose, BalloonClickType.CLOSE_ON_CLICK).removeRegistration();
			}
			
			@Override
			public void ancestorMoved(AncestorEvent event) {
				//nothing
				
			}
			
			@Override
			public void ancestorAdded(AncestorEvent event) {
				//nothing
			}
		});
		return balloonTip;
	}
	
	/**
	 * Adds the listener in place of the one added for the component's earlier balloon, which was
	 * closed before this one was made.
	 */
	private static void replaceAncestorListener(JComponent component, AncestorListener listener) {
		component.removeAncestorListener((AncestorListener) component.getClientProperty(AncestorListener.class));
		component.putClientProperty(AncestorListener.class, listener);
		component.addAncestorListener(listener);
	}

	/**
	 * Opens a tooltip of the right type. Balloontip is placed in another window(JDialog) that is placed over the UI. This is not optimal. The window is not following the original component if the app is resized. Disadvantages are overcome by its
	 * main advantage - it works when placed over Canvas3D
	 *
	 * @param attachedComponent an attachedComponent component
	 * @param tipStyle          the style of the tooltip
	 * @param delayClose        how the tooltip times out
	 * @param contents          the contents of the tooltip
	 * @return the binding registration that was closed
	 */
	private static synchronized BindingRegistrationWasClosed displayTooltipForComponentInsideDialogOverCanvas3D(
			final JComponent attachedComponent, BalloonTipStyle tipStyle, BalloonTimeoutType delayClose, JLabel contents) {
		doRemoveRegistration(attachedComponent);
		// The overlay is a separate undecorated and non-focusable window owned by the frame, so it
		// can draw above a heavyweight canvas without taking focus from the field.
		final JDialog overlay = new JDialog(frame);

		overlay.setUndecorated(true);
		overlay.setResizable(false);
		overlay.getRootPane().setWindowDecorationStyle(JRootPane.NONE);
		overlay.setFocusableWindowState(false);

		JPanel panel = new JPanel();
		Container contentPane = overlay.getContentPane();
		contentPane.add(panel);
		panel.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));

		// The label with one space is only an anchor for the balloon inside the overlay.
		JLabel label = new JLabel(" ");
		panel.add(label);

		final boolean showClose = delayClose == BalloonTimeoutType.CLOSE_NO_TIMEOUT;
		BalloonTip balloonTip = new BalloonTip(label, contents, tipStyle, BalloonTip.Orientation.RIGHT_BELOW, BalloonTip.AttachLocation.NORTHEAST, 0, TIP_VERTICAL_OFFSET, showClose);
		Dimension dim = balloonTip.getPreferredSize();
		panel.setPreferredSize(dim);
		overlay.pack();

		Point p = attachedComponent.getLocationOnScreen();
		// The overlay goes to the left of the component and 1 pixel below it, in screen
		// coordinates; it stays there if the window moves.
		p.x -= panel.getPreferredSize().width;
		p.y += attachedComponent.getHeight() + 1;
		overlay.setLocation(p);

		//show overlay and grab focus of attached component
		SwingUtil.invokeLater(new Runnable() {
			@Override
			public void run() {
				overlay.setVisible(true);
				attachedComponent.grabFocus();
			}
		});

		final CloseBalloonTipRequested closeBalloonTipRequested = new CloseBalloonTipRequested(balloonTip, delayClose, overlay);
		replaceAncestorListener(attachedComponent, new AncestorListener() {

			@Override
			public void ancestorRemoved(AncestorEvent event) {
				attachedComponent.removeAncestorListener(this);
				closeBalloonTipRequested.removeRegistration();
				overlay.dispose();
			}

			@Override
			public void ancestorMoved(AncestorEvent event) {
				//nothing

			}

			@Override
			public void ancestorAdded(AncestorEvent event) {
				//nothing
			}
		});

		BALLOON_REGISTRATIONS.put(attachedComponent, closeBalloonTipRequested);

		return closeBalloonTipRequested;
	}

    private static synchronized BindingRegistrationWasClosed displayTooltip(JComponent attachedComponent,
            JComponent toBeDisplayed, BalloonTipStyle tipStyle, BalloonTimeoutType delayClose, BalloonClickType closeOnAnyClick,
            AttachLocation attachLocation, Dimension resultingDimension) {
        // A null component falls back to the registered default; if that has not been set either,
        // the isShowing call fails.
        if (attachedComponent == null) {
            attachedComponent = defaultComponent;
        }
		// A component that is not on screen gets no balloon and keeps its earlier one.
		if (attachedComponent.isShowing()) {
			doRemoveRegistration(attachedComponent);

			Orientation orientation = getOrientation(attachedComponent, frame);
			
			final boolean showClose = delayClose == BalloonTimeoutType.CLOSE_NO_TIMEOUT;
			final BalloonTip newBalloonTip = new BalloonTip(attachedComponent, toBeDisplayed, tipStyle, orientation,
					attachLocation, TIP_HORIZONTAL_OFFSET, TIP_VERTICAL_OFFSET, showClose);
			// Copies the size into the caller's Dimension, so a caller that passed one learns how
			// large the balloon became.
			resultingDimension.setSize(newBalloonTip.getSize());
			// Only the balloons overlapping the new one are closed; the location is then refreshed
			// because closing them can change the layered pane.
			if (closeOverlappingBalloonTips(newBalloonTip)) {
				newBalloonTip.refreshLocation();
			}
			BindingRegistrationWasClosed newRegistration = new CloseBalloonTipRequested(newBalloonTip, delayClose, closeOnAnyClick);
			BALLOON_REGISTRATIONS.put(attachedComponent, newRegistration);
			return newRegistration;
		} else {
		    return new DummyBindingRegistrationWasClosed();
		}
	}

	private static AttachLocation getAttachLocation(JComponent attachedComponent, JFrame window) {
		if (attachedComponent != null && window != null) {
			Point absolutePosition = SwingUtilities.convertPoint(attachedComponent.getParent(),
					attachedComponent.getLocation(), window);
			// Balloons open downward near the top of the frame, 50 pixels or less, or while a
			// number picker is shown above, so they do not cover the picker or leave the window.
			if (isCloseToTop(absolutePosition) || NumberPicker.isVisible() && NumberPicker.isAbove()) {
				return AttachLocation.SOUTH;
			}
		}
		return AttachLocation.NORTH;
	}

	private static Orientation getOrientation(JComponent attachedComponent, JFrame window) {
		Point absolutePosition;
		if (window != null) {
			absolutePosition = SwingUtilities.convertPoint(attachedComponent.getParent(),
					attachedComponent.getLocation(), window);
		} else {
			// no window: use the default orientation
			absolutePosition = new Point();
		}

		// Uses the same conditions as getAttachLocation, so the orientation and the attach side
		// always agree.
		if (!isCloseToTop(absolutePosition) && (!NumberPicker.isVisible() || !NumberPicker.isAbove())) {
			if (isCloseToRight(absolutePosition, window)) {
				return BalloonTip.Orientation.RIGHT_ABOVE;
			} else {
				return BalloonTip.Orientation.LEFT_ABOVE;
			}
		} else {
			if (isCloseToRight(absolutePosition, window)) {
				return BalloonTip.Orientation.RIGHT_BELOW;
			} else {
				return BalloonTip.Orientation.LEFT_BELOW;
			}
		}
	}

	/**
	 * Removes the bubble for the given component.
	 * @param attachedComponent the component to have its bubble removed
	 */
	public static void removeRegistration(JComponent attachedComponent) {
		// Clearing the repeat hash makes the next error or warning with the same text show again.
		lastShownTooltipHashCode = 0;
		doRemoveRegistration(attachedComponent);
	}

	private static void doRemoveRegistration(JComponent attachedComponent) {
		BindingRegistration registration = BALLOON_REGISTRATIONS.get(attachedComponent);
		if (registration != null) {
			registration.removeRegistration();
			//we also invoke balloontip closing on mouse click, but just in case to avoid memory leaks
			Defense.isNull(BALLOON_REGISTRATIONS.get(attachedComponent),
					"Balloon registration still there after it has been removed!");
		}
	}

	/**
	 * Balloon tips are sized around their text content.  Cancel any balloon
	 * tips that intersect with the balloon tips to be rendered.
	 *
	 * @param newBalloonTip the popup that is about to be rendered
	 * @return <tt>true</tt> if any balloon tip was actually removed
	 */
	private static boolean closeOverlappingBalloonTips(BalloonTip newBalloonTip) {
		boolean closedBalloonTip = false;
		// The map is concurrent, so removing entries while iterating it is allowed.
		for (BindingRegistration registration : BALLOON_REGISTRATIONS.values()) {
			if (registration instanceof CloseBalloonTipRequested) {
				Rectangle bounds = ((CloseBalloonTipRequested) registration).getBalloonTipBounds();
				if (bounds != null && bounds.intersects(newBalloonTip.getBounds())) {
					registration.removeRegistration();
					closedBalloonTip = true;
				}
			}
		}
		return closedBalloonTip;
	}


	private static boolean isCloseToTop(Point absolutePosition) {
		if (absolutePosition.y <= 50) {
			return true;
		}
		return false;
	}

	private static boolean isCloseToRight(Point absolutePosition, JFrame window) {
		// A component within 250 pixels of the frame's right edge gets a balloon pointing right,
		// for example in an 1000 wide frame from x = 750 onward.
		int magicConstantThatHasNiceUsability = 250;
		if (window == null) {
			return false;
		} else if (absolutePosition.x >= window.getWidth() - magicConstantThatHasNiceUsability) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Used internally by the test harness.
	 * 
	 * @param enabled enable or disable DisplayMessageFactory
	 */
	public static void testingSetEnablement(boolean enabled) {
		DisplayMessageFactory.enabled = enabled;
	}
	
	/**
	 * Used internally by the test harness.
	 * 
	 * @return if DisplayMessageFactory is enabled
	 */
	public static boolean testingGetEnablement() {
		return enabled;
	}	

	/**
	 * Obtains if the supplied {@link Component} is marked as having an
	 * invalid value.
	 *
	 * @param field the field to test
	 * @return <tt>true</tt> if the field has an error
	 */
	public static boolean hasError(Component field) {
		return ErrorBorder.hasError(field);
	}

	public static void registerDefaultComponent(JComponent rightSidePanel) {
		DisplayMessageFactory.defaultComponent = rightSidePanel;
	}

	private static final class DummyBindingRegistrationWasClosed implements
			BindingRegistrationWasClosed {
		@Override
		public boolean wasClosed() {
			return false;
		}

		@Override
		public void removeRegistration() {
			//Dummy
		}
	}

	/**
	 * Owns a single balloon and every path that can close it: the timer, clicks on the balloon,
	 * clicks anywhere through the frame glass pane, visibility changes of the attached component,
	 * and explicit removal. Each path goes through closeBalloonTip, which runs only once.
	 */
	static class CloseBalloonTipRequested extends TimerTask implements MouseListener,
			BindingRegistrationWasClosed, PropertyChangeListener, ActionListener {
		Component glassPane;
		private MouseListener glassPaneListener;
		private JDialog overlay;

		protected BalloonTip balloonTip;

		/**
		 * Used for the balloon shown in a separate window over a canvas; it always closes on any
		 * click, and the window is kept so it can be disposed when the balloon closes.
		 */
		public CloseBalloonTipRequested(BalloonTip balloonTip, BalloonTimeoutType delayClose, final JDialog overlay){
			this(balloonTip, delayClose, BalloonClickType.CLOSE_ON_CLICK);
			this.overlay = overlay;
		}

		public CloseBalloonTipRequested(BalloonTip balloonTip, BalloonTimeoutType delayClose, BalloonClickType closeOnAnyClick) {
			balloonTip.addMouseListener(this);
			balloonTip.getAttachedComponent().addPropertyChangeListener(this);
			// NO_TIMEOUT_NO_BUTTON and CLOSE_NO_TIMEOUT start no timer and rely on clicks or
			// removal; CLOSE_QUICKLY closes after 4000 ms; every other type, here DELAY_ON_CLOSE,
			// closes after 10000 ms.
			switch (delayClose) {
			case NO_TIMEOUT_NO_BUTTON:
				//no timer
				break;
			case CLOSE_NO_TIMEOUT:
				//no timer
				break;
			case CLOSE_QUICKLY:
				/* 
				 * quick tool tips
				 */
				TimingUtils.showTimedBalloon(balloonTip, 4000, this);
				break;
			default:
				TimingUtils.showTimedBalloon(balloonTip, 10000, this);
				break;
			}
			this.balloonTip = balloonTip;
            // With no frame there is no glass pane to hook, so CLOSE_ON_CLICK then falls back to
            // clicks on the balloon itself.
            if (closeOnAnyClick == BalloonClickType.CLOSE_ON_CLICK && frame != null) {
                glassPane = frame.getGlassPane();

                // The glass pane receives every mouse event in the frame while this listener is
                // installed, so each event must be re-dispatched to whatever lies underneath,
                // otherwise the rest of the screen would stop reacting to the mouse until the
                // balloon closes.
                glassPane.addMouseListener(glassPaneListener = new MouseListener() {
                    private boolean pressed = false;
                    private void forwardEvent(MouseEvent e) {
                        /*
                         * glasspane will receive the event regardless of the location and nature.
                         */
                        if (!balloonTip.getBounds().contains(SwingUtilities.convertPoint(glassPane, e.getPoint(), balloonTip.getParent()))) {
                            Container contentPane = frame.getContentPane();
                            /*
                             * not on the open bubble: forward the event to the component under the pointer
                             */
                            Point containerPoint = SwingUtilities.convertPoint(glassPane, e.getPoint(), contentPane);
                            Component clickedComponent = SwingUtilities.getDeepestComponentAt(contentPane, containerPoint.x,
                                    containerPoint.y);
                            if (clickedComponent != null) {
                                MouseEvent convertedEvent = SwingUtilities.convertMouseEvent(glassPane, e, clickedComponent);
                                clickedComponent.dispatchEvent(convertedEvent);
                            }
                        } else {
                            // On the balloon the event is forwarded to the deepest component
                            // under the pointer inside the balloon, so a close button or link in
                            // it still receives clicks through the glass pane.
                            /* on the bubble: forward the event to the component inside it */
                            MouseEvent convertedEvent = SwingUtilities.convertMouseEvent(glassPane, e, balloonTip);
                            Component targetComponent = balloonTip.findComponentAt(convertedEvent.getX(), convertedEvent.getY());
                            if (targetComponent != null) {
                                convertedEvent = SwingUtilities.convertMouseEvent(glassPane, e, targetComponent);
                                targetComponent.dispatchEvent(convertedEvent);
                                // A press forwarded into the balloon clears the flag, so releasing
                                // the mouse over the balloon's own contents does not close it.
                                pressed = false;
                            }
                        }
                    }

                    @Override
                    public void mouseClicked(MouseEvent e) {
                        forwardEvent(e);
                    }

                    @Override
                    public void mousePressed(MouseEvent e) {
                        try {
                            forwardEvent(e);
                        } finally {
                            pressed = true;
                        }
                    }

                    @Override
                    public void mouseReleased(MouseEvent e) {
                        try {
                            forwardEvent(e);
                            // Closing needs a press followed by a release; a release alone, such
                            // as one ending a drag that started before the balloon appeared, does
                            // not close it.
                            if (pressed) {
                                removeRegistration();
                            }
                        } finally {
                            pressed = false;
                        }
                    }

                    @Override
                    public void mouseEntered(MouseEvent e) {
                        forwardEvent(e);
                    }

                    @Override
                    public void mouseExited(MouseEvent e) {
                        forwardEvent(e);
                    }
                });
                // Set again after the listener is added; the glass pane object itself is not
                // replaced.
                frame.setGlassPane(glassPane);
            }
		}

		@Override
		public void run() {
			closeBalloonTip();
		}

		@Override
		public void removeRegistration() {
			closeBalloonTip();
			// Removes by value because the registration does not keep its key; this keeps the map
			// from holding balloons that are already closed, which doRemoveRegistration checks
			// right after the call.
			BALLOON_REGISTRATIONS.values().remove(this);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void mouseClicked(MouseEvent e) {
			closeBalloonTip();
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void mousePressed(MouseEvent e) {
			//do nothing
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void mouseReleased(MouseEvent e) {
			//do nothing
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void mouseEntered(MouseEvent e) {
			//do nothing

		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void mouseExited(MouseEvent e) {
			//do nothing
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public boolean wasClosed() {
			if(balloonTip == null) {
				return true;
			}
			return false;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			// Any change of the attached component's visible property closes the balloon, whether
			// the component is being shown or hidden.
			if (evt.getPropertyName().equalsIgnoreCase("visible")) {
				closeBalloonTip();
			}
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void actionPerformed(ActionEvent e) {
			closeBalloonTip();
		}

		/**
		 * Removes this balloon tip.
		 */
		private void closeBalloonTip() {
			// Checked once outside the lock as a cheap exit, then again inside it, because the
			// timer thread, mouse events and explicit removal can all call this at the same time
			// and only the first caller may close and clean up.
			if(balloonTip != null){
				synchronized(this) {
					if(balloonTip != null) {
						// Clearing the shared hash lets the same component and message pair be
						// shown again after this balloon has gone.
						lastShownTooltipHashCode = 0;
						balloonTip.removeMouseListener(this);
						balloonTip.getAttachedComponent().removePropertyChangeListener(this);
						balloonTip.closeBalloon();
						// Setting the tip to null is what makes wasClosed return true and
						// getBalloonTipBounds return null, so this must happen inside the lock
						// together with the close.
						balloonTip = null;

						if (overlay != null) {
							// The overlay goes with its balloon. It is disposed on the event
							// thread, since this lock may be held on another.
							SwingUtil.invokeLater(new Runnable() {
								@Override
								public void run() {
									overlay.dispose();
								}
							});
						}

						if(glassPaneListener != null && glassPane != null) {
							glassPane.removeMouseListener(glassPaneListener);
						}

						glassPane = null;
						glassPaneListener = null;
						// Cancels the timed close so the timer does not call run again after an
						// explicit close.
						cancel();
					}
				}
			}
		}

		private Rectangle getBalloonTipBounds() {
			// Read into a local once because another thread may set the field to null between the
			// check and the getBounds call.
			BalloonTip tmpBalloonTip = balloonTip;
			if (tmpBalloonTip == null) {
				return null;
			} else {
				return tmpBalloonTip.getBounds();
			}
		}
	}

}
