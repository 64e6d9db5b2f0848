package com.ur.swing.g5;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.border.LineBorder;

/**
 * A line border whose short sides are half circles, as around the progress bar.
 */
public class RoundedEndsLineBorder extends LineBorder {

    public RoundedEndsLineBorder(Color color, int thickness) {
        super(color, thickness, true);
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(lineColor);
        for (int i = 0; i < thickness; i++) {
            int w = width - 2 * i - 1;
            int h = height - 2 * i - 1;
            int arc = Math.min(w, h);
            g2.drawRoundRect(x + i, y + i, w, h, arc, arc);
        }
        g2.dispose();
    }
}
