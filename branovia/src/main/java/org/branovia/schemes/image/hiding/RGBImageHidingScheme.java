package org.branovia.schemes.image.hiding;

/**
 * RGB Hiding scheme.
 */
public abstract class RGBImageHidingScheme extends ImageHidingScheme {

    /**
     * Red component index.
     */
    public static final int RED_COMPONENT_INDEX = 0;

    /**
     * Green component index.
     */
    public static final int GREEN_COMPONENT_INDEX = 1;

    /**
     * Blue component index.
     */
    public static final int BLUE_COMPONENT_INDEX = 2;

    ///////////
    // METHODS //
    ///////////

    /**
     * Check the compatibily.
     *
     * @param depth Number of bands of the sample image.
     * @return True if the image is a RGB image (3 bands).
     */
    @Override
    public boolean isCompatible(final int depth) {
        // Exactly three bands are required, so an image with an alpha band has four and is
        // rejected. The band indexes above match pixel[0] to pixel[2] as read and written by the
        // hiding schemes.
        return depth == 3;
    }
}
