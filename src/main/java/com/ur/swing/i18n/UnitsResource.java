package com.ur.swing.i18n;

import com.ur.lang.resources.Key;

import org.osgi.annotation.versioning.ProviderType;

/**
 * Unit labels shown next to values, one method per key plus lookup by raw key.
 */
@ProviderType
public interface UnitsResource extends LocalizationResource {
	/**
	 * Looks a unit label up by its raw key, e.g. "UNIT_mm".
	 */
	String get(String key);

	@Key("UNIT_deg_s")
	String unitDegS();

	@Key("UNIT_deg_s2")
	String unitDegS2();

	@Key("UNIT_deg")
	String unitDegrees();

	@Key("UNIT_kg")
	String unitKg();

	@Key("UNIT_kg_m_s")
	String unitKgMS();

	@Key("UNIT_m_s")
	String unitMS();

	@Key("UNIT_m_s2")
	String unitMS2();

	@Key("UNIT_mm")
	String unitMm();

	@Key("UNIT_mm_s")
	String unitMmS();

	@Key("UNIT_mm_s2")
	String unitMmS2();

	@Key("UNIT_ms")
	String unitMs();

	@Key("UNIT_N")
	String unitN();

	@Key("UNIT_Nm")
	String unitNm();

	@Key("UNIT_rad")
	String unitRad();

	@Key("UNIT_rad_s")
	String unitRadS();

	@Key("UNIT_rad_s2")
	String unitRadS2();

	@Key("UNIT_W")
	String unitW();
}
