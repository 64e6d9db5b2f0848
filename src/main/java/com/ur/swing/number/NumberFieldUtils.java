package com.ur.swing.number;

import com.ur.lang.PrimitiveUtils;
import com.ur.swing.BindingRegistration;
import com.ur.swing.CloseListener;
import com.ur.swing.CompletedListener;
import com.ur.swing.validation.SwingFormValidation;
import com.ur.swing.validation.ValidationDocumentListener;
import com.ur.swing.validation.ValidationFactory;
import com.ur.swing.validation.ValidationStrategy;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.JFormattedTextField;
import javax.swing.JTextField;

/** Utils used by implementations of {@link NumberField}. */
public class NumberFieldUtils {
	
	// weak map to hold the validators for number pickers.
	private static final Map<JTextField, ValidationStrategy> errorValidators = new WeakHashMap<JTextField, ValidationStrategy>();
	/**
	 * Weak keys let fields be garbage collected while still registered. Each map holds the latest
	 * strategy bound for a field.
	 */
	private static final Map<JTextField, ValidationStrategy> warningValidators = new WeakHashMap<JTextField, ValidationStrategy>();
	private static final Map<JTextField, ValidationStrategy> nonTypicalValidators = new WeakHashMap<JTextField, ValidationStrategy>();
	
	/**
	 * A no-op listener for callers that do not need completion callbacks.
	 */
	private static final CompletedListener DUMMY_LISTENER = new CompletedListener.Template();
	
	/** Bind a textfield to a {@link NumberPicker}. */
	@Deprecated
	public static BindingRegistration bindNumberPicker(final JTextField field, final Mode mode) {
		return bindNumberPicker(field, DUMMY_LISTENER, mode);
	}

	/** Bind the given field to a {@link NumberPicker} which informs the listener when the number has been completed. */
	@Deprecated
	public static BindingRegistration bindNumberPicker(final JTextField field, final CompletedListener listener, final Mode mode) {
		// A NumberField's own mode overrides the mode argument.
		final Mode actualMode = (field instanceof NumberField)
	        	        					? ((NumberField) field).getMode() 
	        	        					: mode;
		
		final MouseAdapter mouseAdapter = new MouseAdapter() {
			
			long timeToWaitAfterClose = System.currentTimeMillis();
			NumberPicker numberPicker = null;

			@Override
	        public void mousePressed(MouseEvent e) {
				
				if (!field.isEnabled()) {
		          return;
		        }
				
	        // One picker at a time, with a 300 ms pause after closing so the closing click does
	        // not reopen it.
	        if (numberPicker == null
	            && timeToWaitAfterClose < System.currentTimeMillis()) {
	          numberPicker = new NumberPicker(field, true);
	          // check for validations on this field.
	          final ValidationStrategy.Composite errorRules =
	        		  new ValidationStrategy.Composite(); 
	          final ValidationStrategy.Composite warningRules =
	        		  new ValidationStrategy.Composite();
	          final ValidationStrategy.Composite nonTypicalRules = 
	        		  new ValidationStrategy.Composite();
	          
	          // Rules recorded through the bind methods are reused, plus error rules implied by
	          // the mode.
	          loadValidators(errorRules, warningRules, nonTypicalRules, field);
	          loadErrorValidatorsFromModes(errorRules, actualMode);
	          numberPicker.setValidationStrategy(errorRules, warningRules, nonTypicalRules);
	          numberPicker.setMode(actualMode);
	          numberPicker.addCompletedListener(listener);
	          numberPicker.addCloseListener(new CloseListener() {
	            @Override
	            public void onClose() {
	              numberPicker = null;
	              timeToWaitAfterClose = System.currentTimeMillis() + 300;
	            }
	          });
	          numberPicker.showKeypad();
	        }
	      }
	    };
	    field.addMouseListener(mouseAdapter);
		return new BindingRegistration() {
				
				@Override
			        public void removeRegistration() {
			          // Removes only the mouse listener. Validators stored in the maps stay until
			          // the field is collected.
			          field.removeMouseListener(mouseAdapter);
			        }
			      };
	    }

	static void loadValidators(final ValidationStrategy.Composite errorRules,
	                                   final ValidationStrategy.Composite warningRules,
	                                   final ValidationStrategy.Composite nonTypicalRules,
	                                   final JTextField field) {
		// Fields never bound add nothing, leaving the composites empty.
		if (errorValidators.containsKey(field)) {
			errorRules.add(errorValidators.get(field));
	    }
	    if (warningValidators.containsKey(field)) {
	    	warningRules.add(warningValidators.get(field));
	    }
	    if (nonTypicalValidators.containsKey(field)) {
	    	nonTypicalRules.add(nonTypicalValidators.get(field));
	    }
	}
	
	/** Implementation to ensure that {@link #bindNumberPicker (JTextField, Mode)} makes error validators based on mode. */
	static void loadErrorValidatorsFromModes(final ValidationStrategy.Composite errorRules, final Mode actualMode) {
		// PositiveWholeNumbers adds both the positive and the whole-number rule. Other modes add
		// none.
		if (actualMode == Mode.WholeNumbers) {
			errorRules.add(ValidationFactory.getWholeNumberValidator());
		}

		if (actualMode == Mode.PositiveNumbers) {
			errorRules.add(ValidationFactory.getPositiveNumberValidator());
		}

		if (actualMode == Mode.PositiveWholeNumbers) {
			errorRules.add(ValidationFactory.getPositiveNumberValidator());
			errorRules.add(ValidationFactory.getWholeNumberValidator());  
		}
		
		if (actualMode == Mode.IP_ADDRESS) {
	      errorRules.add(ValidationFactory.getIpAddressValidator());
	    }
	}
	
	/** Binds a given {@link JTextField} to a {@link ValidationStrategy} so that the background is warning color. */
	public static BindingRegistration bindWarningValidator(final JTextField numberField,
	                                                       final ValidationStrategy strategy) {
		// Only the warning entry is recorded. The error and non-typical levels are listened for as
		// always valid.
		warningValidators.put(numberField, strategy);
		return bindDocumentValidationListener(numberField, ValidationStrategy.ALWAYS_VALID, strategy, ValidationStrategy.ALWAYS_VALID);
	}

	/** Binds a given {@link JTextField} to a {@link ValidationStrategy} so that the background is error color. */
	public static BindingRegistration bindErrorValidator(final JTextField numberField,
			final ValidationStrategy strategy) {
		// Only the error entry is recorded. The warning and non-typical levels are always valid.
		errorValidators.put(numberField, strategy);
		return bindDocumentValidationListener(numberField, strategy, ValidationStrategy.ALWAYS_VALID, ValidationStrategy.ALWAYS_VALID);
	}
	
	/** Binds a given {@link JTextField} to an error {@link ValidationStrategy} and a warning {@link ValidationStrategy}.
	 * Setting background color to warning color, when only a warning validator is invalid */
	public static BindingRegistration bindValidator(final JTextField numberField,
	                                                final ValidationStrategy errorValidator,
	                                                final ValidationStrategy warningValidator) {
		return bindValidator(numberField, errorValidator, warningValidator, ValidationStrategy.ALWAYS_VALID);
	}
	
	/** Binds a given {@link JTextField} to an error {@link ValidationStrategy} and a warning {@link ValidationStrategy}.
	 * Setting background color to warning color, when only a warning validator is invalid */
	public static BindingRegistration bindValidator(final JTextField numberField,
			                                final ValidationStrategy errorValidator,
			                                final ValidationStrategy warningValidator,
			                                final ValidationStrategy nonTypicalValidator) {
		// Overwrites any earlier entries for this field in all three maps.
		errorValidators.put(numberField, errorValidator);
		warningValidators.put(numberField, warningValidator);
		nonTypicalValidators.put(numberField, nonTypicalValidator);
		return bindDocumentValidationListener(numberField, errorValidator, warningValidator, nonTypicalValidator);
	}

	/**
	 * This method will update the text on the followerField to have a value
	 * greater than or equal to the leaderField, when the followerField is disabled
	 */
	public static void updateFollowerWhenEnabled(final JTextField leaderField, final JTextField followerField) {
		// Acts only while the follower is disabled. A null result means no change is needed.
		if (!followerField.isEnabled()) {
			final String text = PrimitiveUtils.moveNumberIfLower(leaderField.getText(), followerField.getText());

			if (text != null) {
				followerField.setText(text);
				if (followerField instanceof JFormattedTextField) {
					// Commits the new text to the formatted field's value. A parse failure leaves
					// the text set but uncommitted.
					try {
						((JFormattedTextField) followerField).commitEdit();
					} catch (ParseException e) {
						// do nothing
					}
				}
			}
		}
	}

	private static BindingRegistration bindDocumentValidationListener(final JTextField numberField,
	                                                           final ValidationStrategy errorValidator,
	                                                           final ValidationStrategy warningValidator,
	                                                           final ValidationStrategy nonTypicalValidator) {
		final ValidationDocumentListener documentValidator =
			new ValidationDocumentListener(numberField, errorValidator, warningValidator, nonTypicalValidator);
		// Each call adds another document listener. Callers must remove the old registration to
		// avoid stacked validation.
		numberField.getDocument().addDocumentListener(documentValidator);
		
		return new BindingRegistration() {
				@Override
					public void removeRegistration() {
					numberField.getDocument().removeDocumentListener(documentValidator);        
					// Removal resets the background to white, since validation colours would
					// otherwise remain.
					numberField.setBackground(Color.WHITE);
				}
			};
		}

	/**
	 * Method to bind the leaderField and the followerField so that when the
	 * leaderField loses focus without errors, the followerField is updated
	 * from the leaderField's value (ONLY if followerField is disabled).
	 */
	public static void followFieldWhenDisabledAndLeaderLowerThanFollower(final JTextField leaderField,
	                                                                     final JTextField followerField,
	                                                                     final SwingFormValidation formValidation) {
		final FocusListener focusListener = new FocusAdapter() {
				private void updateFollowerField() {
				    // The follower is updated only when the leader has no form errors at focus
				    // loss.
				    if (!formValidation.hasErrors(leaderField)) {
				    	updateFollowerWhenEnabled(leaderField, followerField);
				    }
				}
				
				  /**
				   * When focus is gained - do nothing
				   */
				@Override
				public void focusGained(final FocusEvent e) {
				}
				  
				/**
				  * When focus is lost - update the follower field
				  */
				@Override
				public void focusLost(final FocusEvent e) {
					updateFollowerField();
				}
			};
		leaderField.addFocusListener(focusListener);
	}
	
	/** Gets the {@link ValidationStrategy} for the given {@link JTextField}. */
	public static ValidationStrategy getErrorValidator(final JTextField textField) {
		return errorValidators.get(textField);
	}
	
}
