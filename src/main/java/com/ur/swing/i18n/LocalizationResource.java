package com.ur.swing.i18n;

/**
 * A marker base interface. 
 *
 */
public interface LocalizationResource {

	
}
