package com.ur.swing.g5;

import com.ur.swing.resources.ImageResource;

import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalRadioButtonUI;

/**
 * This class sets each of the necessary icons on the radio button
 * before returning a Metal radio button UI for it.
 *
 * This class sets the focus to not focusable.
 *
 *
 */
public class URRadioButtonUI {
    /**
     * Changes the passed radio button itself, setting its icons and making it non-focusable, then
     * returns a plain Metal UI. Pressed and rollover-selected states show the selected image.
     */
    public static ComponentUI createUI(JComponent c) {
        JRadioButton source = (JRadioButton)c;

        source.setIcon(ImageResource.radioUnselected());
        source.setPressedIcon(ImageResource.radioSelected());
        source.setRolloverIcon(ImageResource.radioUnselected());
        source.setRolloverSelectedIcon(ImageResource.radioSelected());
        source.setSelectedIcon(ImageResource.radioSelected());
        source.setFocusable(false);
        return MetalRadioButtonUI.createUI(c);
    }
}
