/*
 * A matte border that paints in one colour while its component is enabled and in another while it
 * is disabled, by setting the inherited color field just before each paint.
 */
package com.ur.swing.g5;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.border.MatteBorder;

public class EnablementMatteBorder extends MatteBorder {
    private Color enableColor;
    private Color disableColor;

    public EnablementMatteBorder( int top, int left, int bottom, int right, Color enableColor, Color disableColor ){
        // The enabled colour also seeds MatteBorder, so the border reports that colour until its
        // first paint.
        super(top, left, bottom, right, enableColor);
        this.enableColor = enableColor;
        this.disableColor = disableColor;
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        color = c.isEnabled() == true ? enableColor : disableColor ;
        super.paintBorder( c, g, x, y, width, height );
    }
}
