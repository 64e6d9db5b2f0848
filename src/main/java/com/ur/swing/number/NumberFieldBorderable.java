/*
 * A Swing text field for numeric input that shows its unit in a label border and a selection state
 * border, formats its text through a Format, and colours its background from error, warning and
 * non-typical validators. Values pass between model and text through a ValueConverter. Each
 * validator change removes the current NumberFieldUtils binding and binds again; enabling rebinds,
 * while disabling only removes it. A mouse press opens a NumberPicker on a separate text field.
 * Its applied text is copied back, and an action event follows only if the error validator accepts
 * it.
 */
package com.ur.swing.number;

import com.ur.lang.DecimalFormatFactory;
import com.ur.lang.Defense;
import com.ur.lang.EqualsUtil;
import com.ur.lang.PrimitiveUtils;
import com.ur.lang.StringUtils;
import com.ur.swing.BindingRegistration;
import com.ur.swing.BorderEnabler;
import com.ur.swing.CloseListener;
import com.ur.swing.CompletedListener;
import com.ur.swing.DisplayMessageFactory;
import com.ur.swing.InputView;
import com.ur.swing.StateBasedBorder;
import com.ur.swing.UnitLabelBorder;
import com.ur.swing.units.UnitsConverter;
import com.ur.swing.units.ValueConverter;
import com.ur.swing.validation.ValidationFactory;
import com.ur.swing.validation.ValidationStrategy;
import com.ur.util.ArrayUtils;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Format;

import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

/** A number field with a number border showing the UNIT */
public class NumberFieldBorderable extends JTextField implements InputView, BorderEnabler {
	
	/**
	 * Half-even rounding with at most three decimals, so 1.23456 is shown as "1.235" and 2.0 as
	 * "2".
	 */
	private static final DecimalFormat DEFAULT_FORMAT = DecimalFormatFactory.createHalfEvenDecimalFormat("#.###");
	
	/**
	 * Public converter over the null units converter, built from ValueConverter's own
	 * DoubleConverter type, not the nested class below.
	 */
	public static final ValueConverter DUMMY_CONVERTER = new ValueConverter.DoubleConverter(UnitsConverter.NULL_CONVERTER);
	
	/**
	 * Used whenever setValueConverter or setConverter receives null.
	 */
	private static final ValueConverter DEFAULT_CONVERTER = new DoubleConverter(UnitsConverter.NULL_CONVERTER);
	/**
	 * Compound border with the unit label outside the selection state border; rebuilt by
	 * setUnitWidth.
	 */
	private transient Border outerBorder;
	private final transient StateBasedBorder stateBorder;
	
	private transient ValueConverter converter = DEFAULT_CONVERTER;
	private UnitLabelBorder unitLabelBorder;
	
	/**
	 * Standard mode formats text; IP_ADDRESS bypasses formatting in setText, and the other modes
	 * add picker error rules in withMode.
	 */
	private Mode mode = Mode.Standard;
	
	private transient ValidationStrategy warningValidationStrategy = ValidationStrategy.ALWAYS_VALID;
	private transient ValidationStrategy errorValidationStrategy = ValidationStrategy.ALWAYS_VALID;
	private transient ValidationStrategy nonTypicalValidationStrategy = ValidationStrategy.ALWAYS_VALID;
	
	/**
	 * Starts as the null registration, so the first removeRegistration call has nothing to detach.
	 */
	private transient BindingRegistration bindingRegistration = BindingRegistration.NULL_REGISTRATION;
	
	private Format format = DEFAULT_FORMAT;
	
	/**
	 * Shown as the picker's label only when it is not null or blank.
	 */
	private String restrictionsText;
	private boolean borderEnabled = true;
	/**
	 * When true, setText keeps an empty string instead of formatting it, and the picker is told to
	 * accept empty input.
	 */
	private boolean allowEmptyValue;
	private boolean allowToolTip = true;  
	
	static class DoubleConverter implements ValueConverter<String, Double> {
		private UnitsConverter converter;
		
		public DoubleConverter(UnitsConverter converter) {
			this.converter = converter;
		}

		@Override
		public Double fromGui(String guiValue) {
			// Unparsable GUI text becomes 0.0 before unit conversion.
			double value = PrimitiveUtils.parseDouble(guiValue, 0.0);
			return converter.convertTo(value);
		}

		@Override
		public String fromModel(Double modelValue) {
			// String concatenation of the converted double, so the result is unformatted until
			// setText applies the field's format.
			return ""+converter.convertFrom(modelValue);
		}

		@Override
		public String getUnit() {
			return converter.getUnit();
		}

		@Override
		public Format getFormat() {
			// Every instance returns the shared default format, whatever units converter it wraps.
			return DEFAULT_FORMAT;
		}
	}
	
	public NumberFieldBorderable() {
		this(DEFAULT_CONVERTER);
	}
	
	/**
	 * Delegates to the String constructor first so the borders exist before the converter, format
	 * and listeners are set.
	 */
	public NumberFieldBorderable(ValueConverter converter) {
		this(converter.getUnit());
		this.converter = converter;
		
		ResetValueWhenInvalidFocusListener valueListener = 
							new ResetValueWhenInvalidFocusListener();
		
		// A null format falls back to the default; a DecimalFormat gets the default minus sign
		// from DecimalFormatFactory.
		format = converter.getFormat();
		if (format == null) {
			format = DEFAULT_FORMAT;
		} else if (format instanceof DecimalFormat) {
			// The getter returns a copy, so the changed symbols are set back.
			DecimalFormatSymbols symbols = ((DecimalFormat) format).getDecimalFormatSymbols();
			symbols.setMinusSign(DecimalFormatFactory.getDefaultMinusSign());
			((DecimalFormat) format).setDecimalFormatSymbols(symbols);
		}
		
		// Goes through the validation setter, so the error strategy gets its first value and the
		// document validators are bound for the first time.
		setErrorValidationStrategy(null);
		
		// The same listener object handles both focus and Enter, so both paths share the stored
		// original value.
		addMouseListener(new ShowNumberPicker());
		addFocusListener(valueListener);
		addActionListener(valueListener);
	}
	
	public NumberFieldBorderable(ValueConverter converter, boolean allowEmptyValue) {
		this(converter);
		this.allowEmptyValue = allowEmptyValue;
	}
	
	@Deprecated
	public NumberFieldBorderable(String unit) {
		unitLabelBorder = new UnitLabelBorder(unit, UIManager.getFont("Label.font"));
		stateBorder = new StateBasedBorder(this);
		outerBorder = new CompoundBorder(unitLabelBorder, stateBorder);
		setHorizontalAlignment(SwingConstants.RIGHT);
		super.setBorder(outerBorder);
		// Focus is switched off here; the shown input path is the picker opened on mouse press.
		setFocusable(false);
	}
	
	public void setValueConverter(ValueConverter valueConverter) {
		if (valueConverter == null) {
			converter = DEFAULT_CONVERTER;
		} else {
			converter = valueConverter;
		}
		
		setUnit(converter.getUnit());
		// Unlike setConverter, this also replaces the format, and setFormat rejects a null format
		// from the converter.
		setFormat(converter.getFormat());
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void setConverter(UnitsConverter converter) {
		if (converter == null) {
			this.converter = DEFAULT_CONVERTER;
		} else {
			this.converter = new DoubleConverter(converter);
		}
		
		setUnit(this.converter.getUnit());
	}
	
	@SuppressWarnings("unchecked")
	public void setValue(Object value) {
		// Passes through the overridden setText, so the converted string is reformatted.
		setText(""+converter.fromModel(value));
	}
	
	@SuppressWarnings("unchecked")
	public Object getValue() {
		// Reads the displayed, already formatted text; with DoubleConverter, unparsable text
		// yields the converted value of 0.0.
		return converter.fromGui(getText()); 
	}
	
	@Override
	public void setText(String t) {
		if (mode == Mode.IP_ADDRESS) {
			super.setText(t);
			return;
		}
		
		if (allowEmptyValue && t.isEmpty()) {
			super.setText(t); 
			return;
		}
		
		// Every other text is parsed and reformatted before display.
		super.setText(getFormattedInputTextValue(t));
	}

	private String getFormattedInputTextValue(String text) {
		// Unparsable input falls back to the current value: with "2.5" shown, setText("abc") shows
		// "2.5"; with nothing parsable, it shows "0".
		double defaultValue = PrimitiveUtils.parseDouble(getText(), 0);
		double value = PrimitiveUtils.parseDouble(text, defaultValue);
		
		return format.format(value);
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		// Returns early only when both the component and the border flag already match the
		// request.
		if (isEnabled() == enabled && borderEnabled == enabled) {
			return;
		}
		
		borderEnabled = enabled;
		super.setEnabled(enabled);
		
		// Removing the registration detaches the document validator and sets the background to
		// white; the validators are bound again only when enabled.
		bindingRegistration.removeRegistration();
		if (enabled) {
			setBindingRegistration();
		}
		
		// Does nothing when disabled, so a disabled field keeps the white background.
		forceValidation();
	} 
	
	@Override
	public void setUnit(String unit) {
		unitLabelBorder.setUnit(unit);
		repaint();
	}
	
	public String getUnit() {
		return unitLabelBorder.getUnit();
	}
	
	public void setUnitWidth(int unitWidth) {
		// Keeps the current unit and the same state border object, so the selection state survives
		// the rebuild.
		unitLabelBorder = new UnitLabelBorder(getUnit(), UIManager.getFont("Label.font"), unitWidth);
		outerBorder = new CompoundBorder(unitLabelBorder, stateBorder);
		super.setBorder(outerBorder);	
	}
	
	public void setNumberFieldWidth(int containerWidth,int numWidth){
		// The unit takes the rest of the container, e.g. 200 and 150 give a unit width of 50.
		setUnitWidth(containerWidth - numWidth);
	}
	
	public void setSelected() {
		stateBorder.setSelected();
		repaint();
	}
	
	public void setUnselected() {
		stateBorder.setUnselected();
		repaint();
	}
	
	public void setAllowToolTip(boolean allowToolTip) {
		this.allowToolTip = allowToolTip;
	}

	public boolean isAllowToolTip() {
		return allowToolTip;
	}

	public void setNonTypicalValidationStrategy(ValidationStrategy ... validationStrategy) {
		// Detached first so the old document listener does not stay alongside the new one; the
		// same order is used in the other two strategy setters.
		bindingRegistration.removeRegistration();
		
		// No strategies means the plain number validator; several are combined into one Composite.
		if (ArrayUtils.isNullOrEmpty(validationStrategy)) {
			nonTypicalValidationStrategy = ValidationFactory.getNumberValidator();
		} else {
			nonTypicalValidationStrategy = new ValidationStrategy.Composite(validationStrategy);
		}
		
		setBindingRegistration();
	}
	
	public ValidationStrategy getNonTypicalValidationStrategy() {
		return nonTypicalValidationStrategy;
	}
	
	@Override
	public void setWarningValidationStrategy(ValidationStrategy ... validationStrategy) {
		bindingRegistration.removeRegistration();
		
		if (ArrayUtils.isNullOrEmpty(validationStrategy)) {
			warningValidationStrategy = ValidationFactory.getNumberValidator();
		} else {
			warningValidationStrategy = new ValidationStrategy.Composite(validationStrategy);
		}
		
		setBindingRegistration();
	}
	
	public ValidationStrategy getWarningValidationStrategy() {
		return warningValidationStrategy;
	}
	
	@Override 
	public void setErrorValidationStrategy(ValidationStrategy ... validationStrategy) {
		bindingRegistration.removeRegistration();
		
		if (ArrayUtils.isNullOrEmpty(validationStrategy)) {
			errorValidationStrategy = ValidationFactory.getNumberValidator();
		} else {
			errorValidationStrategy = new ValidationStrategy.Composite(validationStrategy);
		}
		
		setBindingRegistration();
	}
	
	/**
	 * Also stores the three strategies in NumberFieldUtils' weak maps under this field.
	 */
	private void setBindingRegistration() {
		bindingRegistration =
			NumberFieldUtils.bindValidator(this, getErrorValidationStrategy(), 
												 getWarningValidationStrategy(),
												 getNonTypicalValidationStrategy());
	}
	
	public ValidationStrategy getErrorValidationStrategy() {
		return errorValidationStrategy;
	}
	
	public boolean isSelected() {
		return stateBorder.isSelected();
	}
	
	@Override
	public void setMode(Mode mode) {
		this.mode = mode;
	}
	
	public Mode getMode() {
		return mode;
	}
	
	@Override
	public void postActionEvent() {
		// Action listeners are notified only when the error validator accepts the current text.
		if (isValidValue()) {
			super.postActionEvent();
		}
	}
	
	public boolean isValidValue() {
		return getErrorValidationStrategy().isValid(getText());
	}
	
	public boolean hasError() {
		// Reference comparison works because forceValidation sets these exact colour constants.
		if(getBackground() == DisplayMessageFactory.ERROR_COLOR){
			return true;
		}
		return false;
	}
	
	public boolean hasWarning() {
		if(getBackground() == DisplayMessageFactory.WARNING_COLOR){
			return true;
		}
		return false;
	}
	
	@Override
	public void setFormat(Format format) {
		Defense.notNull(format, "Must specify a proper NumberFormat");
		this.format = format;
	}
	
	@Override
	public void setRestrictionsText(String restrictionsText) {
		this.restrictionsText = restrictionsText;
	}
	
	public void addOnEditListener(OnEditListener editListener) {
		listenerList.add(OnEditListener.class, editListener);
	}
	
	public void forceValidation() {
		if (!isEnabled()) {
			return;
		}
		
		// Error outranks warning, which outranks non-typical; only the first failing level sets
		// the colour.
		if (!errorValidationStrategy.isValid(getText())) {
			setBackground(DisplayMessageFactory.ERROR_COLOR);
		} else if (!warningValidationStrategy.isValid(getText())) {
			setBackground(DisplayMessageFactory.WARNING_COLOR);
		} else if (!nonTypicalValidationStrategy.isValid(getText())) {
			setBackground(DisplayMessageFactory.INFORMATION_COLOR);
		} else {
			setBackground(DisplayMessageFactory.OK_COLOR);
		}
	}
	
	@Override
	public void setBorderEnabled(boolean enabled) {
		borderEnabled = enabled;
	}
	
	@Override
	public boolean isBorderEnabled() {
		return borderEnabled;
	}
	
	/**
	 * Captures the text when focus is gained and puts it back when a changed value fails the error
	 * validator.
	 */
	private class ResetValueWhenInvalidFocusListener implements FocusListener, ActionListener {
		
		private String originalValue;
		
		@Override
		public void focusGained(FocusEvent e) {
			originalValue = getText();
		}

		@Override
		public void focusLost(FocusEvent e) {
			// Calls the superclass directly because validateValueOnChange has already checked
			// validity; an unchanged or restored value fires nothing.
			if (validateValueOnChange()) {
				NumberFieldBorderable.super.postActionEvent();
			}
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			// The action event has already been posted here, so only the reset of an invalid value
			// is needed.
			validateValueOnChange();
		}

		private boolean validateValueOnChange() {
			if (EqualsUtil.equals(originalValue, getText())) {
				return false;
			}
			
			if (!isValidValue()) {
				// The restored text goes through setText and is reformatted.
				setText(originalValue);
				return false;
			} else {
				return true;
			}
		}
	}
	
	private class ShowNumberPicker extends MouseAdapter {
		
		/**
		 * Set to 300 ms past the close time so the click that closes the picker does not reopen
		 * it.
		 */
		private long timeToWaitAfterClose = System.currentTimeMillis();
		private NumberPicker numberPicker = null;
		
		@Override
		  public void mousePressed(MouseEvent e) {
			
			if(!isEnabled() || !isEditable()) {
				return;
			}
			
			// Only one picker at a time, and none during the delay after a close.
			if(numberPicker != null || timeToWaitAfterClose >= System.currentTimeMillis()) {
				return;
			}
			
			// The picker edits a copy of the text, so the field changes only when the picker
			// applies.
			final JTextField textField = new JTextField(getText());
			textField.setName(NumberPicker.NUMBER_PICKER_TEXTFIELD);
			// The copy gets the mode rules plus this field's error strategy; its registration is
			// removed when the picker closes.
			final BindingRegistration registration =
			          NumberFieldUtils.bindValidator(textField,
			          					withMode(getErrorValidationStrategy()),
			          					getWarningValidationStrategy(),
			          					getNonTypicalValidationStrategy());
			stateBorder.setSelected();
			
			if(isValidValue()) {
				setBackground(UIManager.getColor("textHighlight"));
			}
			
			// Listeners registered through addOnEditListener are told before the picker opens.
			for (OnEditListener each : listenerList.getListeners(OnEditListener.class)) {
				each.requestEdit();
			}
			
			textField.selectAll();
			
			numberPicker = new NumberPicker(textField, true, allowEmptyValue);
			numberPicker.setMode(getMode());
			numberPicker.addCompletedListener(new CompletedListener.Template() {
			        @Override
			        public void requestApply() {
			          // The picker text is formatted by setText, then the guarded postActionEvent
			          // fires only if it is valid.
			          setText(textField.getText());
			          NumberFieldBorderable.this.postActionEvent();
			        }
			      });
			
			numberPicker.addCloseListener(new CloseListener() {
				
			        @Override
			        public void onClose() {
			          // short delay so the closing click does not reopen the picker
			          numberPicker = null;
			          registration.removeRegistration();
			          timeToWaitAfterClose = System.currentTimeMillis() + 300;
			          stateBorder.setUnselected();
			          // White first, then forceValidation recolours it from the validators when
			          // the field is enabled.
			          setBackground(Color.WHITE);
			          forceValidation();
			        }
			      });
			
			if (!StringUtils.isNullOrOnlyWhitespace(restrictionsText)) {
				numberPicker.setLabelText(restrictionsText);
			}
			
			numberPicker.showKeypad(NumberFieldBorderable.this);
		}
		
		/**
		 * Standard mode adds no rule; PositiveWholeNumbers adds both the positive and whole-number
		 * validators.
		 */
		private ValidationStrategy withMode(ValidationStrategy errorValidationStrategy) {
			ValidationStrategy.Composite errorRules = new ValidationStrategy.Composite();
			
			if (getMode() == Mode.WholeNumbers) {
				errorRules.add(ValidationFactory.getWholeNumberValidator());
			}
			
			if (getMode() == Mode.PositiveNumbers) {
				errorRules.add(ValidationFactory.getPositiveNumberValidator());
			}
			
			if (getMode() == Mode.PositiveWholeNumbers) {
				errorRules.add(ValidationFactory.getPositiveNumberValidator());
				errorRules.add(ValidationFactory.getWholeNumberValidator());				
			}
			if (getMode() == Mode.IP_ADDRESS) {
			    errorRules.add(ValidationFactory.getIpAddressValidator());
			}
			
			// The field's own error strategy is added after the mode rules.
			errorRules.add(errorValidationStrategy);
			return errorRules;
		}
	}
}
