package org.branovia.schemes.image.access;

/**
 * Schema d'accés uniforme a pixels d'una imatge. Comença en el primer pixel (0, 0) i
 * va avançant i avançant cada N pixels. La distància que hi ha entre pixel i pixel és
 * determinada en donar els seus valors en el moment d'inicialització (mètode *init*).
 * N ve determinat per la longitud en pixeles de la dada a amagar i el tamany de la imatge.
 *
 */
public final class UniformImageAccessScheme extends UniformAbstractImageAccessScheme {

    /**
     * comença en (0, 0).
     */
    @Override
	public void  init() {
        // Do nothing.
    }

    /**
     * Progres de 1 pixel determinat per una longitud determinada.
     */
    @Override
    public boolean nextSize() {
        // Single forward step used for the size header, so the header can be read before delta is
        // computed from it.
        int x = getX();
        if (x == getMaxWidthIndex()) {
            int y = getY();
            if (y == getMaxHeightIndex()) {
                return false;
            }
            setX(0);
            setY(y + 1);
        } else {
            setX(x + 1);
        }
        return true;
    }

    /**
     * Progres de <code>delta</code> pixels determinat per una longitud determinada.
     */
    @Override
    public boolean next() {
        // Miram si saltam a la siguent fila.
        int x = getX();
        // Moves forward by delta in row-major order and may cross several rows.
        int val = x + getDelta();
        if (val > getMaxWidthIndex()) {
            // Example: width 10, x 7, delta 25 gives val 32, so y advances by 3 and x becomes 2,
            // that is 25 pixels further on.
            int width = getWidth();
            // delta/width     : num de salts que tindrem que fer per una fila.
            // delta%width     : num de pixels a dreta que tenim despres d'aquest que aixi aconseguim delta
            int y = getY() + val / width;
            // Returns false before changing anything when the jump would pass the last row.
            if (y > getMaxHeightIndex()) {
                return false;
            } else {
                setX(val % width);
                setY(y);
            }
        } else {
            setX(val);
        }
        return true;
    }
}
