/*
 * Declares the localized texts this library's Swing code shows. Each typed method is bound through
 * its Key annotation to one bundle key, and some keys differ from the method name in spelling or
 * case. Methods with parameters return the text with its placeholders filled from the arguments.
 */
package com.ur.swing.i18n;

import com.ur.lang.resources.Key;

import org.osgi.annotation.versioning.ProviderType;

@ProviderType
public interface TextResource extends LocalizationResource {
	@Key( "decimalPrecisionGreaterThanOne")
	String decimalPrecisionGreaterThanOne();

	@Key("maximumTextLength")
	String maximumTextLength(int maximumLength);

	@Key( "fieldCannotBeBlank")
	String fieldCannotBeBlank();

	@Key( "submit")
	String submit();

	@Key("Not_a_whole_Number")
	String notAWholeNumber();

	@Key("Not_a_Number")
	String notANumber();

	@Key("SHIFT_KEY")
	String shiftKey();

	@Key("Enabled")
	String Enabled();

	@Key("valueOutOfRange")
	String valueOutOfRange(double minimum, String units, double maximum);

	@Key("leadingCharacter")
	String leadingCharacter();

	@Key( "backspace")
	String backspace();

	@Key("invalidCharactersInName")
	String invalidCharactersInName();

	@Key("Please_wait")
	String pleaseWait();

	@Key( "CANCEL")
	String CANCEL();

	@Key("enter")
	String enter();

	@Key("Disabled")
	String Disabled();

	@Key("Error_Please_enter_a_positive_integer")
	String errorPleaseEnterAPositiveInteger();

	@Key("decimalPrecisionIsTooHigh")
	String decimalPrecisionIsTooHigh(int numberOfPlaces);

	
	/**
	 * Looks up any key directly, without a typed method.
	 */
	String get( String key );
	
	/**
	 * Check if this resource contains a key.
	 */
	boolean contains( String key );
	
	Iterable<String> getKeys();
}
