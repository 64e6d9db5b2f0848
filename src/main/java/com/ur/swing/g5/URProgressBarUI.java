package com.ur.swing.g5;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Area;

import javax.swing.JComponent;
import javax.swing.JProgressBar;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicProgressBarUI;

/**
 * Rounded progress bar of the G5 look and feel: the bar is filled with "ProgressBar.fillColor"
 * and the done part with the bar's foreground.
 */
public class URProgressBarUI extends BasicProgressBarUI {

    public URProgressBarUI() {
        super();
    }

    public static ComponentUI createUI(JComponent c) {
        return new URProgressBarUI();
    }

    /**
     * The given rectangle cut to the current clip (the whole rectangle when there is no clip).
     */
    protected Shape calculateIntersectionClip(int x, int y, int w, int h, Shape clip) {
        Rectangle rectangle = new Rectangle(x, y, w, h);
        if (clip == null) {
            return rectangle;
        }
        Area result = new Area(clip);
        result.intersect(new Area(rectangle));
        return result;
    }

    @Override
    protected void paintDeterminate(Graphics g, JComponent c) {
        Insets b = progressBar.getInsets();
        int width = progressBar.getWidth() - (b.left + b.right);
        int height = progressBar.getHeight() - (b.top + b.bottom);
        if (!(g instanceof Graphics2D) || width <= 0 || height <= 0) {
            return;
        }
        int amountFull = getAmountFull(b, width, height);
        if (progressBar.getOrientation() == JProgressBar.HORIZONTAL) {
            int x = c.getComponentOrientation().isLeftToRight() ? b.left : b.left + width - amountFull;
            paintBar((Graphics2D) g, b, width, height, new Rectangle(x, b.top, amountFull, height));
        } else {
            paintBar((Graphics2D) g, b, width, height, new Rectangle(b.left, b.top + height - amountFull, width, amountFull));
        }
        if (progressBar.isStringPainted()) {
            paintString(g, b.left, b.top, width, height, amountFull, b);
        }
    }

    @Override
    protected void paintIndeterminate(Graphics g, JComponent c) {
        Insets b = progressBar.getInsets();
        int width = progressBar.getWidth() - (b.left + b.right);
        int height = progressBar.getHeight() - (b.top + b.bottom);
        if (!(g instanceof Graphics2D) || width <= 0 || height <= 0) {
            return;
        }
        boxRect = getBox(boxRect);
        if (boxRect != null) {
            paintBar((Graphics2D) g, b, width, height, boxRect);
        }
        if (progressBar.isStringPainted()) {
            paintString(g, b.left, b.top, width, height, 0, b);
        }
    }

    /**
     * Paints the rounded bar and, clipped to the done part, the rounded fill over it.
     */
    private void paintBar(Graphics2D g2, Insets b, int width, int height, Rectangle done) {
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        int arc = Math.min(width, height);
        g2.setColor(UIManager.getColor("ProgressBar.fillColor"));
        g2.fillRoundRect(b.left, b.top, width, height, arc, arc);

        Shape origClip = g2.getClip();
        g2.setClip(calculateIntersectionClip(done.x, done.y, done.width, done.height, origClip));
        g2.setColor(progressBar.getForeground());
        g2.fillRoundRect(b.left, b.top, width, height, arc, arc);
        g2.setClip(origClip);
    }
}
