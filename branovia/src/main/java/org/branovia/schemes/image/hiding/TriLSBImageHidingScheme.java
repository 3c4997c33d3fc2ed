package org.branovia.schemes.image.hiding;

import java.awt.image.Raster;
import java.awt.image.WritableRaster;

import org.branovia.error.CarrierSizeException;
import org.branovia.schemes.image.access.ImageAccessScheme;

/**
 * Hides each 8-bit value in a single pixel. Bits 7-5 go in red's low three bits, bits 4-3 in
 * green's low two bits, and bits 2-0 in blue's low three bits.
 */
public final class TriLSBImageHidingScheme extends RGBImageHidingScheme {
    private static final int ALL_BUT_LAST_TWO_BITS_MASK = 0xFFFFFFFC;
    private static final int ALL_BUT_LAST_THREE_BITS_MASK = 0xFFFFFFF8;

    @Override
    public long getSizePixelsCount(long componentSize) {
        return 8;
    }

    @Override
    public long getPixelsCount(long componentSize) {
        // One pixel per byte.
        return componentSize;
    }

    @Override
    public void hideComponentSize(WritableRaster writableRaster, long value, ImageAccessScheme imageAccessScheme) throws CarrierSizeException {
        // Seven bytes, most significant first, one pixel each, so only bits 0-55 of value are
        // stored. hideComponentValue never advances, so these nextSize() calls are the only steps.
        hideComponentValue(writableRaster, (int) (value >> 48), imageAccessScheme);
        if (!imageAccessScheme.nextSize())
            throw new CarrierSizeException();
        hideComponentValue(writableRaster, (int) (value >> 40), imageAccessScheme);
        if (!imageAccessScheme.nextSize())
            throw new CarrierSizeException();
        hideComponentValue(writableRaster, (int) (value >> 32), imageAccessScheme);
        if (!imageAccessScheme.nextSize())
            throw new CarrierSizeException();
        hideComponentValue(writableRaster, (int) (value >> 24), imageAccessScheme);
        if (!imageAccessScheme.nextSize())
            throw new CarrierSizeException();
        hideComponentValue(writableRaster, (int) (value >> 16), imageAccessScheme);
        if (!imageAccessScheme.nextSize())
            throw new CarrierSizeException();
        hideComponentValue(writableRaster, (int) (value >> 8), imageAccessScheme);
        if (!imageAccessScheme.nextSize())
            throw new CarrierSizeException();
        hideComponentValue(writableRaster, (int) value & 0xFF, imageAccessScheme);
    }

    @Override
    public void hideComponentValue(WritableRaster writableRaster, int value, ImageAccessScheme imageAccessScheme) throws CarrierSizeException {
        int x = imageAccessScheme.getX();
        int y = imageAccessScheme.getY();
        // Writes one pixel and leaves the cursor on it; the caller advances.
        int pixel[] = hideCurrentValue(value, getPixel(writableRaster, x, y));
        setPixel(writableRaster, x, y, pixel);
    }

    private int[] hideCurrentValue(int val, int[] pixel) {
        int b = hideCurrent3Bits(val, pixel[BLUE_COMPONENT_INDEX]);
        int g = hideCurrent2Bits(val >> 3, pixel[GREEN_COMPONENT_INDEX]);
        // For example, 0xB5 (1011 0101) puts 101 in red, 10 in green and 101 in blue.
        int r = hideCurrent3Bits(val >> 5, pixel[RED_COMPONENT_INDEX]);
        return new int[]{r, g, b};
    }

    private int hideCurrent3Bits(int val, int color) {
        // The three ORs equal val & 0x7; higher channel bits stay, so the channel moves by at most
        // 7.
        return (color & ALL_BUT_LAST_THREE_BITS_MASK) | (val & 0x1) | (val & 0x2) | (val & 0x4);
    }

    private int hideCurrent2Bits(int val, int color) {
        // Keeps all but bits 0-1, so green moves by at most 3.
        return (color & ALL_BUT_LAST_TWO_BITS_MASK) | (val & 0x1) | (val & 0x2);
    }

    @Override
    public long revealComponentSize(Raster raster, ImageAccessScheme imageAccessScheme) throws CarrierSizeException {
        // Must visit the same pixels in the same order as hideComponentSize.
        long val = (long) revealComponentValue(raster, imageAccessScheme) << 48;
        if (!imageAccessScheme.nextSize())
            throw new CarrierSizeException();
        val |= (long) revealComponentValue(raster, imageAccessScheme) << 40;
        if (!imageAccessScheme.nextSize())
            throw new CarrierSizeException();
        val |= (long) revealComponentValue(raster, imageAccessScheme) << 32;
        if (!imageAccessScheme.nextSize())
            throw new CarrierSizeException();
        val |= (long) revealComponentValue(raster, imageAccessScheme) << 24;
        if (!imageAccessScheme.nextSize())
            throw new CarrierSizeException();
        val |= (long) revealComponentValue(raster, imageAccessScheme) << 16;
        if (!imageAccessScheme.nextSize())
            throw new CarrierSizeException();
        val |= (long) revealComponentValue(raster, imageAccessScheme) << 8;
        if (!imageAccessScheme.nextSize())
            throw new CarrierSizeException();
        val |= revealComponentValue(raster, imageAccessScheme);
        return val;
    }

    @Override
    public int revealComponentValue(Raster raster, ImageAccessScheme imageAccessScheme) throws CarrierSizeException {
        int pixel[] = getPixel(raster, imageAccessScheme.getX(), imageAccessScheme.getY());
        return revealCurrentValue(pixel);
    }

    private int revealCurrentValue(int[] pixel) {
        // Inverse of hideCurrentValue: 5<<5 | 2<<3 | 5 = 181 = 0xB5.
        return ((pixel[RED_COMPONENT_INDEX] & 0x7) << 5) | ((pixel[GREEN_COMPONENT_INDEX] & 0x3) << 3) | (pixel[BLUE_COMPONENT_INDEX] & 0x7);
    }
}
