package org.branovia.schemes.image.access;

/**
 * Schema abstracte d'accés seqüencial a pixels d'una imatge.
 *
 */
public abstract class SequentialAbstractImageAccessScheme extends ImageAccessScheme {

    @Override
	public final void initPixelsCount() {
        // Nothing to do!
    }

    /**
     * Check if the pixels count are valid.
     *
     * @return <code>ctrue</code> if the pixels count is valid.
     * <code>False</code> otherwize.
     */
    @Override
    public final boolean valPixelsCount() {
        // Widened to long so that width * height cannot overflow int.
        long length = (long) getWidth() * getHeight();
        // Same as length >= header pixels + data pixels. A 10x10 image has 100 pixels in total.
        return length > getSizePixelsCount() + getPixelsCount() - 1;
    }

    /**
     * Advances it to the following point in the image in all point in the position determinated by a scheme.
     */
    @Override
    public final boolean nextSize() {
        // The header and the data are walked with the same single-pixel step.
        return next();
    }
}
