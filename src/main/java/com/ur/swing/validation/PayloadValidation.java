package com.ur.swing.validation;

/**
 * Supplies the auto-correcting validator for the payload text box, chosen by unit system and
 * actuator state.
 */
public interface PayloadValidation {

    /**
     * Get a validator to validate the Payload text box.
     *
     * @param imperial    units if true
     * @param actuatorOff actuator-off flag
     * @return validator for payload text box
     */
    public AutoCorrectionValidator getPayloadValidator(final boolean imperial, final boolean actuatorOff);

}
