package com.ur.swing.g5;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalSliderUI;

/**
 * Slider delegate of the G5 look and feel: a rounded track outlined in the component colour, the
 * part up to the thumb filled in "Slider.trackColor", and the thumb images of the look and feel.
 */
public class URSliderUI extends MetalSliderUI {
    private static final int TRACK_THICKNESS = 8;

    protected Icon disabledHorizThumbIcon;
    protected Icon disabledVertThumbIcon;

    public static ComponentUI createUI(JComponent c) {
        return new URSliderUI();
    }

    @Override
    public void installUI(JComponent c) {
        super.installUI(c);
        disabledHorizThumbIcon = UIManager.getIcon("Slider.disabledHorizontalThumbIcon");
        if (disabledHorizThumbIcon == null) disabledHorizThumbIcon = horizThumbIcon;
        disabledVertThumbIcon = UIManager.getIcon("Slider.disabledVerticalThumbIcon");
        if (disabledVertThumbIcon == null) disabledVertThumbIcon = vertThumbIcon;
    }

    @Override
    public void paintThumb(Graphics g) {
        boolean horizontal = slider.getOrientation() == JSlider.HORIZONTAL;
        Icon icon;
        if (slider.isEnabled()) {
            icon = horizontal ? horizThumbIcon : vertThumbIcon;
        } else {
            icon = horizontal ? disabledHorizThumbIcon : disabledVertThumbIcon;
        }
        icon.paintIcon(slider, g, thumbRect.x, thumbRect.y);
    }

    @Override
    public void paintTrack(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        boolean horizontal = slider.getOrientation() == JSlider.HORIZONTAL;
        Rectangle track;
        Rectangle fill;
        int thumbMiddle;
        if (horizontal) {
            int y = thumbRect.y + (thumbRect.height - TRACK_THICKNESS) / 2;
            track = new Rectangle(trackRect.x, y, trackRect.width, TRACK_THICKNESS);
            thumbMiddle = thumbRect.x + thumbRect.width / 2;
            fill = drawInverted()
                    ? new Rectangle(thumbMiddle, y, track.x + track.width - thumbMiddle, TRACK_THICKNESS)
                    : new Rectangle(track.x, y, thumbMiddle - track.x, TRACK_THICKNESS);
        } else {
            int x = thumbRect.x + (thumbRect.width - TRACK_THICKNESS) / 2;
            track = new Rectangle(x, trackRect.y, TRACK_THICKNESS, trackRect.height);
            thumbMiddle = thumbRect.y + thumbRect.height / 2;
            fill = drawInverted()
                    ? new Rectangle(x, track.y, TRACK_THICKNESS, thumbMiddle - track.y)
                    : new Rectangle(x, thumbMiddle, TRACK_THICKNESS, track.y + track.height - thumbMiddle);
        }
        Color fillColor = slider.isEnabled() ? UIManager.getColor(G5LookAndFeel.SLIDER_TRACK_FILL_COLOR_UI_KEY) : G5LookAndFeel.DISABLED_BACKGROUND;
        if (fillColor == null) fillColor = slider.getForeground();
        g2.setColor(fillColor);
        g2.fillRoundRect(fill.x, fill.y, fill.width, fill.height, TRACK_THICKNESS, TRACK_THICKNESS);
        g2.setColor(slider.isEnabled() ? G5LookAndFeel.COMPONENT_BACKGROUND : G5LookAndFeel.DISABLED_BACKGROUND);
        g2.drawRoundRect(track.x, track.y, track.width - 1, track.height - 1, TRACK_THICKNESS, TRACK_THICKNESS);
        g2.dispose();
    }

    @Override
    public void paintFocus(Graphics g) {
        // A touch screen shows no focus ring.
    }
}
