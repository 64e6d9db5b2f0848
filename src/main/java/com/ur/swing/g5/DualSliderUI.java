/*
 * Paints a Metal slider for DualValueSlider with two extra markers, an indicator value and an
 * upper limit, and keeps the thumb from being dragged past that limit. createUI marks the slider
 * as filled and installUI picks the disabled thumb icons. paintThumb first calls paintIndicator to
 * draw the marker bars and their track strips, then draws the thumb icon on top. setThumbLocation
 * moves any thumb position whose value exceeds the limit back to the limit's position, using the
 * same centre-to-left-edge conversion that paintIndicator uses. paintTrack draws a rounded outline
 * and fill in coordinates shifted to the track rectangle.
 */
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
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalSliderUI;

public class DualSliderUI extends MetalSliderUI {
    /**
     * Read once when the class loads, so a later change to this UIManager entry does not reach any
     * slider.
     */
    private static final Color FILL_COLOR = UIManager.getColor("Slider.trackColor");
    private static final Color OUTLINE_COLOR = G5LookAndFeel.COMPONENT_BACKGROUND;
    private static final int INDICATOR_THICKNESS = 3;
    /**
     * Inset on each side of the vertical strips from the track rectangle's edges.
     */
    private static final int THUMB_TO_TRACK_BAR = 5;

    /**
     * Thumb icons shown while the slider is disabled; when the UIManager has none, the enabled
     * Metal icons are used instead.
     */
    protected Icon disableVertThumbIcon;
    protected Icon disableHorizThumbIcon;

    public static ComponentUI createUI(JComponent c) {
        // Because of this cast, the UI can only be created for a DualValueSlider; any other
        // component raises ClassCastException.
        DualValueSlider slider = (DualValueSlider)c;
        // Set before the UI is installed, so MetalSliderUI.installUI reads it and turns on
        // filledSlider, which paintTrack checks.
        slider.putClientProperty("JSlider.isFilled", Boolean.TRUE);
        return new DualSliderUI();
    }

    public void installUI(JComponent c) {
        super.installUI(c);

        disableHorizThumbIcon = UIManager.getIcon("Slider.disabledHorizontalThumbIcon");
        if (disableHorizThumbIcon == null) disableHorizThumbIcon = MetalSliderUI.horizThumbIcon;

        disableVertThumbIcon = UIManager.getIcon("Slider.disabledVerticalThumbIcon");
        if (disableVertThumbIcon == null) disableVertThumbIcon = MetalSliderUI.vertThumbIcon;
    }

    public void paintThumb(Graphics g){
        // Painted before the icon so that the thumb covers the indicator and limit bars where they
        // overlap.
        paintIndicator(g);

        Rectangle knobBounds = thumbRect;
        // Icons paint at their own origin, so the graphics origin is moved to the thumb's corner
        // and then moved back, leaving it as the caller passed it.
        g.translate(knobBounds.x, knobBounds.y);

        if ( slider.getOrientation() == JSlider.HORIZONTAL ) {
            Icon hIcon = slider.isEnabled() ? horizThumbIcon : disableHorizThumbIcon;
            // The -2 draws the icon two pixels above the top of the thumb rectangle.
            hIcon.paintIcon(slider, g, 0, -2);
        } else {
            Icon vIcon = slider.isEnabled() ? vertThumbIcon : disableVertThumbIcon;
            vIcon.paintIcon(slider, g, 0, -2);
        }

        g.translate(-knobBounds.x, -knobBounds.y);
    }

    public void setThumbLocation(int x, int y) {
        DualValueSlider slider = (DualValueSlider)this.slider;

        if ( slider.getOrientation() == JSlider.HORIZONTAL ) {
            // The limit is tested at the thumb's centre, not its left edge. For example, x 100
            // with a 16-pixel thumb tests the value at x 108; if that value is over the limit, x
            // becomes the left edge for the limit value.
            int thumbMiddle = x + thumbRect.width/2;

            if (slider.exceedsLimit( valueForXPosition(thumbMiddle) )){
                x = xThumbPositionForValue( slider.getUpperLimit() );
            }
        } else {
            int thumbMiddle = y + thumbRect.height/2;

            if (slider.exceedsLimit( valueForYPosition(thumbMiddle) )){
                y = yThumbPositionForValue( slider.getUpperLimit() );
            }
        }

        // The adjusted position then goes through the normal Metal update, so the old and new
        // thumb areas are repainted as usual.
        super.setThumbLocation(x, y);
    }

    private int xThumbPositionForValue(int value){
        // xPositionForValue gives the thumb's centre for a value, and subtracting half the width
        // gives its left edge; for example, centre 150 with width 16 gives 142.
        return xPositionForValue(value) - thumbRect.width/2;
    }

    private int yThumbPositionForValue(int value){
        return yPositionForValue(value) - thumbRect.height/2;
    }

    private void paintIndicator(Graphics g){
        DualValueSlider slider = (DualValueSlider)this.slider;

        // Vertical position of the horizontal strips, taken from the track width minus two; the
        // thickness of 7 matches the fill height used in paintTrack.
        int trackTop = getTrackWidth() - 2;
        int trackThickness = 7;

        if ( slider.getOrientation() == JSlider.HORIZONTAL ) {
            if ( slider.isIndicatorVisible() ) {
                g.setColor( slider.getIndicatorColor() );

                // Left edge of a thumb resting at the indicator value, less one pixel. The bar
                // spans the thumb's height, and the strip before it runs from the track start for
                // this many pixels.
                int indicatorStart = xThumbPositionForValue( slider.getIndicatorValue() ) - 1;

                // Drawing the indicator
                g.fillRect( trackRect.x + indicatorStart, thumbRect.y, INDICATOR_THICKNESS, thumbRect.height - 2 );

                // Drawing the filler
                g.fillRect( trackRect.x, trackTop, indicatorStart, trackThickness );
            }

            if ( slider.hasUpperLimit() ) {
                g.setColor( slider.getUpperLimitColor() );

                // fillerStart is the first pixel after the three-pixel limit bar. The strip from
                // there extends toward the thumb position for the maximum and ends in a
                // half-circle arc.
                int indicatorStart = xThumbPositionForValue( slider.getUpperLimit() ) - 1;
                int fillerStart = indicatorStart + INDICATOR_THICKNESS;

                // Drawing the indicator
                g.fillRect( trackRect.x + indicatorStart, thumbRect.y, INDICATOR_THICKNESS, thumbRect.height - 2 );

                // Drawing the filler
                g.fillRect( trackRect.x + fillerStart, trackTop, xThumbPositionForValue( slider.getMaximum() ) - fillerStart - INDICATOR_THICKNESS - 1, trackThickness );
                g.fillArc( trackRect.x + indicatorStart + xThumbPositionForValue( slider.getMaximum() ) - fillerStart - INDICATOR_THICKNESS - 2, trackTop, 8, 7, 90, -180 );
            }

        } else {
            if ( slider.isIndicatorVisible() ) {
                g.setColor( slider.getIndicatorColor() );

                // In a vertical slider larger values sit higher, so the indicator strip runs from
                // just below its bar down to the thumb position for value 0.
                int indicatorStart = yThumbPositionForValue( slider.getIndicatorValue() ) - 1;
                int fillerStart = indicatorStart + INDICATOR_THICKNESS;

                // Drawing the indicator
                g.fillRect( thumbRect.x, trackRect.y + indicatorStart, thumbRect.width, INDICATOR_THICKNESS );

                // Drawing the filler
                g.fillRect( trackRect.x + THUMB_TO_TRACK_BAR, trackRect.y + fillerStart, trackRect.width - THUMB_TO_TRACK_BAR*2, yThumbPositionForValue(0) - fillerStart );
            }

            if ( slider.hasUpperLimit() ) {
                g.setColor( slider.getUpperLimitColor() );

                // The limit strip covers the area from the track's top down to the limit bar,
                // which is the part holding values beyond the limit.
                int indicatorStart = yThumbPositionForValue( slider.getUpperLimit() ) - 1;

                // Drawing the indicator
                g.fillRect( thumbRect.x, trackRect.y + indicatorStart, thumbRect.width, INDICATOR_THICKNESS );

                // Drawing the filler
                g.fillRect( trackRect.x + THUMB_TO_TRACK_BAR, trackRect.y, trackRect.width - THUMB_TO_TRACK_BAR*2, indicatorStart );
            }
        }
    }

    /**
     * Everything below is drawn relative to trackRect after the translate, and the origin is
     * restored at the end.
     */
    public void paintTrack(Graphics g) {
        boolean drawEnabled = slider.isEnabled();

        Color shadowColor = MetalLookAndFeel.getControlShadow();
        Color fullColor = slider.getForeground();
        boolean leftToRight = slider.getComponentOrientation().isLeftToRight();

        g.translate(trackRect.x, trackRect.y);

        int trackLeft = 0;
        int trackTop = 0;
        int trackRight = 0;
        int trackBottom = 0;
        int trackThickness = 7;
        // A disabled slider draws its outline in the look and feel's disabled background colour.
        Color outlineColor = drawEnabled ? OUTLINE_COLOR : G5LookAndFeel.DISABLED_BACKGROUND;

        // Draw the track
        if ( slider.getOrientation() == JSlider.HORIZONTAL ) {
            // A horizontal track sits at the bottom of the track rectangle, above the thumb
            // overhang, and is getTrackWidth() tall.
            trackBottom = (trackRect.height - 1) - getThumbOverhang();
            trackTop = trackBottom - (getTrackWidth());
            trackRight = trackRect.width - 1;
        } else {
            // A vertical track sits on the right side in left-to-right layouts and on the left
            // side otherwise, and each case leaves room for the thumb overhang.
            if ( leftToRight ) {
                trackLeft = (trackRect.width - getThumbOverhang()) - getTrackWidth();
                trackRight = (trackRect.width - getThumbOverhang()) - 1;
            } else {
                trackLeft = getThumbOverhang();
                trackRight = (getThumbOverhang() + getTrackWidth()) - 1;
            }
            trackBottom = (trackRect.height - 1);
        }

        g.setColor(outlineColor);

        // Draw the bar
        //Side joints
        ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // The outline is a capsule. A 12-pixel left half-circle starts at 90 degrees and sweeps
        // 180 counter-clockwise. Two straight edges are inset 5 pixels from each end. A right
        // half-circle sweeps 180 clockwise.
        g.drawArc(trackLeft-1, trackTop - 2, 12, 12, 90, 180);

        // Side lines
        g.drawLine(trackLeft + 5, trackTop - 2, trackRight - 5, trackTop - 2);
        g.drawLine(trackLeft + 5, trackBottom, trackRight - 5, trackBottom);

        g.drawArc(trackRight - 10, trackTop - 2, 12, 12, 90, -180);

        // Fill (part below the slider)
        if ( filledSlider ) {
            int middleOfThumb = 0;
            int fillTop = 0;
            int fillLeft = 0;
            int fillBottom = 0;
            int fillRight = 0;

            Color fillColor = drawEnabled ? FILL_COLOR : G5LookAndFeel.DISABLED_BACKGROUND;

            if ( slider.getOrientation() == JSlider.HORIZONTAL ) {
                // thumbRect is in slider coordinates while drawing is offset by trackRect, so the
                // track's x is subtracted. For example, trackRect.x 10 and a 20-wide thumb at 110
                // give a fill end of 110.
                middleOfThumb = thumbRect.x + (thumbRect.width / 2);
                middleOfThumb -= trackRect.x; // To compensate for the g.translate()
                fillTop = trackTop + 1;
                fillBottom = trackBottom - 2;

                // drawInverted swaps which side counts as below the thumb, so the fill then runs
                // from the thumb to the far end.
                if ( !drawInverted() ) {
                    fillLeft = trackLeft + 1;
                    fillRight = middleOfThumb;
                } else {
                    fillLeft = middleOfThumb;
                    fillRight = trackRight - 2;
                }
            } else {
                middleOfThumb = thumbRect.y + (thumbRect.height / 2);
                middleOfThumb -= trackRect.y; // To compensate for the g.translate()
                fillLeft = trackLeft + 1;
                fillRight = trackRight - 2;

                if ( !drawInverted() ) {
                    // When not inverted, a vertical slider's minimum is at the bottom, so the fill
                    // runs from the thumb centre downward.
                    fillTop = middleOfThumb;
                    fillBottom = trackBottom - 2;
                } else {
                    fillTop = trackTop + 1;
                    fillBottom = middleOfThumb;
                }
            }

            //Draw the filler
            g.setColor(fillColor);
            // The oval forms the rounded start cap. The rectangle begins trackThickness - 1 pixels
            // further along, so it overlaps the oval rather than squaring off the cap's curve.
            g.fillOval(trackLeft + 2, trackTop + 1, trackThickness, trackThickness);
            g.fillRect(fillLeft + trackThickness - 1, fillTop, fillRight - fillLeft - (trackThickness-1), fillBottom - fillTop);
        }

        g.translate(-trackRect.x, -trackRect.y);
    }
}
