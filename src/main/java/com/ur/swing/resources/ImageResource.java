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

public final class ImageResource {
    /**
     * Must stay above the static block: static initializers run top to bottom, so the flag is
     * already set when the block reads it.
     */
    private static boolean isG5 = true;

    static {
        // Loads all icons while the class initializes, so a missing image is reported as soon as
        // the class is first touched. Each call also fills the cache that the accessors below
        // read.
        if (isG5) {
            // Force load to catalog error earlier
            tryGetImage("gtk-go-back-ltr.png");
            tryGetImage("checkbox-checked.png");
            tryGetImage("slider.png");
            tryGetImage("disabled-slider.png");
            tryGetImage("navigation-item-selected.png");
            tryGetImage("menu-collapse.png");
            tryGetImage("rb.gif");
            tryGetImage("navigation-item-unselected.png");
            tryGetImage("urIcon.png");
            tryGetImage("collapsedbreakpoint.png");
            tryGetImage("gtk-cancel.png");
            tryGetImage("radioUnselected.png");
            tryGetImage("gtk-ok.png");
            tryGetImage("gtk-go-back-rtl.png");
            tryGetImage("rbp.gif");
            tryGetImage("rbs.gif");
            tryGetImage("cancel.png");
            tryGetImage("checkbox.png");
            tryGetImage("enter.png");
            tryGetImage("menu-expand.png");
            tryGetImage("approve.png");
            tryGetImage("form-error.png");
            tryGetImage("radioSelected.png");
        }
    }

    private ImageResource() {
    }

    /**
     * Joins a prefix ending in '/' with the bare file name, e.g. "/images/icons/" + "gtk-ok.png"
     * gives "/images/icons/gtk-ok.png".
     */
    private static Icon tryGetImage(String fileName) {
        if (isG5) {
            return ImageLoader.getIconImage("/images/icons/", fileName);
        } else {
            return ImageLoader.getIconImage("<g3ImagesDir>", fileName);
        }
    }

    @Key(value = "gtk-go-back-ltr.png")
    public static Icon gtkGoBackLtr() {
        //Gives an empty icon when the resource does not exist
        return tryGetImage("gtk-go-back-ltr.png");
    }

    @Key(value = "checkbox-checked.png")
    public static Icon checkboxChecked() {
        //Gives an empty icon when the resource does not exist
        return tryGetImage("checkbox-checked.png");
    }

    @Key(value = "slider.png")
    public static Icon slider() {
        //Gives an empty icon when the resource does not exist
        return tryGetImage("slider.png");
    }

    @Key(value = "disabled-slider.png")
    public static Icon disabledSlider() {
        //Gives an empty icon when the resource does not exist
        return tryGetImage("disabled-slider.png");
    }

    @Key(value = "navigation-item-selected.png")
    public static Icon navigationItemSelected() {
        //Gives an empty icon when the resource does not exist
        return tryGetImage("navigation-item-selected.png");
    }

    @Key(value = "menu-collapse.png")
    public static Icon menuCollapse() {
        //Gives an empty icon when the resource does not exist
        return tryGetImage("menu-collapse.png");
    }

    @Key(value = "rb.gif")
    public static Icon rb() {
        //Gives an empty icon when the resource does not exist
        return tryGetImage("rb.gif");
    }

    @Key(value = "navigation-item-unselected.png")
    public static Icon navigationItemUnselected() {
        //Gives an empty icon when the resource does not exist
        return tryGetImage("navigation-item-unselected.png");
    }

    @Key(value = "urIcon.png")
    public static Icon urIcon() {
        //Gives an empty icon when the resource does not exist
        return tryGetImage("urIcon.png");
    }

    @Key(value = "collapsedbreakpoint.png")
    public static Icon collapsedbreakpoint() {
        //Gives an empty icon when the resource does not exist
        return tryGetImage("collapsedbreakpoint.png");
    }

    @Key(value = "gtk-cancel.png")
    public static Icon gtkCancel() {
        //Gives an empty icon when the resource does not exist
        return tryGetImage("gtk-cancel.png");
    }

    @Key(value = "radioUnselected.png")
    public static Icon radioUnselected() {
        //Gives an empty icon when the resource does not exist
        return tryGetImage("radioUnselected.png");
    }

    @Key(value = "gtk-ok.png")
    public static Icon gtkOk() {
        //Gives an empty icon when the resource does not exist
        return tryGetImage("gtk-ok.png");
    }

    @Key(value = "gtk-go-back-rtl.png")
    public static Icon gtkGoBackRtl() {
        //Gives an empty icon when the resource does not exist
        return tryGetImage("gtk-go-back-rtl.png");
    }

    @Key(value = "rbp.gif")
    public static Icon rbp() {
        //Gives an empty icon when the resource does not exist
        return tryGetImage("rbp.gif");
    }

    @Key(value = "rbs.gif")
    public static Icon rbs() {
        //Gives an empty icon when the resource does not exist
        return tryGetImage("rbs.gif");
    }

    @Key(value = "cancel.png")
    public static Icon cancel() {
        //Gives an empty icon when the resource does not exist
        return tryGetImage("cancel.png");
    }

    @Key(value = "checkbox.png")
    public static Icon checkbox() {
        //Gives an empty icon when the resource does not exist
        return tryGetImage("checkbox.png");
    }

    @Key(value = "enter.png")
    public static Icon enter() {
        //Gives an empty icon when the resource does not exist
        return tryGetImage("enter.png");
    }

    @Key(value = "menu-expand.png")
    public static Icon menuExpand() {
        //Gives an empty icon when the resource does not exist
        return tryGetImage("menu-expand.png");
    }

    @Key(value = "approve.png")
    public static Icon approve() {
        //Gives an empty icon when the resource does not exist
        return tryGetImage("approve.png");
    }

    @Key(value = "form-error.png")
    public static Icon formError() {
        //Gives an empty icon when the resource does not exist
        return tryGetImage("form-error.png");
    }

    @Key(value = "radioSelected.png")
    public static Icon radioSelected() {
        //Gives an empty icon when the resource does not exist
        return tryGetImage("radioSelected.png");
    }


    /**
     * Accepts only ImageIcon instances; any other Icon fails the cast. The description holds an
     * absolute classpath path such as "/images/icons/checkbox.png", so the lookup starts at the
     * classpath root regardless of this class's package.
     */
    public static URL asResource(Icon iconFromImageResource){
        return ImageResource.class.getResource(((ImageIcon)iconFromImageResource).getDescription());
    }


    /**
     * Each resource class holds its own loader and map, so icons loaded here are never shared with
     * the button or logo caches.
     */
    private final static class ImageLoader {
        private final static HashMap<String, Icon> cachedIconResources;

        static {
            cachedIconResources = new HashMap<String, Icon>();
        }

        /**
         * The map is keyed by file name only, not by the full path. The first prefix used for a
         * name decides which image every later call returns.
         */
        static Icon getIconImage(String path, String resource) {
            if (!cachedIconResources.containsKey(resource)) {
                String resourcePath = path + resource;
                // Stored whether or not an image was read, so a failed load is remembered and the
                // lookup is not repeated on later calls.
                cachedIconResources.put(resource, new ImageIconWrapper(resourcePath, tryToLoadImage(resourcePath)));
            }
            return cachedIconResources.get(resource);
        }

        /**
         * Order matters: the classpath is tried first and the file system only after that fails.
         * Null is returned when both attempts fail, with one warning logged for each.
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
         * The description returns the full path that asResource resolves, while toString shows
         * only the short name for logs.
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
                // Takes the text after the last '/'. For "/images/icons/rb.gif" the result is
                // "rb.gif"; a string without '/' is kept whole.
                this.name = fullPathToResource.substring(fullPathToResource.lastIndexOf('/') + 1);
                this.fullName = fullPathToResource;
            }

            @Override
            public String getDescription() {
                return fullName;
            }

            @Override
            public String toString() {
                // For example: "ImageIcon 'rb.gif'".
                return "ImageIcon" + " " + "'" + name + "'";
            }
        }
    }
}
