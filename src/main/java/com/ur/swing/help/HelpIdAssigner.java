package com.ur.swing.help;

/**
 * Assigns help IDs to components.
 */
public interface HelpIdAssigner {

}
