package org.lornetia.misc;

/**
 * Gathers all the miscellaneous software constants.
 */
public final class Constants {
    /**
     * The current software version.
     */
    public static final String VERSION = "1.7.0";

    /**
     * The website url.
     */
    public static final String WEBSITE = "www.stego-tool.example";

    /**
     * The root of specific resources.
     */
    public static final String RESOURCES_ROOT = "/org/lornetia/resources/";

    /**
     * The extension for a language's icon (flag).
     */
    public static final String LANGUAGE_IMAGE_EXTENSION = ".png";
}
