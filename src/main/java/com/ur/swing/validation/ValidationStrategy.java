package com.ur.swing.validation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Interface for validation strategies.
 */
public interface ValidationStrategy {

    /**
     * Shared stateless instances, used as defaults wherever a validator slot is not needed.
     */
    public static ValidationStrategy ALWAYS_VALID = new AlwaysValid();
    public static ValidationStrategy ALWAYS_INVALID = new AlwaysInvalid();

    /**
     * Determines if the unchecked string is valid.
     * @param uncheckedString - unchecked string
     * @return true if the string was validated.
     */
    public boolean isValid(String uncheckedString);
    /**
     * This is the error message which gets displayed to the user if the
     * uncheckedString is not valid.
     *
     * @param uncheckedString - the unchecked string which is not valid.
     * @return error message to be displayed to the user.
     */
    public String getErrorMessage(String uncheckedString);

    /**
     * Its message must never be shown, since isValid never fails.
     */
    static public class AlwaysValid implements ValidationStrategy {

        @Override
        public boolean isValid(String uncheckedString) {
            return true;
        }

        @Override
        public String getErrorMessage(String uncheckedString) {
            return "Should not be called";
        }
    }

    static public class AlwaysInvalid implements ValidationStrategy {

        @Override
        public boolean isValid(String uncheckedString) {
            return false;
        }

        @Override
        public String getErrorMessage(String uncheckedString) {
            return "This is always in error";
        }
    }

    /**
     * Strategy that simply wraps another strategy.
     */
    static public class ValidationWrapperStrategy implements ValidationStrategy {

        private ValidationStrategy strategy = ValidationStrategy.ALWAYS_VALID;

        public void setStrategy(ValidationStrategy strategy) {
            this.strategy = strategy;
        }

        @Override
        public boolean isValid(String uncheckedString) {
            return strategy.isValid(uncheckedString);
        }

        @Override
        public String getErrorMessage(String uncheckedString) {
            return strategy.getErrorMessage(uncheckedString);
        }
    }

    /**
     * Implements a chained execution of ValidationStrategies. If a
     * ValidationStrategy fails it's isValid method then the rest of the chain
     * is not executed and the error message of that strategy is returned. If
     * the full chain is executed, then it is assumed to be a success.
     */
    static public class Composite implements ValidationStrategy {

        private final List<ValidationStrategy> strategies = new ArrayList<>();
        /**
         * Set by the last isValid call; getErrorMessage relies on it, so the two calls must pair
         * up on one thread.
         */
        private ValidationStrategy failedStrategy;

        public Composite(ValidationStrategy... strategies) {
            this.strategies.addAll(Arrays.asList(strategies));
        }

        @Override
        public boolean isValid(String uncheckedString) {
            // Reset first so a passing check leaves no stale failing strategy.
            failedStrategy = null;
            for (ValidationStrategy each : strategies) {
                if (!each.isValid(uncheckedString)) {
                    failedStrategy = each;
                    return false;
                }
            }
            return true;
        }

        /**
         * Adds to the front of the ordered list, so the added strategy is
         * checked before the ones already present. Null is ignored.
         *
         * @param strategy
         */
        public void add(ValidationStrategy strategy) {
            if (strategy != null) {
                strategies.add(0, strategy);
            }
        }

        @Override
        public String getErrorMessage(String uncheckedString) {
            // Throws NullPointerException if isValid was never called or last returned true.
            return failedStrategy.getErrorMessage(uncheckedString);
        }
    }
}
