/*
 * Paints a rounded DualValueProgressBar with its progress fill and an upper-limit marker.
 * paintDeterminate sizes the bar inside the border insets and gets the progress length from
 * getAmountFull and the marker offset from getUpperLimitAmountFull. For horizontal bars it then
 * draws a background capsule, the same capsule clipped to the progress length, and a three-pixel
 * red bar at the limit. The vertical branch draws only the background and the fill, with the fill
 * growing upward from the bottom. When enabled, the progress string is painted last, over
 * everything.
 */
package com.ur.swing.g5;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Shape;

import javax.swing.BoundedRangeModel;
import javax.swing.JComponent;
import javax.swing.JProgressBar;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

public class DualValueProgressBarUI extends URProgressBarUI {

    public static ComponentUI createUI(JComponent jc) {
        return new DualValueProgressBarUI();
    }

    /**
     * Returns the pixel length along the bar that matches the limit's share of the range; for
     * example, width 300 with min 0, max 200 and limit 50 gives round(300 * 0.25) = 75. The cast
     * means only DualValueProgressBar is supported.
     */
    protected int getUpperLimitAmountFull(Insets b, int width, int height) {
        int baseLength = 0;
        int upperLimitLength = 0;

        // Stays at 0 if min = max
        BoundedRangeModel brm = progressBar.getModel();
        // With a zero range the percentage would divide by zero, so the length stays 0.
        if (brm.getMaximum() - brm.getMinimum() != 0) {
            if (progressBar.getOrientation() == JProgressBar.HORIZONTAL) {
                baseLength = width;
                upperLimitLength = (int) Math.round(baseLength * (((DualValueProgressBar)progressBar).getUpperLimitPercentComplete()));
            } else {
                baseLength = height;
                upperLimitLength = (int) Math.round(baseLength * (((DualValueProgressBar)progressBar).getPercentComplete()));
            }
        }
        return upperLimitLength;
    }

    public void paintDeterminate(Graphics g, javax.swing.JComponent c) {
        // The painting relies on Graphics2D for its antialiasing hint; any other Graphics gets
        // nothing painted.
        if (!(g instanceof Graphics2D)) {
            return;
        }

        Graphics2D g2 = (Graphics2D)g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        Insets b = progressBar.getInsets(); // area for border
        int barRectWidth = progressBar.getWidth() - (b.right + b.left);
        int barRectHeight = progressBar.getHeight() - (b.top + b.bottom);

        // A bar with no room left inside its insets is not painted.
        if (barRectWidth <= 0 || barRectHeight <= 0) {
            return;
        }

        // amount of progress to draw
        int amountFull = getAmountFull(b, barRectWidth, barRectHeight);
        int upperLimitAmountFull = getUpperLimitAmountFull(b, barRectWidth, barRectHeight);

        if (progressBar.getOrientation() == JProgressBar.HORIZONTAL) {
            if (!c.getComponentOrientation().isLeftToRight()) {
                throw new RuntimeException("Not implemented yet!!");
            }

            // Corner arcs as wide as the bar is tall give both ends full semicircles.
            int sphereSize = barRectHeight;

            // Background bar
            g2.setColor( UIManager.getColor("ProgressBar.fillColor") );
            g2.fillRoundRect(b.left, b.top, barRectWidth + 1, barRectHeight, sphereSize, sphereSize);

            // Progress fill
            Shape origClip = g2.getClip();

            // The whole capsule is filled but clipped to its first amountFull pixels, so the left
            // end stays round while the right end is cut at the progress point. The old clip is
            // then restored so later painting, such as the string, is not cut.
            g2.setClip( calculateIntersectionClip(b.left, b.top, amountFull, barRectHeight, origClip) );
            g2.setColor( progressBar.getForeground() );
            g2.fillRoundRect(b.left + 1, b.top + 1, barRectWidth - 1, barRectHeight - 1, sphereSize - 1, sphereSize - 1);
            g2.setClip(origClip);

            // Draw the upper limit
            g2.setColor( Color.RED );
            // The marker x position is measured from the left inset, like the fill.
            g2.fillRect(b.left + upperLimitAmountFull, b.top, 3, barRectHeight);


        } else {
            // DUAL not in vertical yet
            int sphereSize = barRectWidth;

            g2.setColor( UIManager.getColor("ProgressBar.fillColor") );
            g2.fillRoundRect( b.left, b.top, barRectWidth + 1, barRectHeight + 1, sphereSize, sphereSize );

            Shape clip = g2.getClip();
            // The clip starts amountFull pixels above the bottom, so the fill grows upward; for
            // example, height 200 and amountFull 50 put its top at b.top + 150.
            g2.setClip( calculateIntersectionClip(b.left + 1, (barRectHeight - amountFull) + b.top, barRectWidth - 1, barRectHeight, clip) );
            g2.setColor( progressBar.getForeground() );
            g2.fillRoundRect( b.left + 1, b.top + 1, barRectWidth - 1, barRectHeight - 1, sphereSize - 1, sphereSize - 1 );
            g2.setClip( clip );
        } // (progressBar.getOrientation() == JProgressBar.HORIZONTAL)

        // Drawn after the fill so the text stays on top of it.
        if (progressBar.isStringPainted()) {
            paintString(g, b.left, b.top + 1, barRectWidth, barRectHeight, amountFull, b);
        }
    }

}
