/*
 * Supplies the look and feel and screen resolution for the GUI.
 */
package com.ur.swing;

import java.awt.Dimension;

import javax.swing.LookAndFeel;

public interface Skin {

    LookAndFeel getLookAndFeel();

    Dimension getResolution();
}
