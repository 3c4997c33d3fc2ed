package org.branovia.schemes.image.access;

/**
 * Schema d'accés seqüencial a pixels d'una imatge, començant pel origen (o punt (0, 0))
 * i avançant de pixel en pixel fins arribar al pixel final passant per tots els pixels que
 * la composen.
 *
 */
public final class SequentialImageAccessScheme extends SequentialAbstractImageAccessScheme {

    /**
     * comença en (0, 0).
     */
    @Override
	public void init() {
        //nothing to do
    }

    /**
     * Avança 1 pixel amb totes les sevas bandes.
     */
    @Override
	public boolean next() {
        // Row-major walk from (0, 0) to the last pixel. The origin set by initialize is used
        // before the first call. At the last pixel it returns false and leaves the position
        // unchanged.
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
}
