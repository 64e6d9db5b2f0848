package com.ur.swing.validation;

/**
 * A validator that can correct the value it checks.
 */
public interface AutoCorrectionValidator {

}
