/*
 * A JProgressBar with an optional indicator value and an upper limit that setValue will not go
 * above. setValue passes every value through clampToLimit, and setUpperLimit re-applies the
 * current value so that it is clamped at once. -1 means no limit, and hasUpperLimit also treats
 * any limit at or above the maximum as none. getUpperLimitPercentComplete gives the limit's share
 * of the range, which DualValueProgressBarUI uses to place its marker.
 */
package com.ur.swing.g5;

import java.awt.Color;

import javax.swing.JProgressBar;
import javax.swing.UIManager;

public class DualValueProgressBar extends JProgressBar {
    public static final String INDICATOR_COLOR = "DualValueSlider.indicatorColor";
    public static final String UPPER_LIMIT_COLOR = "DualValueSlider.upperLimitColor";

    // Keys
    private static final String UI_CLASS_ID = "DualValueProgressBarUI";
    private static final int NO_UPPER_LIMIT = -1;

    private int indicatorValue;
    private boolean indicatorVisible = false;
    private Color indicatorColor = UIManager.getColor(INDICATOR_COLOR);

    private int upperLimit;
    private Color upperLimitColor = UIManager.getColor(UPPER_LIMIT_COLOR);


    public DualValueProgressBar() {
        this(JProgressBar.HORIZONTAL);
    }

    public DualValueProgressBar( int orientation ){
        super(orientation);
        upperLimit = NO_UPPER_LIMIT;
    }

    public String getUIClassID(){
        return UI_CLASS_ID;
    }

    public void setValue( int value ){
        super.setValue( clampToLimit(value) );
    }

    public void setIndicatorValue( int value ){
        indicatorValue = value;
    }

    public int getIndicatorValue(){
        return indicatorValue;
    }

    public void setIndicatorColor( Color indicatorColor ){
        this.indicatorColor = indicatorColor;
    }

    public Color getIndicatorColor(){
        return indicatorColor;
    }

    public void setIndicatorVisible( boolean indicatorVisible ){
        this.indicatorVisible = indicatorVisible;
    }

    public boolean isIndicatorVisible(){
        return indicatorVisible;
    }

    /**
     * With maximum 100, a limit of 100 or 150 becomes -1 (no limit), 99 stays 99, and -5 becomes
     * -1.
     */
    public void setUpperLimit( int upperLimit ){
        // Check if upperLimit is bigger than the value visible by the progress bar
        if ( upperLimit >= getMaximum() || upperLimit < NO_UPPER_LIMIT ) {
            upperLimit = NO_UPPER_LIMIT;
        }

        this.upperLimit = upperLimit;
        setValue( getValue() );
    }

    public boolean hasUpperLimit(){
        // Checked against the current maximum, so a limit set earlier stops counting once the
        // maximum is lowered to it or below.
        if ( ( upperLimit < 0 || upperLimit >= getMaximum() ) ) {
            return false;
        } else {
            return true;
        }
    }

    public int getUpperLimit(){
        return upperLimit;
    }

    public void setUpperLimitColor( Color upperLimitColor ){
        this.upperLimitColor = upperLimitColor;
    }

    private int clampToLimit(int value){
        // With limit 60, a value of 75 becomes 60 while 40 passes unchanged; with no limit, every
        // value passes.
        return exceedsLimit( value ) == true ? upperLimit : value ;
    }

    public boolean exceedsLimit( int value ){
        if ( hasUpperLimit() && value > upperLimit ) {
            return true;
        } else {
            return false;
        }
    }

    public double getUpperLimitPercentComplete() {
        long range = model.getMaximum() - model.getMinimum();
        double upperLimit = getUpperLimit();
        // Fraction of the range that lies below the limit; for example, min 0, max 200 and limit
        // 50 give 50 / 200 = 0.25. Because upperLimit is a double here, the division is not
        // truncated.
        return (upperLimit - model.getMinimum()) / range;
    }
}
