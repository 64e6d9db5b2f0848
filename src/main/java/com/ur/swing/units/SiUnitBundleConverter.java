/*
 * Relabels the millimetre-based and millisecond unit texts with the base SI texts for metre, m/s,
 * m/s² and second by delegating to the parent accessors; every other label is left unchanged.
 */
package com.ur.swing.units;

import com.ur.swing.i18n.impl.UnitsResourceImpl;

import java.util.Locale;

@Deprecated
public class SiUnitBundleConverter extends UnitsResourceImpl {

	public SiUnitBundleConverter(Locale locale) {
		super(locale);
	}

	@Override
	public String unitMm() {
		return super.unitM();
	}
	
	@Override
	public String unitMmS() {
		return super.unitMS();
	}
	
	@Override
	public String unitMmS2() {
		return super.unitMS2();
	}



	@Override
	public String unitMs() {
		return super.unitS();
	}

}
