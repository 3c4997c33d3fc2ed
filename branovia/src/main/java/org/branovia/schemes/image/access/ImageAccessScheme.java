package org.branovia.schemes.image.access;

import java.awt.image.Raster;

/**
 * Schema de accés a una imatge. Permet avançar i desplaçar-se de pixel en pixel conforme a una certa regla preestablerta.
 *
 */
public abstract class ImageAccessScheme {

	/**
	 * Starting value for the coordinates and dimensions. A fresh or reset scheme sits at pixel (0,
	 * 0).
	 */
	public static final int NO_VALUE = 0;

    // Information about an image.
    /** Raster de la imatge. */
    private Raster raster = null;

    /** Amplada actual de la imatge. */
    private int width = NO_VALUE;

    /** Indici de l'amplada maxima actual de la imatge. */
    private int maxWidth = NO_VALUE;

    /** Alçada actual de la imatge. */
    private int height = NO_VALUE;

    /** Indici de l'alçada màxima actual de la imatge. */
    private int maxHeight = NO_VALUE;

    // Current position in the image.
    /** Coordenada x actual. */
    private int x = NO_VALUE;

    /** Coordenada y actual. */
    private int y = NO_VALUE;

    /** Longitud del _tamany_ en pixels. */
    private long sizePixelsCount = -1;

    /** Longitud de la informacio en pixels. */
    private long pixelsCount = -1;

    ///////////
    // Class init routines //
    ///////////

    /**
     * Inicialitza l'esquema amb la informacio de la imatge portador del missatge.
     *
     * @param raster Raster amb la informació de la imatge
     *
     */
    public final void initialize(final Raster raster) {
        // Stored before the null check, so isInitialized reports false after a null raster.
        this.raster = raster;

        // With a null raster, the dimensions and position keep whatever values an earlier call
        // left.
        if (raster == null) {
            return;
        }

        width = raster.getWidth();
        // Last valid column index: a width of 640 gives 639. The navigation routines compare
        // against this index, not against the width.
        maxWidth = width - 1;
        height = raster.getHeight();
        maxHeight = height - 1;

        // The position is reset to the origin before init(), so subclasses that start elsewhere,
        // such as the inverted schemes, can override it. init() must run after the dimensions are
        // set, because it reads them.
        x = NO_VALUE;
        y = NO_VALUE;

        init();
    }

    /**
     * Initialize the number of pixels to hide or reveal
     * the component <code>_tamany_</code> and the data.
     *
     * @param sizePixelsCount Number of pixels to hide or reveal the <code>_tamany_</code>
     * @param pixelsCount Number of pixels to hide or reveal the data.
     *
     */
    public final void initializePixelsCount(final long sizePixelsCount, final long pixelsCount) {
        // Both counts are stored before initPixelsCount() runs, since the uniform schemes derive
        // their step from them.
        this.sizePixelsCount = sizePixelsCount;
        this.pixelsCount = pixelsCount;

        initPixelsCount();
    }

    /**
     * Initialize the image access scheme information with the carrier image information.
     */
    public abstract void init();

    /**
     * Initalize the pixels count information.
     */
    public abstract void initPixelsCount();

    ///////////
    // Class navigation routines //
    ///////////

    /**
     * Check if the pixels count are valid.
     *
     * @return <code>ctrue</code> if the pixels count is valid.
     * <code>False</code> otherwize.
     */
    public final boolean validatePixelsCount() {
        // -1 marks a count that is unset or undetermined (see
        // ImageHidingScheme.UNKNOWN_PIXELS_COUNT). In that case valPixelsCount() is not called and
        // the counts are accepted.
        if (sizePixelsCount == -1 || pixelsCount == -1) {
            return true;
        }
        return valPixelsCount();
    }

    /**
     * Check if the pixels count are valid.
     *
     * @return <code>ctrue</code> if the pixels count is valid.
     * <code>False</code> otherwize.
     */
    public abstract boolean valPixelsCount();


    ///////////
    // Accessors //
    ///////////

    /**
     * Check if this <code>ImageAccessScheme</code> is initialized.
     *
     * @return <code>true</code> if it is. <code>False</code> otherwize.
     */
    public final boolean isInitialized() {
        return raster != null;
    }

    /**
     * Retorna l'indici de la amplada màxima de la imatge.
     *
     * @return l'indici de la amplada máxima de la imatge.
     */
    public final int getMaxWidthIndex() {
        return maxWidth;
    }

    /**
     * Retorna l'amplada actual de la imatge.
     *
     * @return Amplada actual de la imatge.
     */
    public final int getWidth() {
        return width;
    }

    /**
     * Retorna l'indici de la altura màxima de la imatge.
     *
     * @return l'indici de la altura máxima de la imatge.
     */
    public final int getMaxHeightIndex() {
        return maxHeight;
    }

    /**
     * Retorna la altura actual de la imatge.
     *
     * @return Altura actual de la imatge.
     */
    public final int getHeight() {
        return height;
    }

    /**
     * Retorna l'abscissa del punt actual.
     *
     * @return Abscissa del punt actual de la imatge.
     */
    public final int getX() {
        return x;
    }

    /**
     * Estableix l'abscissa del punt actual.
     *
     * @param x Abscissa del punt actual de la imatge.
     */
    public final void setX(final int x) {
        this.x = x;
    }

    /**
     * Retorna l'ordenada del punt actual.
     *
     * @return Ordenada del punt actual de la imatge.
     */
    public final int getY() {
        return y;
    }

    /**
     * Estableix l'ordenada del punt actual.
     *
     * @param y Ordenada del punt actual de la imatge.
     */
    public final void setY(final int y) {
        this.y = y;
    }

    /**
     * Retorna el raster de a actual imatge.
     *
     * @return Raster de a actual imatge.
     */
    public final Raster getImageRaster() {
        return raster;
    }

    /**
     * Longitud en pixels del _tamany_.
     *
     * @return Number of pixels to hide or reveal the <code>_tamany_</code>
     */
    public final long getSizePixelsCount() {
        return sizePixelsCount;
    }

    /**
     * Number of pixels to hide or reveal the data
     *
     * @return Number of pixels to hide or reveal the data
     */
    public final long getPixelsCount() {
        return pixelsCount;
    }

    ///////////
    // Routines //
    ///////////

    /**
     * Avança dit punt d'ocultació al seguent punt en la imatge.
     *
     * @return <code>True</code> si encara hi ha més punts a la imatge i false si
     * ja no queden més punts.
     */
    public abstract boolean nextSize();

    /**
     * Avança dit punt d'ocultació al seguent punt en la imatge.
     *
     * @return <code>True</code> si encara hi ha més punts a la imatge i false si
     * ja no queden més punts.
     */
    public abstract boolean next();


}
