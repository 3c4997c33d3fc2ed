package org.branovia.schemes.image.access;

/**
 * Schema d'acces seqüencial i invertit a pixels d'una imatge, començant pel final i
 * avançant de pixel en pixel fins arribar al pixel d'origen (o punt (0, 0))
 * passant per tots els pixels que la composen.
 *
 */
public final class InvertedSequentialImageAccessScheme extends SequentialAbstractImageAccessScheme {

    /**
     * Start in the last pixel (maxWidthIndex, maxHeightIndex).
     */
    @Override
	public void init() {
        setX(getMaxWidthIndex());
        setY(getMaxHeightIndex());
    }

    /**
     * Progress 1 coordinate in all pixel.
     */
    @Override
    public boolean next() {
        // Walks right to left, then up one row, and ends at (0, 0). At (0, 0) it returns false and
        // leaves the position unchanged.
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
}
