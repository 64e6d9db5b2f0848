/*
 * A JSlider with an optional indicator value and an upper limit, painted by DualSliderUI. Values
 * set through setValue are clamped to the limit, including those from the press listener and from
 * setUpperLimit re-applying the current value. During a drag, DualSliderUI calls exceedsLimit so
 * the thumb cannot pass the limit. updateUI installs the UI from the UIManager along with a press
 * listener that jumps the value to the clicked point. -1 means no limit, and hasUpperLimit treats
 * any limit at or above the maximum as none.
 */
package com.ur.swing.g5;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JSlider;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

public class DualValueSlider extends JSlider {
    public static final String INDICATOR_COLOR_UI_KEY = "DualValueSlider.indicatorColor";
    public static final String UPPER_LIMIT_COLOR_UI_KEY = "DualValueSlider.upperLimitColor";

    public static final String UI_CLASS_ID = "DualValueSliderUI";

    /**
     * Sentinel for no limit; setUpperLimit maps anything below it, and anything at or above the
     * maximum, to this value.
     */
    private static final int NO_UPPER_LIMIT = -1;

    private int indicatorValue;
    private boolean indicatorVisible = false;
    private Color indicatorColor = UIManager.getColor(INDICATOR_COLOR_UI_KEY);

    private int upperLimit;
    // Set by updateUI, which JSlider's constructor already calls, so it has no initializer.
    private MouseListener pressListener;
    private Color upperLimitColor = UIManager.getColor(UPPER_LIMIT_COLOR_UI_KEY);

    public DualValueSlider() {
        this(JSlider.HORIZONTAL);
    }

    public DualValueSlider( int orientation ){
        super(orientation);
        // Starts with no limit, so a new slider accepts any value in its range.
        upperLimit = NO_UPPER_LIMIT;
    }

    // Override methods from parent
    public String getUIClassID(){
        return UI_CLASS_ID;
    }

    public void setValue( int value ){
        // Every change made through setValue is clamped; for example, with limit 60 a value of 75
        // becomes 60.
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

    public void setIndicatorVisible( boolean indicatorVisible ){
        this.indicatorVisible = indicatorVisible;
    }

    public boolean isIndicatorVisible(){
        return indicatorVisible;
    }

    /**
     * With maximum 100, a limit of 100 or more clears the limit, 99 is kept, and anything below -1
     * becomes -1; the current value is then clamped again.
     */
    public void setUpperLimit( int upperLimit ){
        // Check if upperLimit is bigger than the value visible by the slider
        if ( upperLimit >= getMaximum() ||
            upperLimit < NO_UPPER_LIMIT) {
            upperLimit = NO_UPPER_LIMIT;
        }

        this.upperLimit = upperLimit;
        setValue( getValue() );
    }

    public boolean hasUpperLimit(){
        // Uses the current maximum, so lowering the maximum to the limit or below switches the
        // limit off.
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
        return exceedsLimit( value ) == true ? upperLimit : value ;
    }

    /**
     * Public so that DualSliderUI can test the value at a dragged position; returns false whenever
     * no limit is in effect.
     */
    public boolean exceedsLimit( int value ){
        if ( hasUpperLimit() && value > upperLimit ) {
            return true;
        } else {
            return false;
        }
    }

    // Update
    public void updateUI() {
        // The UIManager must map this UI class ID to a DualSliderUI, or the cast fails. Each call
        // replaces the press listener, which jumps the value to the clicked position.
        putClientProperty("JSlider.isFilled", Boolean.TRUE);
        setUI((DualSliderUI)UIManager.getUI(this));

        // On the first call pressListener is still null, and removing a null listener does
        // nothing.
        removeMouseListener(pressListener);
        addMouseListener( pressListener = new MouseAdapter(){
            public void mousePressed( MouseEvent me ){
                if ( isEnabled() ) {
                    if ( getOrientation() == JSlider.HORIZONTAL ) {
                        // The pressed pixel is turned into a value by the UI and passed to
                        // setValue, so a click beyond the limit lands on the limit.
                        setValue( getUI().valueForXPosition( me.getX() ) );
                    } else {
                        setValue( getUI().valueForYPosition( me.getY() ) );
                    }
                }
            }
        } );

        // Refreshes the UIs of the label table's components, as JSlider.updateUI does.
        updateLabelUIs();
    }

    // Accessors
    public DualSliderUI getUI() {
        // Narrows the return type; throws ClassCastException if a different UI was installed.
        return (DualSliderUI)super.getUI();
    }

    public Color getIndicatorColor(){
        return this.indicatorColor;
    }

    public Color getUpperLimitColor(){
        return this.upperLimitColor;
    }

    public ComponentUI getUI_2(){
        return this.getUI();
    }
}
