package org.branovia.schemes.image.access;

/**
 * Schema d'accés invertit i uniforme a pixels d'una imatge. Comença pel final i
 * va avançant i avançant cada N pixels. La distància que hi ha entre pixel i pixel és
 * determinada en donar els seus valors en el moment d'inicialització (mètode *init*).
 * N ve determinat per la longitud en pixeles de la dada a amagar i el tamany de la imatge.
 *
 */
public final class InvertedUniformImageAccessScheme extends UniformAbstractImageAccessScheme {

    /**
     * Starts in the last pixel (maxWidthIndex, maxHeightIndex).
     */
    @Override
	public void init() {
        setX(getMaxWidthIndex());
        setY(getMaxHeightIndex());
    }

    /**
     * Progres de 1 pixel determinat per una longitud determinada.
     */
    @Override
    public boolean nextSize() {
        // Single backward step used for the size header, so the header can be read before delta is
        // known.
        int x = getX();
        if (x == 0) {
            int y = getY();
            if (y == 0) {
                return false;
            }
            setX(getMaxWidthIndex());
            setY(y - 1);
        } else {
            setX(x - 1);
        }
        return true;
    }

    /**
     * Progres de <code>delta</code> pixels determinat per una longitud determinada.
     */
    @Override
    public boolean next() {
        // Assertion: x >= 0 && y >= 0
        // Assertion: getDelta() > 0

        // Miram si saltam a la siguent fila.
        int x = getX();
        // Moves back by delta in row-major order and may cross several rows.
        int val = x - getDelta();
        if (val < 0) {
            // Example: width 10, x 3, delta 25 gives val -22. Java division truncates toward zero,
            // so (val + 1) / width is -2 and y drops by 3, while remain -2 puts x at 8, that is 25
            // pixels earlier. With val -20, (val + 1) / width is -1, y drops by 2 and x is 0.
            int width = getWidth();
            // delta/width     : num de salts que tindrem que fer per una fila (entera).
            // delta%width     : num de pixels a dreta que tenim despres d'aquest que aixi aconseguim delta
            int y = getY() + (val + 1) / width - 1;
            // Returns false before changing anything when the jump would go above the first row.
            if (y < 0) {
                return false;
            } else {
                int remain = val % width;
                if (remain == 0) {
                    setX(0);
                } else {
                    setX(width + remain);
                }
                setY(y);
            }
        } else {
            setX(val);
        }
        return true;
    }
}
