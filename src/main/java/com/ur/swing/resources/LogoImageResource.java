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

public final class LogoImageResource {
    /**
     * Assigned before the static block below runs, because static initializers execute in textual
     * order.
     */
    private static boolean isG5 = true;

    static {
        // Loads the logo while the class initializes, so a missing file is logged on first use of
        // the class, and the cached icon is ready for the accessor.
        if (isG5) {
            // Force load to catalog error earlier
            tryGetImage("universal-robots.png");
        }
    }

    private LogoImageResource() {
    }

    /**
     * "/images/logos/" + "universal-robots.png" gives "/images/logos/universal-robots.png".
     */
    private static Icon tryGetImage(String fileName) {
        if (isG5) {
            return ImageLoader.getIconImage("/images/logos/", fileName);
        } else {
            return ImageLoader.getIconImage("<g3ImagesDir>", fileName);
        }
    }

    @Key(value = "universal-robots.png")
    public static Icon universalRobots() {
        //Gives an empty icon when the resource does not exist
        return tryGetImage("universal-robots.png");
    }


    /**
     * Casts to ImageIcon and resolves its description, a path starting with '/', from the
     * classpath root.
     */
    public static URL asResource(Icon iconFromImageResource){
        return LogoImageResource.class.getResource(((ImageIcon)iconFromImageResource).getDescription());
    }


    private final static class ImageLoader {
        private final static HashMap<String, Icon> cachedIconResources;

        static {
            cachedIconResources = new HashMap<String, Icon>();
        }

        /**
         * Keyed by file name alone; the path only matters on the first call for a name.
         */
        static Icon getIconImage(String path, String resource) {
            if (!cachedIconResources.containsKey(resource)) {
                String resourcePath = path + resource;
                // A wrapper is cached even when no image was read, so there is no retry.
                cachedIconResources.put(resource, new ImageIconWrapper(resourcePath, tryToLoadImage(resourcePath)));
            }
            return cachedIconResources.get(resource);
        }

        /**
         * Tries the classpath first, then the file system; null only when both fail.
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

        private static class ImageIconWrapper extends ImageIcon {
            private final String name;
            private final String fullName;

            ImageIconWrapper(final String fullPathToResource, BufferedImage image) {
                super();
                // A failed load leaves the icon empty; the wrapper is cached all the same.
                if (image != null) {
                    setImage(image);
                }
                // "/images/logos/universal-robots.png" gives "universal-robots.png".
                this.name = fullPathToResource.substring(fullPathToResource.lastIndexOf('/') + 1);
                this.fullName = fullPathToResource;
            }

            @Override
            public String getDescription() {
                return fullName;
            }

            @Override
            public String toString() {
                return "ImageIcon" + " " + "'" + name + "'";
            }
        }
    }
}
