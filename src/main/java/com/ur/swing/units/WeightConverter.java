/*
 * Converts a weight between the text in a Swing field and a Weight model value. Both directions
 * pick the unit the same way: SI when forced, otherwise pounds if the shared unit type is US, else
 * kilograms.
 */
package com.ur.swing.units;

import com.ur.lang.DecimalFormatFactory;
import com.ur.lang.PrimitiveUtils;
import com.ur.math.Weight;

import java.text.Format;

@Deprecated
class WeightConverter implements ValueConverter<String, Weight> {

    private final boolean forceSiUnits;

    WeightConverter(boolean forceSiUnits) {
        this.forceSiUnits = forceSiUnits;
    }

    @Override
    public Weight fromGui(String guiValue) {
        // 0.0 is the default passed for text that parseDouble cannot read.
        double value = PrimitiveUtils.parseDouble(guiValue, 0.0);
        if (forceSiUnits) {
            return Weight.from(value, Weight.Unit.SI);
        } else if (UnitsValueConverterFactory.unitType.isUS()) {
            return Weight.from(value, Weight.Unit.LBS);
        } else {
            return Weight.from(value, Weight.Unit.KG);
        }
    }

    @Override
    public String fromModel(Weight modelValue) {
        if (forceSiUnits) {
            // Concatenating an empty string gives Java's default double text, e.g. 2.5 becomes
            // "2.5"; the format from getFormat is not applied here.
            return modelValue.getIn(Weight.Unit.SI) + "";
        } else if (UnitsValueConverterFactory.unitType.isUS()) {
            return modelValue.getIn(Weight.Unit.LBS) + "";
        } else {
            return modelValue.getIn(Weight.Unit.KG) + "";
        }
    }

    /**
     * @return the unit of the value converted (#, kg, etc.).
     */
    @Override
    public String getUnit() {
        if (forceSiUnits) {
            return Units.getSiText().unitKg();
        } else {
            return Units.getText().unitKg();
        }
    }

    /**
     * @return a format which can be used for UI formatting.
     */
    @Override
    public Format getFormat() {
        // A new format is built on each call; the pattern keeps at least one integer digit and
        // exactly two decimals.
        return DecimalFormatFactory.createHalfEvenDecimalFormat("##0.00");
    }

}
