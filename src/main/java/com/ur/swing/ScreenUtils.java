package com.ur.swing;

import com.ur.util.Optional;
import com.ur.util.logging.Log;

import java.awt.Container;
import java.awt.Rectangle;

import javax.inject.Inject;
import javax.swing.JFrame;

/**
 * Utility class to center/lift the URGUI on the screen.
 */
public class ScreenUtils {

	/**
	 * Injected statically; while null, getScreenBounds falls back to 800x600 and logs an error.
	 */
	private static Skin skin;

	/**
	 * Frame y saved before a slide, used to restore the position and to report screen bounds while
	 * slid.
	 */
	private static int urguiScreenYposition = 0;
    private static boolean urGuiToBeCenteredOnScreen = true;
    /**
     * Only stored and reported here; the repositioning methods read urGuiToBeCenteredOnScreen
     * instead.
     */
    private static boolean isUrGuiCenteredOnScreen = true;
    private static boolean disableUrGuiRepositioning = false;



    private ScreenUtils() {
	}

    @Inject
	public static void setSkin(Skin skin) {
		ScreenUtils.skin = skin;
	}

    public static boolean urGuiToBeCenterOnScreen() {
		return urGuiToBeCenteredOnScreen;
	}

    /**
     * Centers URGUI on the screen.
     */
    public static void centerURGUIOnScreen() {
        if(isDisableUrGuiRepositioning()) {
            return;
        }
        // Assumes a parent frame exists; get() on an empty Optional is not guarded here.
        Container parentFrame = JFrameUtils.getParentFrame().get();
        if (!urGuiToBeCenteredOnScreen) {
            parentFrame.setLocation(parentFrame.getX(), urguiScreenYposition);
            urGuiToBeCenteredOnScreen = true;
        }
    }

    /**
     * Slides URGUI vertically from the screen.
     * @param verticalSlide The vertical offset to move URGUI by from its centered position.
     */
    static void slideURGUIVerticallyFromScreen(int verticalSlide) {
        if(isDisableUrGuiRepositioning()) {
            return;
        }
        Container parentFrame = JFrameUtils.getParentFrame().get();
        // Recentering first makes the saved y the centered position, so repeated slides do not
        // stack offsets.
        if (!urGuiToBeCenteredOnScreen) {
            centerURGUIOnScreen();
        }
        urguiScreenYposition = parentFrame.getBounds().y;
        parentFrame.setLocation(parentFrame.getBounds().x, parentFrame.getBounds().y + verticalSlide);
        urGuiToBeCenteredOnScreen = false;
    }

    /**
     * @return bounds of the screen.
     */
    public static Rectangle getScreenBounds() {
		// Precedence: application frame bounds, then skin resolution, then this default.
		Rectangle screenBounds = new Rectangle(800,600);

		if(skin == null) {
			Log.error("Skin not specified");
		}
		else {
			screenBounds = new Rectangle(skin.getResolution());
		}

        Optional<JFrame> applicationFrame = JFrameUtils.getApplicationFrame();
        if(applicationFrame.isPresent()) {
			screenBounds = applicationFrame.get().getBounds();
		}

        // While slid, the reported y is the saved centered y, not the moved frame's current y.
        if (!urGuiToBeCenteredOnScreen) {
            screenBounds.y = urguiScreenYposition;
        }

		return screenBounds;
	}

    /**
     * Sets whether the URCap GUI is to be centered on screen.
     *
     * @param isUrGuiCenteredOnScreen - true if GUI is centered on screen/ false when free movable.
     */
    public static void setUrGuiCenteredOnScreen(boolean isUrGuiCenteredOnScreen) {
        ScreenUtils.isUrGuiCenteredOnScreen = isUrGuiCenteredOnScreen;
    }


    /**
     * Returns true if the URCap GUI requested for being centered on screen.
     *
     * @return true if GUI is centered/ false when free movable.
     */
    public static boolean isUrGuiCenteredOnScreen() {
        return isUrGuiCenteredOnScreen;
    }



    public static boolean isDisableUrGuiRepositioning() {
        return disableUrGuiRepositioning;
    }

    public static void setDisableUrGuiRepositioning(boolean disableUrGuiRepositioning) {
        ScreenUtils.disableUrGuiRepositioning = disableUrGuiRepositioning;
    }
}
