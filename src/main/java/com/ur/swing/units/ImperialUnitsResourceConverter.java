/*
 * Swaps metric unit labels for imperial ones. It overrides the metric accessors and the keyed
 * lookup so that each returns the base class's matching imperial text, for example the mm text
 * becomes the inch text.
 */
package com.ur.swing.units;

import com.ur.swing.i18n.impl.UnitsResourceImpl;

import java.util.Locale;

@Deprecated 
class ImperialUnitsResourceConverter extends UnitsResourceImpl {

	public ImperialUnitsResourceConverter(Locale locale) {
		super(locale);
	}
	
	@Override
	public String unitMm() {
		return super.unitIn();
	}
	
	@Override
	public String unitKg() {
		return super.unitLb();
	}
	

	@Override
	public String unitDegC() {
		return super.unitDegF();
	}
	

	@Override
	public String unitN() {
		return super.unitLbForce();
	}
	

	@Override
	public String unitNm() {
		return super.unitLbft();
	}

	@Override
	public String unitMmS() {
		return super.unitInS();
	}

	@Override
	public String unitMmS2() {
		return super.unitInS2();
	}
	

	@Override
	public String unitKgMS() {
		return super.unitLbInS();
	}
	
	

	/**
	 * Only these seven keys are remapped; any other key, including null, goes to the base lookup.
	 */
	@Override
	public String get(String key) {

		if ("UNIT_mm".equals(key)) {
			return unitIn();
		}

		else if ("UNIT_kg".equals(key)) {
			return unitLb();
		}
		else if ("UNIT_deg_C".equals(key)) {
			return unitDegF();
		}
		else if ("UNIT_N".equals(key)) {
			return unitLbForce();

		}
		else if ("UNIT_Nm".equals(key)) {
			return unitLbft();
		}

		else if ("UNIT_mm_s".equals(key)) {
			return unitInS();
		} 
		
		else if ("UNIT_mm_s2".equals(key)) {
			return unitInS2();

		} 
		
				
		return super.get(key);

	}
}
