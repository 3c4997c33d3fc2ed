package org.branovia.schemes.image.hiding;

import java.awt.image.Raster;
import java.awt.image.WritableRaster;

import org.branovia.error.CarrierSizeException;
import org.branovia.schemes.image.access.ImageAccessScheme;

/**
 * Spreads each 8-bit value over three consecutive pixels, using only bit 0 of each channel. Red,
 * green and blue carry bits 7-5, then bits 4-2. In the third pixel, red and blue carry bits 1 and
 * 0 while green is left as read.
 */
public final class SingleLSBImageHidingScheme extends RGBImageHidingScheme {
    private static final int ALL_BUT_LAST_BIT_MASK = 0xFFFFFFFE;

    @Override
    public long getSizePixelsCount(long componentSize) {
        return 24;
    }

    @Override
    public long getPixelsCount(long componentSize) {
        // Three pixels per hidden byte, e.g. 100 bytes need 300 pixels.
        return componentSize * 3;
    }

    @Override
    public void hideComponentSize(WritableRaster writableRaster, long value, ImageAccessScheme imageAccessScheme) throws CarrierSizeException {
        // The size is written as seven bytes, most significant first, so only bits 0-55 of value
        // are stored. The helpers take single bits from each shifted value, so only its low 8 bits
        // matter.
        hideComponentSizeValue(writableRaster, (int) (value >> 48), imageAccessScheme);
        // The cursor steps between bytes but not after the last one, so it ends on the final pixel
        // written.
        if (!imageAccessScheme.nextSize())
            throw new CarrierSizeException();
        hideComponentSizeValue(writableRaster, (int) (value >> 40), imageAccessScheme);
        if (!imageAccessScheme.nextSize())
            throw new CarrierSizeException();
        hideComponentSizeValue(writableRaster, (int) (value >> 32), imageAccessScheme);
        if (!imageAccessScheme.nextSize())
            throw new CarrierSizeException();
        hideComponentSizeValue(writableRaster, (int) (value >> 24), imageAccessScheme);
        if (!imageAccessScheme.nextSize())
            throw new CarrierSizeException();
        hideComponentSizeValue(writableRaster, (int) (value >> 16), imageAccessScheme);
        if (!imageAccessScheme.nextSize())
            throw new CarrierSizeException();
        hideComponentSizeValue(writableRaster, (int) (value >> 8), imageAccessScheme);
        if (!imageAccessScheme.nextSize())
            throw new CarrierSizeException();
        hideComponentSizeValue(writableRaster, (int) value & 0xFF, imageAccessScheme);
    }

    /**
     * Steps between its three pixels with nextSize(), whereas hideComponentValue walks with
     * next(). Throws CarrierSizeException when nextSize() reports no further pixel.
     */
    private void hideComponentSizeValue(WritableRaster writableRaster, int value, ImageAccessScheme imageAccessScheme) throws CarrierSizeException {
        int x = imageAccessScheme.getX();
        int y = imageAccessScheme.getY();
        int pixel[] = hideCurrentValueOctet1(value >> 5, getPixel(writableRaster, x, y));
        setPixel(writableRaster, x, y, pixel);
        if (!imageAccessScheme.nextSize())
            throw new CarrierSizeException();
        x = imageAccessScheme.getX();
        y = imageAccessScheme.getY();
        pixel = hideCurrentValueOctet1(value >> 2, getPixel(writableRaster, x, y));
        setPixel(writableRaster, x, y, pixel);
        if (!imageAccessScheme.nextSize())
            throw new CarrierSizeException();
        x = imageAccessScheme.getX();
        y = imageAccessScheme.getY();
        pixel = hideCurrentValueOctet2(value, getPixel(writableRaster, x, y));
        setPixel(writableRaster, x, y, pixel);
    }

    @Override
    public void hideComponentValue(WritableRaster writableRaster, int value, ImageAccessScheme imageAccessScheme) throws CarrierSizeException {
        int x = imageAccessScheme.getX();
        int y = imageAccessScheme.getY();
        // For example, 0xB5 (1011 0101) gives r,g,b = 1,0,1 in the first pixel, 1,0,1 in the
        // second, and r=0, b=1 in the third.
        int pixel[] = hideCurrentValueOctet1(value >> 5, getPixel(writableRaster, x, y));
        setPixel(writableRaster, x, y, pixel);
        if (!imageAccessScheme.next())
            throw new CarrierSizeException();
        x = imageAccessScheme.getX();
        y = imageAccessScheme.getY();
        pixel = hideCurrentValueOctet1(value >> 2, getPixel(writableRaster, x, y));
        setPixel(writableRaster, x, y, pixel);
        if (!imageAccessScheme.next())
            throw new CarrierSizeException();
        x = imageAccessScheme.getX();
        y = imageAccessScheme.getY();
        // There is no advance after the third pixel, so the cursor stays on it and the caller must
        // step before the next value.
        pixel = hideCurrentValueOctet2(value, getPixel(writableRaster, x, y));
        setPixel(writableRaster, x, y, pixel);
    }

    private int[] hideCurrentValueOctet1(int val, int[] pixel) {
        int b = hideCurrentBit(val, pixel[BLUE_COMPONENT_INDEX]);
        int g = hideCurrentBit(val >> 1, pixel[GREEN_COMPONENT_INDEX]);
        int r = hideCurrentBit(val >> 2, pixel[RED_COMPONENT_INDEX]);
        return new int[]{r, g, b};
    }

    private int hideCurrentBit(int val, int color) {
        // Clears only bit 0 of the channel and puts the lowest bit of val there, so each channel
        // moves by at most 1.
        return (color & ALL_BUT_LAST_BIT_MASK) | (val & 0x01);
    }

    private int[] hideCurrentValueOctet2(int val, int[] pixel) {
        int b = (pixel[BLUE_COMPONENT_INDEX] & ALL_BUT_LAST_BIT_MASK) | (val & 0x01);
        // Green is untouched because the third pixel holds only two bits.
        int g = pixel[GREEN_COMPONENT_INDEX];
        int r = (pixel[RED_COMPONENT_INDEX] & ALL_BUT_LAST_BIT_MASK) | ((val >> 1) & 0x01);
        return new int[]{r, g, b};
    }

    @Override
    public long revealComponentSize(Raster raster, ImageAccessScheme imageAccessScheme) throws CarrierSizeException {
        // Reads the same pixels with the same nextSize() steps and order as hideComponentSize, so
        // the two methods must change together.
        long res = (long) revealComponentSizeValue(raster, imageAccessScheme) << 48;
        if (!imageAccessScheme.nextSize())
            throw new CarrierSizeException();
        res |= (long) revealComponentSizeValue(raster, imageAccessScheme) << 40;
        if (!imageAccessScheme.nextSize())
            throw new CarrierSizeException();
        res |= (long) revealComponentSizeValue(raster, imageAccessScheme) << 32;
        if (!imageAccessScheme.nextSize())
            throw new CarrierSizeException();
        res |= (long) revealComponentSizeValue(raster, imageAccessScheme) << 24;
        if (!imageAccessScheme.nextSize())
            throw new CarrierSizeException();
        res |= (long) revealComponentSizeValue(raster, imageAccessScheme) << 16;
        if (!imageAccessScheme.nextSize())
            throw new CarrierSizeException();
        res |= (long) revealComponentSizeValue(raster, imageAccessScheme) << 8;
        if (!imageAccessScheme.nextSize())
            throw new CarrierSizeException();
        res |= revealComponentSizeValue(raster, imageAccessScheme);
        return res;
    }

    private int revealComponentSizeValue(Raster raster, ImageAccessScheme imageAccessScheme) throws CarrierSizeException {
        int pixel[] = getPixel(raster, imageAccessScheme.getX(), imageAccessScheme.getY());
        // Rebuilds the byte from 3+3+2 bits, e.g. 101<<5 | 101<<2 | 01 = 0xB5.
        int val = revealCurrentValue1(pixel) << 5;
        if (!imageAccessScheme.nextSize())
            throw new CarrierSizeException();
        pixel = getPixel(raster, imageAccessScheme.getX(), imageAccessScheme.getY());
        val |= revealCurrentValue1(pixel) << 2;
        if (!imageAccessScheme.nextSize())
            throw new CarrierSizeException();
        pixel = getPixel(raster, imageAccessScheme.getX(), imageAccessScheme.getY());
        val |= revealCurrentValue2(pixel);
        return val;
    }

    @Override
    public int revealComponentValue(Raster raster, ImageAccessScheme imageAccessScheme) throws CarrierSizeException {
        int pixel[] = getPixel(raster, imageAccessScheme.getX(), imageAccessScheme.getY());
        int val = revealCurrentValue1(pixel) << 5;
        if (!imageAccessScheme.next())
            throw new CarrierSizeException();
        pixel = getPixel(raster, imageAccessScheme.getX(), imageAccessScheme.getY());
        val |= revealCurrentValue1(pixel) << 2;
        if (!imageAccessScheme.next())
            throw new CarrierSizeException();
        pixel = getPixel(raster, imageAccessScheme.getX(), imageAccessScheme.getY());
        val |= revealCurrentValue2(pixel);
        return val;
    }

    private int revealCurrentValue1(int[] pixel) {
        // Red is the high bit and blue the low bit, matching hideCurrentValueOctet1.
        return ((pixel[RED_COMPONENT_INDEX] & 0x01) << 2) | ((pixel[GREEN_COMPONENT_INDEX] & 0x01) << 1) | (pixel[BLUE_COMPONENT_INDEX] & 0x01);
    }

    private int revealCurrentValue2(int[] pixel) {
        return ((pixel[RED_COMPONENT_INDEX] & 0x01) << 1) | (pixel[BLUE_COMPONENT_INDEX] & 0x01);
    }
}
