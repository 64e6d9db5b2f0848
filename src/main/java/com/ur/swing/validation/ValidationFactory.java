package com.ur.swing.validation;

import com.ur.lang.StringUtils;
import com.ur.swing.SwingLanguagePack;
import com.ur.swing.i18n.TextResource;

/**
 * The stock validation rules, with the error texts of {@link TextResource}. The number rules let a
 * blank text pass, so that fields which allow an empty value can be left empty; whether blank is
 * allowed is decided by the field.
 */
public class ValidationFactory {

    private ValidationFactory() {
    }

    public static ValidationStrategy getNumberValidator() {
        return new NumberValidator() {
            @Override
            protected boolean isValid(double value) {
                // Accepts any finite number; NumberValidator has already rejected non-numbers, NaN
                // and infinities.
                return true;
            }

            @Override
            public String getErrorMessage(String uncheckedString) {
                return text().notANumber();
            }
        };
    }

    public static ValidationStrategy getWholeNumberValidator() {
        return new NumberValidator() {
            @Override
            protected boolean isValid(double value) {
                // "3" and "3.0" pass and "3.5" fails; very large values such as "1e20" are
                // integral and pass.
                return value == Math.rint(value);
            }

            @Override
            public String getErrorMessage(String uncheckedString) {
                return text().notAWholeNumber();
            }
        };
    }

    /**
     * Zero counts as positive: what the rule rejects is a negative value.
     */
    public static ValidationStrategy getPositiveNumberValidator() {
        return new NumberValidator() {
            @Override
            protected boolean isValid(double value) {
                // -0.0 >= 0 holds, so "-0" passes too.
                return value >= 0;
            }

            @Override
            public String getErrorMessage(String uncheckedString) {
                return text().errorPleaseEnterAPositiveInteger();
            }
        };
    }

    /**
     * Four dot-separated numbers from 0 to 255, e.g. "192.168.0.1"; blank passes.
     */
    public static ValidationStrategy getIpAddressValidator() {
        return new ValidationStrategy() {
            @Override
            public boolean isValid(String uncheckedString) {
                if (StringUtils.isNullOrOnlyWhitespace(uncheckedString)) {
                    return true;
                }
                // Limit -1 keeps trailing empty parts: "1.2.3.4." gives five parts and fails,
                // where a plain split would give four and pass.
                String[] parts = uncheckedString.trim().split("\\.", -1);
                if (parts.length != 4) {
                    return false;
                }
                for (String part : parts) {
                    // At most three digits keeps parseInt from overflowing and rejects signs and
                    // empty parts; leading zeros such as "010" still pass.
                    if (!part.matches("\\d{1,3}") || Integer.parseInt(part) > 255) {
                        return false;
                    }
                }
                return true;
            }

            @Override
            public String getErrorMessage(String uncheckedString) {
                // The address rule reuses the not-a-number text.
                return text().notANumber();
            }
        };
    }

    /**
     * Rejects blank text without a message, so the field is coloured but no balloon shows.
     */
    public static ValidationStrategy getCannotBeEmptyValidatorNoErrorMessage() {
        return new ValidationStrategy() {
            @Override
            public boolean isValid(String uncheckedString) {
                return !StringUtils.isNullOrOnlyWhitespace(uncheckedString);
            }

            @Override
            public String getErrorMessage(String uncheckedString) {
                return "";
            }
        };
    }

    private static TextResource text() {
        return SwingLanguagePack.getTextResource();
    }

    /**
     * Valid when the text is blank, or a finite number that the subclass accepts.
     */
    private abstract static class NumberValidator implements ValidationStrategy {

        @Override
        public boolean isValid(String uncheckedString) {
            if (StringUtils.isNullOrOnlyWhitespace(uncheckedString)) {
                return true;
            }
            try {
                // parseDouble also accepts "NaN", "Infinity" and suffixes like "5d"; "1e400"
                // overflows to infinity and is rejected below.
                double value = Double.parseDouble(uncheckedString.trim());
                return !Double.isInfinite(value) && !Double.isNaN(value) && isValid(value);
            } catch (NumberFormatException e) {
                return false;
            }
        }

        protected abstract boolean isValid(double value);
    }
}
