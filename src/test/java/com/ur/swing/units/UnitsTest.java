/*
 * Checks Units' conversions, unit texts and length converters under the US and METRIC unit types.
 * The unit type is global, so each test sets it first and the @After puts METRIC back.
 */
package com.ur.swing.units;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ur.math.Length;
import com.ur.swing.LogRecords;


import org.junit.After;
import org.junit.Test;

public class UnitsTest {

	@After
	public void metric() {
		Units.setUnitType(UnitType.METRIC);
	}

	@Test
	public void usShowsInchesAndPounds() {
		Units.setUnitType(UnitType.US);
		// 0.0254 m is one inch, so US shows "1.0" while metric shows "25.4" mm. Likewise
		// 2.20462262 lb is 1 kg.
		assertEquals("1.0", Units.convert_from_m(0.0254));
		assertEquals(1.0, Units.convert_to_kg(2.20462262), 1e-9);
		assertEquals("in", Units.getMetersConverter().getUnit());
		assertEquals("lb", Units.getText("UNIT_kg"));
		ValueConverter<String, Length> length = UnitsValueConverterFactory.getLengthConverter();
		assertEquals(0.0254, length.fromGui("1").getIn(Length.Unit.SI), 1e-12);
		assertEquals("in", length.getUnit());
	}

	@Test
	public void metricShowsMillimetres() {
		Units.setUnitType(UnitType.METRIC);
		assertEquals("25.4", Units.convert_from_m(0.0254));
		// Metric length text is in millimetres, so "1500" becomes 1.5 m.
		assertEquals(1.5, Units.convert_to_m("1500"), 1e-12);
		assertEquals("mm", Units.getText().unitMm());
		assertEquals("°C", Units.getText("UNIT_deg_C"));
		assertEquals("m", UnitsValueConverterFactory.getLengthConverter(true).getUnit());
		assertEquals("rad/s²", UnitsValueConverterFactory.getAngularAccelerationConverter(true).getUnit());
		// Empty text converts to a length of 0 rather than failing.
		assertEquals(0.0, UnitsValueConverterFactory.getLengthConverter().fromGui("").getIn(Length.Unit.MM), 0.0);
	}

	@Test
	public void unknownKeyIsLoggedAndQuoted() {
		Units.setUnitType(UnitType.METRIC);
		// LogRecords captures log records while it is open, and try-with-resources closes it. The
		// unknown key comes back quoted, and the first record names it.
		try (LogRecords log = new LogRecords()) {
			assertEquals("'UNIT_none'", Units.getText("UNIT_none"));
			assertTrue(log.records.get(0).getMessage().contains("UNIT_none"));
		}
	}
}
