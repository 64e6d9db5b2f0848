/*
 * Reads the texts declared by TextResource from a ResourceBundle for one locale and a second
 * bundle for the root locale. Each typed method looks up its fixed key and replaces named
 * placeholders in the found text with the arguments. On any exception it returns the key wrapped
 * in exclamation marks, so a missing key shows up as visible text rather than failing the caller.
 * Lookups and key listing use only the locale bundle; the root bundle is used only by
 * getDefaultLocale. Standard ResourceBundle parent chaining lets a locale bundle fall back to its
 * parents for keys it lacks.
 */
package com.ur.swing.i18n.impl;

import com.ur.lang.resources.LocaleProvider;
import com.ur.lang.resources.UTF8Control;
import com.ur.swing.i18n.TextResource;
import com.ur.util.IterableEnumerationWrapper;

import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.regex.Matcher;

import javax.inject.Inject;

public class TextResourceImpl implements TextResource {

	/**
	 * Keeps only the part after the last "resources/", so the base name is relative to the
	 * resources folder, which is where getBundle looks it up on the class path.
	 */
	private final String fileName = ("/home/builder/workspace/polyscope-swing/src/main/resources/i18n/polyscope-swing-gui_translation").substring("/home/builder/workspace/polyscope-swing/src/main/resources/i18n/polyscope-swing-gui_translation".lastIndexOf("resources/")+"resources/".length());
	private ResourceBundle resource;
	private ResourceBundle defaultResource; // Default values from the root resource bundle

	/**
	 * Looks up the resource bundle using the provider's Locale
	 */
	@Inject
	public TextResourceImpl(LocaleProvider localeProvider) {
		this( localeProvider.getLocale() );
	}
	
	public TextResourceImpl( Locale locale ) {
		// The root bundle is loaded first and kept only for getDefaultLocale. Both loads use the
		// same base name and UTF8Control, and getBundle throws MissingResourceException if no
		// bundle at all is found.
		defaultResource = ResourceBundle.getBundle(fileName, Locale.ROOT, new UTF8Control());
		resource = ResourceBundle.getBundle(fileName, locale, new UTF8Control());
	}
	
	/**
	 * Uses one bundle for both roles, so an instance made here answers every lookup from that
	 * bundle alone.
	 */
	private TextResourceImpl(ResourceBundle defaultBundle) {
		defaultResource = defaultBundle;
		resource = defaultBundle;
	}
	
	@Override
	public String decimalPrecisionGreaterThanOne()
	{
		try
		{
			String returnString = resource.getString("decimalPrecisionGreaterThanOne");
			return returnString;
		}
		catch(Exception ex)
		{
			return "!decimalPrecisionGreaterThanOne!";
		}
	}
	
	
	@Override
	public String maximumTextLength(final int maximumLength)
	{
		try
		{
			String returnString = resource.getString("maximumTextLength");
			// The placeholder is the literal text {maximumLength:int}, and the regex escapes the
			// braces and colon. With 20, "At most {maximumLength:int} characters" becomes "At most
			// 20 characters". Text without the placeholder is returned unchanged.
			returnString                   = returnString.replaceAll("\\{maximumLength\\:int\\}",String.valueOf(maximumLength));
			return returnString;
		}
		catch(Exception ex)
		{
			return "!maximumTextLength!";
		}
	}
	
	
	@Override
	public String fieldCannotBeBlank()
	{
		try
		{
			String returnString = resource.getString("fieldCannotBeBlank");
			return returnString;
		}
		catch(Exception ex)
		{
			return "!fieldCannotBeBlank!";
		}
	}
	
	
	@Override
	public String submit()
	{
		try
		{
			String returnString = resource.getString("submit");
			return returnString;
		}
		catch(Exception ex)
		{
			return "!submit!";
		}
	}
	
	
	@Override
	public String notAWholeNumber()
	{
		try
		{
			String returnString = resource.getString("Not_a_whole_Number");
			return returnString;
		}
		catch(Exception ex)
		{
			return "!Not_a_whole_Number!";
		}
	}
	
	
	@Override
	public String notANumber()
	{
		try
		{
			String returnString = resource.getString("Not_a_Number");
			return returnString;
		}
		catch(Exception ex)
		{
			return "!Not_a_Number!";
		}
	}
	
	
	@Override
	public String shiftKey()
	{
		try
		{
			String returnString = resource.getString("SHIFT_KEY");
			return returnString;
		}
		catch(Exception ex)
		{
			return "!SHIFT_KEY!";
		}
	}
	
	
	@Override
	public String Enabled()
	{
		try
		{
			String returnString = resource.getString("Enabled");
			return returnString;
		}
		catch(Exception ex)
		{
			return "!Enabled!";
		}
	}
	
	
	@Override
	public String valueOutOfRange(final double minimum,final String units,final double maximum)
	{
		try
		{
			String returnString = resource.getString("valueOutOfRange");
			// Each placeholder is replaced in turn by String.valueOf, so 0.5 gives "0.5" and
			// 0.0001 gives "1.0E-4".
			returnString                   = returnString.replaceAll("\\{minimum\\:double\\}",String.valueOf(minimum));
			// Here the text is free, so it is quoted: a '$' or '\' in units stays as it is. A null
			// units becomes "null".
			returnString                   = returnString.replaceAll("\\{units\\}",Matcher.quoteReplacement(String.valueOf(units)));
			returnString                   = returnString.replaceAll("\\{maximum\\:double\\}",String.valueOf(maximum));
			return returnString;
		}
		catch(Exception ex)
		{
			return "!valueOutOfRange!";
		}
	}
	
	
	@Override
	public String leadingCharacter()
	{
		try
		{
			String returnString = resource.getString("leadingCharacter");
			return returnString;
		}
		catch(Exception ex)
		{
			return "!leadingCharacter!";
		}
	}
	
	
	@Override
	public String backspace()
	{
		try
		{
			String returnString = resource.getString("backspace");
			return returnString;
		}
		catch(Exception ex)
		{
			return "!backspace!";
		}
	}
	
	
	@Override
	public String invalidCharactersInName()
	{
		try
		{
			String returnString = resource.getString("invalidCharactersInName");
			return returnString;
		}
		catch(Exception ex)
		{
			return "!invalidCharactersInName!";
		}
	}
	
	
	@Override
	public String pleaseWait()
	{
		try
		{
			String returnString = resource.getString("Please_wait");
			return returnString;
		}
		catch(Exception ex)
		{
			return "!Please_wait!";
		}
	}
	
	
	@Override
	public String CANCEL()
	{
		try
		{
			String returnString = resource.getString("CANCEL");
			return returnString;
		}
		catch(Exception ex)
		{
			return "!CANCEL!";
		}
	}
	
	
	@Override
	public String enter()
	{
		try
		{
			String returnString = resource.getString("enter");
			return returnString;
		}
		catch(Exception ex)
		{
			return "!enter!";
		}
	}
	
	
	@Override
	public String Disabled()
	{
		try
		{
			String returnString = resource.getString("Disabled");
			return returnString;
		}
		catch(Exception ex)
		{
			return "!Disabled!";
		}
	}
	
	
	@Override
	public String errorPleaseEnterAPositiveInteger()
	{
		try
		{
			String returnString = resource.getString("Error_Please_enter_a_positive_integer");
			return returnString;
		}
		catch(Exception ex)
		{
			return "!Error_Please_enter_a_positive_integer!";
		}
	}
	
	
	@Override
	public String decimalPrecisionIsTooHigh(final int numberOfPlaces)
	{
		try
		{
			String returnString = resource.getString("decimalPrecisionIsTooHigh");
			// Uses the same placeholder scheme as maximumTextLength, with the name numberOfPlaces.
			returnString                   = returnString.replaceAll("\\{numberOfPlaces\\:int\\}",String.valueOf(numberOfPlaces));
			return returnString;
		}
		catch(Exception ex)
		{
			return "!decimalPrecisionIsTooHigh!";
		}
	}
	
	
	@Override
	@Deprecated
	public String get( String key ) {
		try {
			String translatedString = resource.getString(key);
			return translatedString;
		} catch( Exception e ) {
			// A null key makes getString throw, which also lands here and gives "!null!".
			return "!" + key + "!";
		}
	}
	
	@Override
	public boolean contains( String key ) {
		// containsKey also searches parent bundles, so a key found only in the root bundle counts
		// as present.
		return resource.containsKey(key);
	}
	
	@Override
	public Iterable<String> getKeys() {
		Enumeration<String> keys = resource.getKeys();
		// ResourceBundle.getKeys includes the keys of parent bundles too. The wrapper lets the
		// enumeration be used in a for-each loop.
		Iterable<String> result = new IterableEnumerationWrapper<String>( keys );
		return result;
	}

	public TextResource getDefaultLocale() {
		// Returns a new instance on each call, backed by the root bundle for both lookups.
		return new TextResourceImpl(defaultResource);
	}
}
