package com.ur.swing.dialog;

import com.ur.swing.ScreenUtils;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JDialog;

/**
 * Places a dialog next to the component it belongs to, within the screen bounds of
 * {@link ScreenUtils#getScreenBounds()}.
 */
public class DialogPositionUtils {

    public enum PositionRelativeToAnchor {
        NONE, BELOW, ABOVE
    }

    private DialogPositionUtils() {
    }

    /**
     * Puts the dialog just below the anchor, left-aligned with it, or above it when there is no
     * room below; horizontally it is kept on the screen. NONE when the anchor is not showing.
     */
    public static PositionRelativeToAnchor setDialogLocationCloseToAnchor(JDialog dialog, JComponent anchor) {
        // An anchor that is not showing has no screen location, so the dialog is not moved.
        if (anchor == null || !anchor.isShowing()) {
            return PositionRelativeToAnchor.NONE;
        }
        Rectangle screen = ScreenUtils.getScreenBounds();
        Point anchorLocation = anchor.getLocationOnScreen();
        // The x is the anchor's left edge, clamped to the screen. For example, with a screen from
        // 0 to 800, a dialog 300 wide and the anchor at 700, x = 500. The left bound is applied
        // last, so a dialog wider than the screen starts at its left edge.
        int x = Math.max(screen.x, Math.min(anchorLocation.x, screen.x + screen.width - dialog.getWidth()));

        PositionRelativeToAnchor position;
        int y;
        int below = anchorLocation.y + anchor.getHeight();
        int above = anchorLocation.y - dialog.getHeight();
        // Below wins when it fits, and also when above would cross the top of the screen. With no
        // room either way the dialog goes below.
        if (below + dialog.getHeight() <= screen.y + screen.height || above < screen.y) {
            position = PositionRelativeToAnchor.BELOW;
            y = below;
        } else {
            position = PositionRelativeToAnchor.ABOVE;
            y = above;
        }
        dialog.setLocation(x, y);
        return position;
    }

    public static boolean isAboveAnchor(PositionRelativeToAnchor position) {
        return position == PositionRelativeToAnchor.ABOVE;
    }
}
