package org.branovia.schemes.image.hiding;

import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;

import org.branovia.HidingComponent;
import org.branovia.error.CarrierAccessSchemeException;
import org.branovia.error.CarrierHidingSchemeException;
import org.branovia.error.CarrierInitializationException;
import org.branovia.error.CarrierSizeException;
import org.branovia.error.CompatibilityException;
import org.branovia.error.HidingComponentInitializationException;
import org.branovia.error.HidingComponentSizeException;
import org.branovia.error.HidingException;
import org.branovia.error.RevealingException;
import org.branovia.misc.ImageManager;
import org.branovia.schemes.image.access.ImageAccessScheme;
import org.branovia.schemes.modulation.ComponentModulationScheme;

/**
 * Classe abstracta que implemententen les característiques i un mètode general
 * per a qualsevol esquema d'ocultació.
 */
public abstract class ImageHidingScheme {

	/**
	 * The same -1 that validatePixelsCount treats as unknown, and that
	 * NonDeterministImageHidingScheme returns.
	 */
	public static final long UNKNOWN_PIXELS_COUNT = -1;

    ///////////
    // METHODS //
    ///////////

    /**
     * Get the pixel in the given coordinates.
     *
     * @param raster Raster where get the pixel.
     * @param x x coordinate to get the pixel.
     * @param y y coordinate to get the pixel.
     *
     * @return Pixel in the coord.
     */
    public final int[] getPixel(final Raster raster, final int x, final int y) {
        // Passing null makes the raster allocate a new array on each call.
        return raster.getPixel(x, y, (int[]) null);
    }

    /**
     * Set the pixel in the given coordinates.
     *
     * @param writableRaster Raster where set the pixel.
     * @param x x coordinate to set the pixel.
     * @param y y coordinate to set the pixel.
     * @param pixel Pixel to set.
     */
    public final void setPixel(final WritableRaster writableRaster, final int x, final int y, final int[] pixel) {
        // Writes one sample per band from pixel, so the array needs at least as many elements as
        // the raster has bands.
        writableRaster.setPixel(x, y, pixel);
    }

    /**
     * Hide a component in the carrier image.
     *
     * @param carrier Carrier image.
     * @param component Component to hide.
     * @param imageAccessScheme Access scheme to the carrier image.
     * @param componentModulationScheme Component modulation scheme.
     * @throws CarrierInitializationException If the carrier image is not correctly inicialized.
     * @throws HidingComponentInitializationException If the hiding component is not correctly inicialized.
     * @throws HidingException If the hiding component couldn't acces the information to hide.
     * @throws CarrierSizeException If the carrier image is not big enought to hide the information.
     * @throws HidingComponentSizeException If the hiding component is too large to be hidden in the carrier image.
     * @throws CarrierAccessSchemeException If No scheme is specified.
     * @throws CarrierHidingSchemeException If No scheme is specified.
     * @throws CompatibilityException If the schemes are not compatible.
     *
     * @return The carrier image with the hiding component.
     */
    public final RenderedImage hide(final RenderedImage carrier, final HidingComponent component, final ImageAccessScheme imageAccessScheme,
            final ComponentModulationScheme componentModulationScheme)
            throws CarrierInitializationException, HidingComponentInitializationException,
            HidingException, CarrierSizeException, HidingComponentSizeException, CarrierAccessSchemeException,
            CarrierHidingSchemeException, CompatibilityException {
        // These checks run before the component or any scheme is touched.
        if (carrier == null) {
            throw new CarrierInitializationException();
        }
        if (imageAccessScheme == null) {
            throw new CarrierAccessSchemeException();
        }
        if (component == null) {
            throw new HidingComponentInitializationException();
        }
        // Compatibility.
        Raster carrierRaster = carrier.getData();
        // The band count is taken from pixel (0, 0). For the RGB schemes, only three-band images
        // pass.
        if (!isCompatible(carrierRaster)) {
            throw new CompatibilityException();
        }

        component.initializeHiding();
        //Actualitzam les dades
        long componentSize = component.getSize();
        // An empty component is rejected when hiding, whereas reveal accepts a size of 0.
        if (componentSize <= 0) {
            throw new HidingComponentSizeException();
        }
        long sizePixelsCount = getSizePixelsCount(componentSize);
        long hidePixelsCount = getPixelsCount(componentSize);


        // Initialize the access scheme.
        imageAccessScheme.initialize(carrier.getData());
        // initialize() must run first, because the uniform schemes compute their step from the
        // width, the height and both counts.
        imageAccessScheme.initializePixelsCount(sizePixelsCount, hidePixelsCount);
        // Fails when the image has fewer pixels than the header and the data need together.
        if (!imageAccessScheme.validatePixelsCount()) {
            throw new CarrierSizeException();
        }

        // Component modulation initialization
        boolean hasComponentModulationScheme = componentModulationScheme != null;
        if (hasComponentModulationScheme) {
            componentModulationScheme.initialize();
        }

        // All writes go to a copy of the carrier's pixels; the carrier image itself is not written
        // to.
        WritableRaster carrierWritableRaster = carrierRaster.createCompatibleWritableRaster();
        carrierWritableRaster.setRect(carrierRaster);

        // Hide current size.
        hideComponentSize(carrierWritableRaster, componentSize, imageAccessScheme);

        // Hide data.        
        Integer current;
        int componentValue;
        // The header starts at the scheme's start pixel with no advance. Each data value is
        // preceded by next(), so it starts one step after the header's last pixel. reveal() must
        // follow the same order.
        while (component.hasNext()) {
            if (!imageAccessScheme.next()) {
                throw new CarrierSizeException();
            }

            current = component.next();
            // A null value aborts the hide, and no image is returned.
            if (current == null) {
                throw new HidingException();
            }

            // Apply component modulation.
            componentValue = current;
            if (hasComponentModulationScheme) {
                // The modulated value is what gets stored. DualLSBImageHidingScheme keeps only its
                // low 8 bits.
                componentValue = componentModulationScheme.hide(componentValue);
            }

            // Hide modulated component.
            hideComponentValue(carrierWritableRaster, componentValue, imageAccessScheme);
        }

        // Termine component hiding.
        component.terminateHiding();

        // The component and the modulation are terminated only on success; an exception above
        // skips both.
        if (hasComponentModulationScheme) {
            // Termine component modulation termination.
            componentModulationScheme.terminate();
        }

        // Return a synthetic image.
        return  ImageManager.generateImage(carrier.getColorModel(), carrierWritableRaster, false, ImageManager.getProperties(carrier));
    }

    /**
     * Retrona la longitud de el _tamnay_en dibits.
     *
     * @return the number de pixels to hide the _tamany_ of the data in the carrier image.
     */
    public abstract long getSizePixelsCount(long componentSize);

    /**
     * Get the pixels count information to hide the given component size.
     *
     * @param componentSize Component size to hide.
     * @return Pixels count information needed to hide the component size.
     */
    public abstract long getPixelsCount(long componentSize);

    /**
     * Hide the component size.
     *
     * @param carrier Carrier image.
     * @param componentSize Component size.
     * @param imageAccessScheme Access scheme.
     *
     * @throws CarrierSizeException Carrier too smalt to hide the information.
     */
    public abstract void hideComponentSize(WritableRaster carrier, long componentSize, ImageAccessScheme imageAccessScheme) throws CarrierSizeException;

    /**
     * Hide a component value.
     *
     * @param carrier Carrier image.
     * @param componentValue Component to hide.
     * @param imageAccessScheme Access scheme.
     *
     * @throws CarrierSizeException Carrier too smalt to hide the information.
     */
    public abstract void hideComponentValue(WritableRaster carrier, int componentValue, ImageAccessScheme imageAccessScheme) throws CarrierSizeException;

    /**
     * Reveal the given component in the carrier image.
     *
     * @param carrier Carrier image.
     * @param imageAccessScheme Access scheme to the carrier image.
     * @param componentDemodulationScheme Component demodulation scheme.
     * @param component Component to set with the information.
     *
     * @throws CarrierInitializationException If the carrier image is not correctly inicialized.
     * @throws HidingComponentInitializationException If the hiding component is not correctly inicialized.
     * @throws RevealingException If the hiding component couldn't acces the information to hide.
     * @throws CarrierSizeException If the carrier image is not big enought to hide the information.
     * @throws HidingComponentSizeException If the hiding component is too large to be hidden in the carrier image.
     * @throws CarrierAccessSchemeException If No scheme is specified.
     * @throws CarrierHidingSchemeException If No scheme is specified.
     * @throws CompatibilityException If the schemes are not compatible.
     */
    public final void reveal(final RenderedImage carrier, final ImageAccessScheme imageAccessScheme,
            final ComponentModulationScheme componentDemodulationScheme,
            final HidingComponent component) throws CarrierInitializationException,
            HidingComponentInitializationException, RevealingException,
            HidingComponentSizeException, CarrierSizeException, CarrierAccessSchemeException,
            CarrierHidingSchemeException, CompatibilityException {
        if (carrier == null) {
            throw new CarrierInitializationException();
        }
        // Scheme.
        if (imageAccessScheme == null) {
            throw new CarrierAccessSchemeException();
        }
        if (component == null) {
            throw new HidingComponentInitializationException();
        }

        Raster carrierRaster = carrier.getData();
        // Compatibility.
        if (!isCompatible(carrierRaster)) {
            throw new CompatibilityException();
        }

        // Initialize the access scheme.
        imageAccessScheme.initialize(carrierRaster);


        // Revealing the component size.
        long componentSize = revealComponentSize(carrierRaster, imageAccessScheme);
        if (componentSize < 0) {
            throw new HidingComponentSizeException();
        }
        // The counts come from the decoded size, so the header has to be read first with
        // nextSize(), which does not depend on delta.
        long sizePixelsCount = getSizePixelsCount(componentSize);
        long hidePixelsCount = getPixelsCount(componentSize);

        // Same order as in hide(). The uniform step computed here must equal the one used when
        // hiding, or the data are read from other pixels.
        imageAccessScheme.initializePixelsCount(sizePixelsCount, hidePixelsCount);
        if (!imageAccessScheme.validatePixelsCount()) {
            throw new CarrierSizeException();
        }


        // Initialize the demodulation schemes
        boolean hasComponentDemodulationScheme = componentDemodulationScheme != null;
        if (hasComponentDemodulationScheme) {
            componentDemodulationScheme.initialize();
        }

        // Reveal the component.
        //Iniciam la component
        component.initializeRevealing();
        int current;
        // Reads exactly componentSize values, each preceded by next() as in hide(). A size of 0
        // reads none.
        for (long i = 0; i < componentSize; i++) {
            if (!imageAccessScheme.next()) {
                throw new CarrierSizeException();
            }

            // Get the current component value.
            current = revealComponentValue(carrierRaster, imageAccessScheme);

            // Demodulate component.
            if (hasComponentDemodulationScheme) {
                // Must invert the modulation that hide() applied.
                current = componentDemodulationScheme.reveal(current);
            }

            // Add the component value to the component
            component.setNext(current);
        }

        // Termine the component revealing.
        component.terminateRevealing();

        if (hasComponentDemodulationScheme) {
            // Termine component demodulation scheme.
            componentDemodulationScheme.terminate();
        }
    }

    /**
     * Test the compatibility between the carrier image and the hiding scheme.
     *
     * @param raster Raster of the carrier image.
     * @return <code>True</code> if the hiding scheme and the carrier image are compatible. <code>Fale</code> otherwize.
     */
    private boolean isCompatible(final Raster raster) {
        // Only pixel (0, 0) is sampled, and its band count decides compatibility.
        int[] pixel = raster.getPixel(0, 0, (int[]) null);
        return pixel == null ? false : isCompatible(pixel.length);
    }

    /**
     * Test the compatibility between the carrier image and the hiding scheme.
     *
     * @param depth Number of bands of the carrier image.
     * @return <code>True</code> if the hiding scheme and the carrier image are compatible. <code>Fale</code> otherwize.
     */
    public abstract boolean isCompatible(int depth);

    /**
     * Reveal the size component of the hiding component.
     *
     * @param carrier Imatge on revelar les dades.
     * @param imageAccessScheme Esquema d'accés.
     *
     * @throws CarrierSizeException si la imatge no és suficientment gran per a revelar la quantitat de dades.
     */
    public abstract long revealComponentSize(Raster carrier, ImageAccessScheme imageAccessScheme) throws CarrierSizeException;

    /**
     * Reveal the component value of the hiding component.
     *
     * @param carrier Imatge on revelar les dades.
     * @param imageAccessScheme Esquema d'accés.
     *
     * @throws CarrierSizeException si la imatge no és suficientment gran per a revelar la quantitat de dades.
     */
    public abstract int revealComponentValue(Raster carrier, ImageAccessScheme imageAccessScheme) throws CarrierSizeException;
}
