package org.branovia.schemes.image.hiding;

import java.awt.image.Raster;
import java.awt.image.WritableRaster;

import org.branovia.error.CarrierSizeException;
import org.branovia.schemes.image.access.ImageAccessScheme;

/**
 * Scheme per enviaments de digits oculats al 2 bits menys significatius de cada component del pixel
 * de RGB (24 bits / pixel), amb 6 bits per digit.
 *
 */
public final class DualLSBImageHidingScheme extends RGBImageHidingScheme {

    /**
     * Clears only the lowest bit. Used for R and B in the second pixel of each byte.
     */
    private static final int ALL_BUT_LAST_BIT_MASK = 0xFFFFFFFE;
    /**
     * Clears the two lowest bits. Used for all three channels in the first pixel of each byte.
     */
    private static final int ALL_BUT_LAST_TWO_BITS_MASK = 0xFFFFFFFC;

    /**
     * Un valor de llargaria de la dada oculta. Retorna el valor del pixels que
     * cal per a ocultar el valor.
     *
     * @param componentSize Llargaria del component a ocultar.
     *
     * @return El valor de la quantitat de dades a ocultar en pixels.
     */
    @Override
    public long getSizePixelsCount(final long componentSize) {
        // Fixed header length, independent of componentSize.
        return 16;
    }

    /**
     * Retorna la quantitat del pixels necessàries per a ocultar la dada.
     *
     * @param componentSize Llargaria de la dada a ocultar.
     *
     * @return Quantitat del píxels amb cual és possible ocultar la dada.
     */
    @Override
    public long getPixelsCount(final long componentSize) {
        // Each hidden byte takes two pixels: six bits in the first pixel and two bits in the
        // second.
        return componentSize * 2; // Cada valor ocupa 2 pixels.
    }

    /**
     * Ocultar la llargaria de la dada.
     *
     * @param carrier Imatge portadora on guardar les dades.
     * @param componentSize Llargaria del component a ocultar.
     * @param imageAccessScheme Esquema d'accés.
     *
     * @throws CarrierSizeException si la imatge no és suficientment gran per a ocultar la quantitat de dades.
     */
    @Override
	public void hideComponentSize(final WritableRaster carrier, final long componentSize, final ImageAccessScheme imageAccessScheme) throws CarrierSizeException {
        // The size is written most significant byte first: seven bytes covering bits 0 to 55, so
        // bits 56 to 63 are not stored. Each call keeps only the low 8 bits of its shifted value,
        // because the channel masks drop the rest. The scheme advances between bytes with
        // nextSize(), and revealComponentSize must step the same way.
        hideComponentSizeValue(carrier, (int) (componentSize >> 48), imageAccessScheme);
        if (!imageAccessScheme.nextSize()) {
            throw new CarrierSizeException();
        }

        hideComponentSizeValue(carrier, (int) (componentSize >> 40), imageAccessScheme);
        if (!imageAccessScheme.nextSize()) {
            throw new CarrierSizeException();
        }

        hideComponentSizeValue(carrier, (int) (componentSize >> 32), imageAccessScheme);
        if (!imageAccessScheme.nextSize()) {
            throw new CarrierSizeException();
        }

        hideComponentSizeValue(carrier, (int) (componentSize >> 24), imageAccessScheme);
        if (!imageAccessScheme.nextSize()) {
            throw new CarrierSizeException();
        }

        hideComponentSizeValue(carrier, (int) (componentSize >> 16), imageAccessScheme);
        if (!imageAccessScheme.nextSize()) {
            throw new CarrierSizeException();
        }

        hideComponentSizeValue(carrier, (int) (componentSize >> 8), imageAccessScheme);
        if (!imageAccessScheme.nextSize()) {
            throw new CarrierSizeException();
        }

        hideComponentSizeValue(carrier, (int) componentSize & 0xFF, imageAccessScheme);
    }

    /**
     * Amaga el valor d'una octeto/byte i passa al següent seguents punt d'ocultació.
     * @param carrier Imatge portadora on guardar les dades.
     * @param componentSizeValue Valor del _tamany_.
     * @param imageAccessScheme Esquema d'accés.
     * @throws CarrierSizeException si la imatge no és suficientment gran per a ocultar la quantitat de dades.
     */
    private void hideComponentSizeValue(final WritableRaster carrier, final int componentSizeValue, final ImageAccessScheme imageAccessScheme) throws CarrierSizeException {
        // Primers 6 bits.
        int x = imageAccessScheme.getX();
        int y = imageAccessScheme.getY();
        // Bits 7 to 2 go into this pixel. Example: 0xB6 shifted right by 2 is 45 (binary 101101),
        // so B gets 01, G gets 11 and R gets 10.
        int[] pixel = hideCurrentValueOctet1(componentSizeValue >> 2, getPixel(carrier, x, y));
        setPixel(carrier, x, y, pixel);

        // The second pixel is reached with nextSize(), the header step. hideComponentValue uses
        // next() instead, so data bytes follow the scheme's spacing.
        if (!imageAccessScheme.nextSize()) {
            throw new CarrierSizeException();
        }
        // Darrers 2 bits.
        x = imageAccessScheme.getX();
        y = imageAccessScheme.getY();
        // Bits 1 and 0 go into the following pixel.
        pixel = hideCurrentValueOctet2(componentSizeValue, getPixel(carrier, x, y));
        setPixel(carrier, x, y, pixel);
    }

    /**
     * Ocultar el valor de la dada.
     *
     * @param carrier Imatge portadora on guardar les dades.
     * @param componentValue Valor de la component a ocultar.
     * @param imageAccessScheme Esquema d'accés.
     *
     * @throws CarrierSizeException si la imatge no és suficientment gran per a ocultar la quantitat de dades.
     */
    @Override
	public void hideComponentValue(final WritableRaster carrier, final int componentValue, final ImageAccessScheme imageAccessScheme) throws CarrierSizeException {
        // Primers 6 bits.
        int x = imageAccessScheme.getX();
        int y = imageAccessScheme.getY();
        int[] pixel = hideCurrentValueOctet1(componentValue >> 2, getPixel(carrier, x, y));
        setPixel(carrier, x, y, pixel);

        // Data bytes step with next(). On the uniform schemes, the two pixels of one byte are
        // therefore delta apart.
        if (!imageAccessScheme.next()) {
            throw new CarrierSizeException();
        }
        // Darrers 2 bits.
        x = imageAccessScheme.getX();
        y = imageAccessScheme.getY();
        pixel = hideCurrentValueOctet2(componentValue, getPixel(carrier, x, y));
        setPixel(carrier, x, y, pixel);
    }

    /**
     * Amaga el valor d'una octeto/byte.
     *
     * @param componentValue Valor de el component a ocultar.
     * @param pixel Pixel a on s'ha d'ocultar.
     * @return valor del pixels modificat.
     */
    private int[] hideCurrentValueOctet1(final int componentValue, final int[] pixel) {
        // Comptam a l'inversa (B,G,R)
        int currentComponentValue = componentValue;

        // Ocultació del digit.
        int b = hideCurrentBits(currentComponentValue, pixel[BLUE_COMPONENT_INDEX]);

        // B takes bits 1-0 of the argument, G bits 3-2 and R bits 5-4. Higher bits are ignored.
        currentComponentValue = currentComponentValue >> 2;
        int g = hideCurrentBits(currentComponentValue, pixel[GREEN_COMPONENT_INDEX]);

        currentComponentValue = currentComponentValue >> 2;
        int r = hideCurrentBits(currentComponentValue, pixel[RED_COMPONENT_INDEX]);

        return new int[] {r, g, b};
    }

    /**
     * Amaga els 2 bits menys significatius del valor a un color.
     *
     * @param componentValue Valor de la component a ocultar.
     * @param colorComponent Component del color a on s'ha de ocultar..
     * @return color modificat.
     */
    private int hideCurrentBits(final int componentValue, final int colorComponent) {
        // All but the two lowest channel bits are kept, and those two are replaced by the two
        // lowest bits of componentValue.

        // Ocultació del digit.
        return (colorComponent & ALL_BUT_LAST_TWO_BITS_MASK) | (componentValue & 0x03);
    }

    /**
     * Amaga el valor d'una octeto/byte.
     *
     * @param currentComponentValue Valor de el component a ocultar.
     * @param pixel Pixel a on s'ha d'ocultar.
     * @return Valor del pixels modificat.
     */
    private int[] hideCurrentValueOctet2(final int currentComponentValue, final int[] pixel) {
        // Comptam a l'inversa (B,G,R)

        // Ocultació del digit.
        // Ocultam els bits a B.
        int b = (pixel[BLUE_COMPONENT_INDEX] & ALL_BUT_LAST_BIT_MASK) | (currentComponentValue & 0x01);
        // No ocultam res a G.
        int g = pixel[GREEN_COMPONENT_INDEX];
        // Ocultam els bits a R.
        int r = (pixel[RED_COMPONENT_INDEX] & ALL_BUT_LAST_BIT_MASK) | ((currentComponentValue >> 1) & 0x01);

        // Bit 1 goes to R's lowest bit and bit 0 to B's; G is returned unchanged. For 0xB6, R gets
        // 1 and B gets 0.
        return new int[] {r, g, b};
    }

    /**
     * Reveal the size component of the hiding component.
     *
     * @param carrier Imatge on revelar les dades.
     * @param imageAccessScheme Esquema d'accés.
     *
     * @throws CarrierSizeException si la imatge no és suficientment gran per a revelar la quantitat de dades.
     */
    @Override
	public long revealComponentSize(final Raster carrier, final ImageAccessScheme imageAccessScheme) throws CarrierSizeException {
        // Rebuilds the size in the same byte order and with the same nextSize() steps as
        // hideComponentSize. Each byte is at most 255 and the top shift is 48, so the result lies
        // between 0 and 2^56 - 1.
        long componentSize = ((long) revealComponentSizeValue(carrier, imageAccessScheme)) << 48;
        if (!imageAccessScheme.nextSize()) {
            throw new CarrierSizeException();
        }

        componentSize |= (((long) revealComponentSizeValue(carrier, imageAccessScheme)) << 40);
        if (!imageAccessScheme.nextSize()) {
            throw new CarrierSizeException();
        }

        componentSize |= (((long) revealComponentSizeValue(carrier, imageAccessScheme)) << 32);
        if (!imageAccessScheme.nextSize()) {
            throw new CarrierSizeException();
        }

        componentSize |= (((long) revealComponentSizeValue(carrier, imageAccessScheme)) << 24);
        if (!imageAccessScheme.nextSize()) {
            throw new CarrierSizeException();
        }

        componentSize |= (((long) revealComponentSizeValue(carrier, imageAccessScheme)) << 16);
        if (!imageAccessScheme.nextSize()) {
            throw new CarrierSizeException();
        }

        componentSize |= (((long) revealComponentSizeValue(carrier, imageAccessScheme)) << 8);
        if (!imageAccessScheme.nextSize()) {
            throw new CarrierSizeException();
        }

        componentSize |= revealComponentSizeValue(carrier, imageAccessScheme);

        return componentSize;
    }

    /**
     * Valor de la revelació d'una octeto/byte de la llargaria del component.
     *
     * @param carrier Carrier image.
     * @param imageAccessScheme Image access scheme.
     *
     * @return Lect valor d'una octeto/byte.
     * @throws CarrierSizeException si la imatge no és suficientment gran per a revelar la quantitat de dades.
     */
    private int revealComponentSizeValue(final Raster carrier, final ImageAccessScheme imageAccessScheme) throws CarrierSizeException {
        // Comptam a l'inversa (B, G, R).

        // Primers 6 bits.
        int[] pixel = getPixel(carrier, imageAccessScheme.getX(), imageAccessScheme.getY());
        // R supplies bits 7-6 of the byte, G bits 5-4 and B bits 3-2.
        int componentSizeValue = revealCurrentValue1(pixel) << 2;

        // Same step as in hideComponentSizeValue; with any other step the pixels would not line
        // up.
        if (!imageAccessScheme.nextSize()) {
            throw new CarrierSizeException();
        }
        // Darrers 2 bits.
        pixel = getPixel(carrier, imageAccessScheme.getX(), imageAccessScheme.getY());
        int secondPart = revealCurrentValue2(pixel);

        // Always in the range 0 to 255.
        return (componentSizeValue | secondPart);
    }

    /**
     * Reveal the component value of the hiding component.
     *
     * @param carrier Imatge on revelar les dades.
     * @param imageAccessScheme Esquema d'accés.
     *
     * @throws CarrierSizeException si la imatge no és suficientment gran per a revelar la quantitat de dades.
     */
    @Override
	public int revealComponentValue(final Raster carrier, final ImageAccessScheme imageAccessScheme) throws CarrierSizeException {
        // Comptam a l'inversa (B, G, R).

        // Primers 6 bits.
        int[] pixel = getPixel(carrier, imageAccessScheme.getX(), imageAccessScheme.getY());
        int componentValue = revealCurrentValue1(pixel) << 2;

        // next(), matching hideComponentValue.
        if (!imageAccessScheme.next()) {
            throw new CarrierSizeException();
        }
        // Darrers 2 bits.
        pixel = getPixel(carrier, imageAccessScheme.getX(), imageAccessScheme.getY());
        int secondPart = revealCurrentValue2(pixel);

        return (componentValue | secondPart);
    }

    /**
     * Valor de la revelació d'una octeto/byte.
     *
     * @param pixel Pixel dins el qual hi ha l'octet ocutat.
     *
     * @return Lect valor d'una octeto/byte.
     */
    private int revealCurrentValue1(final int[] pixel) {
        // Comptam a l'inversa (B, G, R).
        int componentValue;

        // Revelació del digit.
        componentValue = pixel[RED_COMPONENT_INDEX] & 0x03;
        // Reads the low bit pairs of R, G and B in that order, giving a 6-bit value. R 10, G 11, B
        // 01 gives 45.
        componentValue = componentValue << 2;

        componentValue |= pixel[GREEN_COMPONENT_INDEX] & 0x03;
        componentValue = componentValue << 2;

        componentValue |= pixel[BLUE_COMPONENT_INDEX] & 0x03;

        return componentValue;
    }

    /**
     * Valor de la revelació d'una octeto/byte.
     *
     * @param pixel Pixel dins el qual hi ha l'octet ocutat.
     *
     * @return Lect valor d'una octeto/byte.
     */
    private int revealCurrentValue2(final int[] pixel) {
        // Comptam a l'inversa (B, G, R).
        int componentValue = 0;

        // Revelació del digit.
        componentValue = pixel[RED_COMPONENT_INDEX] & 0x01;
        // R's lowest bit becomes bit 1 and B's lowest bit becomes bit 0. G is not read.
        componentValue = componentValue << 1;

        componentValue |= pixel[BLUE_COMPONENT_INDEX] & 0x01;

        return componentValue;
    }
}
