package com.ur.swing.resources;

import com.ur.lang.resources.Key;
import com.ur.util.logging.Log;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class ButtonImageResource {
    /**
     * Declared before the static block so its initializer runs first; static initializers run in
     * textual order.
     */
    private static boolean isG5 = true;

    static {
        // Loads every icon while the class initializes, so a missing image is logged as soon as
        // the class is first used rather than when a button is drawn. Each call also fills the
        // cache, so later accessors return the same Icon instance.
        if (isG5) {
            // Force load to catalog error earlier
            tryGetImage("keyboard.png");
            tryGetImage("up_arrow.png");
            tryGetImage("toggle_on.png");
            tryGetImage("scroll_right.png");
            tryGetImage("shift.png");
            tryGetImage("escape.png");
            tryGetImage("toggle_off.png");
            tryGetImage("down_arrow.png");
            tryGetImage("backspace.png");
            tryGetImage("submit.png");
            tryGetImage("gtk-remove.png");
            tryGetImage("right_arrow.png");
            tryGetImage("left_arrow.png");
            tryGetImage("scroll_left.png");
            tryGetImage("toggle_off_gray.png");
            tryGetImage("scroll_up.png");
            tryGetImage("gtk-add.png");
            tryGetImage("scroll_down.png");
        }
    }

    private ButtonImageResource() {
    }

    /**
     * Builds the lookup from a directory prefix ending in '/' plus the bare file name, e.g.
     * "/images/buttons/" + "shift.png" gives "/images/buttons/shift.png".
     */
    private static Icon tryGetImage(String fileName) {
        if (isG5) {
            return ImageLoader.getIconImage("/images/buttons/", fileName);
        } else {
            return ImageLoader.getIconImage("<g3ImagesDir>", fileName);
        }
    }

    @Key(value = "keyboard.png")
    public static Icon keyboard() {
        //Gives an empty icon when the resource does not exist
        return tryGetImage("keyboard.png");
    }

    @Key(value = "up_arrow.png")
    public static Icon upArrow() {
        //Gives an empty icon when the resource does not exist
        return tryGetImage("up_arrow.png");
    }

    @Key(value = "toggle_on.png")
    public static Icon toggleOn() {
        //Gives an empty icon when the resource does not exist
        return tryGetImage("toggle_on.png");
    }

    @Key(value = "scroll_right.png")
    public static Icon scrollRight() {
        //Gives an empty icon when the resource does not exist
        return tryGetImage("scroll_right.png");
    }

    @Key(value = "shift.png")
    public static Icon shift() {
        //Gives an empty icon when the resource does not exist
        return tryGetImage("shift.png");
    }

    @Key(value = "escape.png")
    public static Icon escape() {
        //Gives an empty icon when the resource does not exist
        return tryGetImage("escape.png");
    }

    @Key(value = "toggle_off.png")
    public static Icon toggleOff() {
        //Gives an empty icon when the resource does not exist
        return tryGetImage("toggle_off.png");
    }

    @Key(value = "down_arrow.png")
    public static Icon downArrow() {
        //Gives an empty icon when the resource does not exist
        return tryGetImage("down_arrow.png");
    }

    @Key(value = "backspace.png")
    public static Icon backspace() {
        //Gives an empty icon when the resource does not exist
        return tryGetImage("backspace.png");
    }

    @Key(value = "submit.png")
    public static Icon submit() {
        //Gives an empty icon when the resource does not exist
        return tryGetImage("submit.png");
    }

    @Key(value = "gtk-remove.png")
    public static Icon gtkRemove() {
        //Gives an empty icon when the resource does not exist
        return tryGetImage("gtk-remove.png");
    }

    @Key(value = "right_arrow.png")
    public static Icon rightArrow() {
        //Gives an empty icon when the resource does not exist
        return tryGetImage("right_arrow.png");
    }

    @Key(value = "left_arrow.png")
    public static Icon leftArrow() {
        //Gives an empty icon when the resource does not exist
        return tryGetImage("left_arrow.png");
    }

    @Key(value = "scroll_left.png")
    public static Icon scrollLeft() {
        //Gives an empty icon when the resource does not exist
        return tryGetImage("scroll_left.png");
    }

    @Key(value = "toggle_off_gray.png")
    public static Icon toggleOffGray() {
        //Gives an empty icon when the resource does not exist
        return tryGetImage("toggle_off_gray.png");
    }

    @Key(value = "scroll_up.png")
    public static Icon scrollUp() {
        //Gives an empty icon when the resource does not exist
        return tryGetImage("scroll_up.png");
    }

    @Key(value = "gtk-add.png")
    public static Icon gtkAdd() {
        //Gives an empty icon when the resource does not exist
        return tryGetImage("gtk-add.png");
    }

    @Key(value = "scroll_down.png")
    public static Icon scrollDown() {
        //Gives an empty icon when the resource does not exist
        return tryGetImage("scroll_down.png");
    }


    /**
     * The argument must be an ImageIcon whose description is a classpath path, as the icons from
     * this class are. The leading '/' makes getResource resolve from the classpath root, e.g.
     * "/images/buttons/keyboard.png", not relative to this package.
     */
    public static URL asResource(Icon iconFromImageResource){
        return ButtonImageResource.class.getResource(((ImageIcon)iconFromImageResource).getDescription());
    }


    /**
     * A per-class cache of icons. This loader is separate from the loaders in the other resource
     * classes, so each keeps its own map.
     */
    private final static class ImageLoader {
        private final static HashMap<String, Icon> cachedIconResources;

        static {
            cachedIconResources = new HashMap<String, Icon>();
        }

        /**
         * The cache key is the file name alone, without the path. A second request for the same
         * name returns the first icon even if the prefix differs.
         */
        static Icon getIconImage(String path, String resource) {
            if (!cachedIconResources.containsKey(resource)) {
                String resourcePath = path + resource;
                // The wrapper is stored even when loading returned null, so a failed load is
                // cached and never retried.
                cachedIconResources.put(resource, new ImageIconWrapper(resourcePath, tryToLoadImage(resourcePath)));
            }
            return cachedIconResources.get(resource);
        }

        /**
         * Tries the classpath first, then the same string as a file system path. Returns null only
         * when both attempts fail, after logging both failures.
         */
        private static BufferedImage tryToLoadImage(String resource) {
            /* First try to load the image as a classpath resource */

            try {
                return ImageIO.read(ImageLoader.class.getResource(resource));
            } catch (IOException | IllegalArgumentException e1) {
                // ImageIO rejects the null URL of a missing resource with IllegalArgumentException.
                Log.warning("Failed to load image as bundle resource", e1);
            }

            /* Fall back to loading the image from the file system */

            try {
                return ImageIO.read(new File(resource));
            } catch (IOException e2) {
                Log.warning("Failed to load image as file '" + resource + "'.", e2);
            }
            return null;
        }

        /**
         * Keeps the full resource path as the description, which asResource relies on, and the
         * bare file name for toString.
         */
        private static class ImageIconWrapper extends ImageIcon {
            private final String name;
            private final String fullName;

            ImageIconWrapper(final String fullPathToResource, BufferedImage image) {
                super();
                // A failed load leaves the icon empty; the wrapper is cached all the same.
                if (image != null) {
                    setImage(image);
                }
                // With no '/', lastIndexOf gives -1 and the whole string is kept. For
                // "/images/buttons/shift.png" it gives "shift.png".
                this.name = fullPathToResource.substring(fullPathToResource.lastIndexOf('/') + 1);
                this.fullName = fullPathToResource;
            }

            @Override
            public String getDescription() {
                return fullName;
            }

            @Override
            public String toString() {
                // Produces, for example, "ImageIcon 'shift.png'".
                return "ImageIcon" + " " + "'" + name + "'";
            }
        }
    }
}
