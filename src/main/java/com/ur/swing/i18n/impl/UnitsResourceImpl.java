package com.ur.swing.i18n.impl;

import com.ur.lang.resources.UTF8Control;
import com.ur.swing.i18n.UnitsResource;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Reads unit labels from a UTF-8 resource bundle. The typed getters return "!key!" for a missing
 * key; get(key) throws, so that Units.getText(key) can log it.
 */
public class UnitsResourceImpl implements UnitsResource {

	private static final String FILE_NAME = "i18n/units_translation";
	private final ResourceBundle resource;

	public UnitsResourceImpl(Locale locale) {
		resource = ResourceBundle.getBundle(FILE_NAME, locale, new UTF8Control());
	}

	@Override
	public String get(String key) {
		return resource.getString(key);
	}

	private String text(String key) {
		try {
			return resource.getString(key);
		} catch (Exception e) {
			return "!" + key + "!";
		}
	}

	@Override
	public String unitDegS() { return text("UNIT_deg_s"); }

	@Override
	public String unitDegS2() { return text("UNIT_deg_s2"); }

	@Override
	public String unitDegrees() { return text("UNIT_deg"); }

	@Override
	public String unitKg() { return text("UNIT_kg"); }

	@Override
	public String unitKgMS() { return text("UNIT_kg_m_s"); }

	@Override
	public String unitMS() { return text("UNIT_m_s"); }

	@Override
	public String unitMS2() { return text("UNIT_m_s2"); }

	@Override
	public String unitMm() { return text("UNIT_mm"); }

	@Override
	public String unitMmS() { return text("UNIT_mm_s"); }

	@Override
	public String unitMmS2() { return text("UNIT_mm_s2"); }

	@Override
	public String unitMs() { return text("UNIT_ms"); }

	@Override
	public String unitN() { return text("UNIT_N"); }

	@Override
	public String unitNm() { return text("UNIT_Nm"); }

	@Override
	public String unitRad() { return text("UNIT_rad"); }

	@Override
	public String unitRadS() { return text("UNIT_rad_s"); }

	@Override
	public String unitRadS2() { return text("UNIT_rad_s2"); }

	@Override
	public String unitW() { return text("UNIT_W"); }

	public String unitDegC() { return text("UNIT_deg_C"); }

	public String unitDegF() { return text("UNIT_deg_F"); }

	public String unitIn() { return text("UNIT_in"); }

	public String unitInS() { return text("UNIT_in_s"); }

	public String unitInS2() { return text("UNIT_in_s2"); }

	public String unitLb() { return text("UNIT_lb"); }

	public String unitLbForce() { return text("UNIT_lbf"); }

	public String unitLbInS() { return text("UNIT_lb_in_s"); }

	public String unitLbft() { return text("UNIT_lbft"); }

	public String unitM() { return text("UNIT_m"); }

	public String unitS() { return text("UNIT_s"); }
}
