package org.branovia.schemes.image.access;

/**
 * Schema d'accés uniforme abstracte a pixels d'una imatge.
 *
 */
public abstract class UniformAbstractImageAccessScheme extends ImageAccessScheme {

    /**
     * Distancia entre pixel i pixel.
     */
    private int delta = 0;

    /**
     * Initialize the pixels count information.
     */
    @Override
    public final void initPixelsCount() {
        // Pixels left after the header, spread over pixelsCount + 1 gaps. A 100x100 image with a
        // 16-pixel header and 20 data pixels gives 9984 / 21 = 475.
        long tmp = (long) getWidth() * getHeight() - getSizePixelsCount();
        delta = (int) (tmp / (getPixelsCount() + 1));
        // Kept at least 1, so next() always moves, even when the data leave no room for wider
        // spacing.
        if (delta < 1) {
            delta = 1;
        }
    }

    /**
     * Check if the pixels count are valid.
     *
     * @return <code>ctrue</code> if the pixels count is valid. <code>False</code> otherwize.
     */
    @Override
    public final boolean valPixelsCount() {
        long length = (long) getWidth() * getHeight();
        return length > (getSizePixelsCount() + getPixelsCount() - 1);
    }

    /**
     * Retorna el difencial entre pixel i pixel.
     * N ve determinat per la longitud en pixeles de la dada a amagar i el tamany de la imatge.
     *
     * @return Difencial.
     */
    public final int getDelta() {
        return delta;
    }
}
