/*
 * Declares setters for a parent component and for the left, center and right components.
 */
package com.ur.swing.baseview;

import javax.swing.JComponent;

public interface SidePlaceholders {
    public void setParent(JComponent parent);
    public void setRight(JComponent right);
    public void setCenter(JComponent center);
    public void setLeft(JComponent left);
}
