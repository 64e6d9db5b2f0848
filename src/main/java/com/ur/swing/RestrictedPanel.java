package com.ur.swing;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.border.Border;
import javax.swing.plaf.PanelUI;

/**
 * The restricted panel prevents URCaps developers to access properties that can corrupt the GUI. It will also prevent developers from resetting the size of the panel.
 */
public class RestrictedPanel extends JPanel {

    /**
     * Stack index of the first frame outside this class: getStackTrace, isCallingClassAuthorized,
     * checkAuthorization, then the overriding method.
     */
    private static final int CALLER_CLASS_DEPTH = 4;
    /**
     * Only frames 4 to 7 are inspected, so at most four callers are checked per call.
     */
    private static final int MAX_CLASS_DEPTH = 8;

    private final Dimension size;
    private final BundleClassAuthorizer classAuthorizer;

    /**
     * The border goes through super because this class's own setBorder would run the authorization
     * check during construction.
     */
    public RestrictedPanel(Dimension size, Border border, BundleClassAuthorizer classAuthorizer) {
        super.setBorder(border);
        this.size = size;
        this.classAuthorizer = classAuthorizer;
    }

    @Override
    public Container getParent() {
        checkAuthorization();
        return super.getParent();
    }

    @Override
    public JRootPane getRootPane() {
        checkAuthorization();
        return super.getRootPane();
    }

    @Override
    public void setUI(PanelUI panelUI) {
        checkAuthorization();
        super.setUI(panelUI);
    }

    @Override
    public void setBackground(Color bg) {
        checkAuthorization();
        super.setBackground(bg);
    }

    @Override
    public void setLocation(int x, int y) {
        checkAuthorization();
        super.setLocation(x, y);
    }

    @Override
    public void setLocation(Point p) {
        checkAuthorization();
        super.setLocation(p);
    }

    @Override
    public void setBorder(Border border) {
        checkAuthorization();
        super.setBorder(border);
    }

    @Override
    public void setForeground(Color fg) {
        checkAuthorization();
        super.setForeground(fg);
    }

    @Override
    protected void paintComponent(Graphics g) {
        checkAuthorization();
        super.paintComponent(g);
    }

    @Override
    protected void paintChildren(Graphics g) {
        checkAuthorization();
        super.paintChildren(g);
    }

    @Override
    protected void paintBorder(Graphics g) {
        checkAuthorization();
        super.paintBorder(g);
    }

    @Override
    public void update(Graphics g) {
        checkAuthorization();
        super.update(g);
    }

    @Override
    public void paintAll(Graphics g) {
        checkAuthorization();
        super.paintAll(g);
    }

    @Override
    public void paintComponents(Graphics g) {
        checkAuthorization();
        super.paintComponents(g);
    }

    @Override
    public void paint(Graphics g) {
        checkAuthorization();
        super.paint(g);
    }

    @Override
    public void setPreferredSize(Dimension preferredSize) {
        checkAuthorization();
        super.setPreferredSize(preferredSize);
    }

    @Override
    public void setOpaque(boolean isOpaque) {
        checkAuthorization();
        super.setOpaque(isOpaque);
    }

    @Override
    public void setCursor(Cursor cursor) {
        checkAuthorization();
        super.setCursor(cursor);
    }

    @Override
    public void setSize(int width, int height) {
        checkAuthorization();
        super.setSize(width, height);
    }

    @Override
    @Deprecated
    public void resize(int width, int height) {
        checkAuthorization();
        super.resize(width, height);
    }

    @Override
    public void setSize(Dimension d) {
        checkAuthorization();
        super.setSize(d);
    }

    @Override
    @Deprecated
    public void resize(Dimension d) {
        checkAuthorization();
        super.resize(d);
    }

    @Override
    public void setBounds(int x, int y, int width, int height) {
        checkAuthorization();
        super.setBounds(x, y, width, height);
    }

    @Override
    public void setBounds(Rectangle r) {
        checkAuthorization();
        super.setBounds(r);
    }

    /**
     * Overridden to always report the fixed size of the panel.
     *
     * @return a dimension with the size.
     */
    @Override
    public Dimension getSize() {
        // Size getters all return copies of the fixed size, so layout managers never grow or
        // shrink the panel and callers cannot alter the stored dimension.
        return new Dimension(size);
    }

    /**
     * Overridden to avoid that the Container's preferred size is calculated based on the contained components
     *
     * @return a dimension with the preferred size.
     */
    @Override
    public Dimension getPreferredSize() {
        return new Dimension(size);
    }

    /**
     * Overridden to prevent that the Container's minimum size is calculated based on the contained components
     *
     * @return a dimension with the minimum size.
     */
    @Override
    public Dimension getMinimumSize() {
        return new Dimension(size);
    }

    /**
     * Overridden to prevent that the Container's maximum size is calculated based on the contained components
     *
     * @return a dimension with the maximum size.
     */
    @Override
    public Dimension getMaximumSize() {
        return new Dimension(size);
    }

    /**
     * @return the width of the panel
     */
    @Override
    public int getWidth() {
        return new Dimension(size).width;
    }

    /**
     * @return the height of the panel
     */
    @Override
    public int getHeight() {
        return new Dimension(size).height;
    }

    /**
     * A caller that fails the check gets an AuthorizationException carrying the full stack trace
     * at the point of refusal.
     */
    private void checkAuthorization() {
        if (!isCallingClassAuthorized()) {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            AuthorizationException authorizationException = new AuthorizationException("Method not supported from URCaps");
            authorizationException.setStackTrace(stackTrace);
            throw authorizationException;
        }
    }

    private boolean isCallingClassAuthorized() {

        // Always allow calls if no class authorizer is set.
        if(classAuthorizer == null) {
            return true;
        }

        // Collect the calling class and up to 3 parent callers. The first 4 elements belong to this class implementation: getStackTrace() from thread, isCallingClassAuthorized(), checkAuthorization() followed by the
        // overridden method in this class.
        boolean isAuthorized = true;
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        int stackTraceSize = Math.min(stackTrace.length, MAX_CLASS_DEPTH);

        // Frames from this class are skipped, so internal calls between overridden methods do not
        // count as callers.
        for(int pos = CALLER_CLASS_DEPTH; pos < stackTraceSize; pos++) {
            String className = stackTrace[pos].getClassName();

            // Skip check if the caller class is from within the restricted panel class
            if(className.equals(getClass().getName())) {
                continue;
            }

            // Authorized callers are passed; the first unauthorized one decides the result.
            isAuthorized = classAuthorizer.isAuthorized(className);
            if(isAuthorized) {
                continue;
            }

            // First callee is the one responsible
            if(pos == CALLER_CLASS_DEPTH) {
                break;
            }

            // If this is the case line below is likely the anonymous class calling from within the restricted panel
            String subClassName = stackTrace[pos-1].getClassName();
            if(subClassName.equals(getClass().getName())) {
                isAuthorized = true;
                break;
            }

            // Check the sub-class as this is probably the class responsible for the call
            isAuthorized = classAuthorizer.isAuthorized(subClassName);
            break;
        }

        return isAuthorized;
    }
}
