package org.branovia.carrier;

import java.awt.image.RenderedImage;

import org.branovia.CarrierComponent;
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
import org.branovia.schemes.image.access.ImageAccessScheme;
import org.branovia.schemes.image.hiding.ImageHidingScheme;
import org.branovia.schemes.modulation.ComponentModulationScheme;

/**
 * This class is used to define an image in which to hide
 * information and get it back.
 * 
 * @see org.branovia.hiding.HidingText
 * @see org.branovia.hiding.HidingFile
 *
 */
public final class CarrierImage implements CarrierComponent {
    /**
     * All four fields start as null, so a default-built carrier has no schemes and no image until
     * the setters are called.
     */
    private ImageAccessScheme imageAccessScheme = null;
    private ImageHidingScheme imageHidingScheme = null;
    private ComponentModulationScheme componentModulationScheme = null;
    private RenderedImage img = null;
    
    /**
     * Default constructor.
     */
    public CarrierImage() {
        // Passing three nulls leaves the carrier not initialized until both the access scheme and
        // the hiding scheme are set.
        this(null, null, null);
    }

    /**
     * Constructor which specifies the access scheme, the hiding scheme
     * and the modulation scheme to use.
     * @param imageAccessScheme the image access scheme to use
     * @param imageHidingScheme the image hiding scheme to use
     * @param componentModulationScheme the modulation scheme
     * to use when hiding numbers in the image
     * @see org.branovia.schemes.image.access.ImageAccessScheme
     * @see org.branovia.schemes.image.hiding.ImageHidingScheme
     * @see org.branovia.schemes.modulation.ComponentModulationScheme
     */
    public CarrierImage(ImageAccessScheme imageAccessScheme,
            ImageHidingScheme imageHidingScheme,
            ComponentModulationScheme componentModulationScheme) {
        super();
        this.imageAccessScheme = imageAccessScheme;
        this.imageHidingScheme = imageHidingScheme;
        this.componentModulationScheme = componentModulationScheme;
    }

    @Override
    public final boolean isInitialized() {
        // Only the access and hiding schemes count for readiness. The modulation scheme and the
        // image may still be null here, and are passed unchanged to the hiding scheme.
        return imageAccessScheme != null && imageHidingScheme != null;
    }
    
    /**
     * Getter for the carrier image used to hide a piece of information.
     * @return the internal image of this carrier
     */
    public final RenderedImage getCarrierImage() {
        return img;
    }
    
    /**
     * Method used to set the carrier image
     * in which to hide a piece of information.
     * @param image the new image to take into account
     */
    public final void setCarrierImage(RenderedImage image) {
        // The reference is stored as given, so the caller and this carrier share the same image
        // object.
        img = image;
    }

    /**
     * Getter for the image access scheme.
     * @return the image access scheme used
     */
    public final ImageAccessScheme getImageAccessScheme() {
        return imageAccessScheme;
    }

    /**
     * Setter for the image access scheme to use.
     * @param scheme the new image access scheme to use
     */
    public final void setImageAccessScheme(ImageAccessScheme scheme) {
        imageAccessScheme = scheme;
    }

    /**
     * Getter for the image hiding scheme.
     * @return the image hiding scheme used
     */
    public final ImageHidingScheme getImageHidingScheme() {
        return imageHidingScheme;
    }

    /**
     * Setter for the image hiding scheme to use.
     * @param scheme the new image hiding scheme to use
     */
    public final void setImageHidingScheme(ImageHidingScheme scheme) {
        imageHidingScheme = scheme;
    }

    /**
     * Getter for the component modulation scheme.
     * @return the component modulation scheme used
     */
    public final ComponentModulationScheme getComponentModulationScheme() {
        return componentModulationScheme;
    }

    /**
     * Setter for the component modulation scheme to use.
     * @param scheme the new component modulation scheme to use
     */
    public final void setComponentModulationScheme(ComponentModulationScheme scheme) {
        componentModulationScheme = scheme;
    }

    @Override
    public final void hide(HidingComponent src) throws CarrierInitializationException,
            HidingComponentInitializationException, HidingException,
            HidingComponentSizeException, CarrierSizeException,
            CarrierAccessSchemeException, CarrierHidingSchemeException,
            CompatibilityException {
        if (!isInitialized()) {
            throw new CarrierInitializationException();
        }
        // The image returned by the hiding scheme replaces the stored one, so getCarrierImage
        // afterwards returns the carrying image rather than the one set before.
        img = imageHidingScheme.hide(img, src, imageAccessScheme, componentModulationScheme);
    }

    @Override
    public final void reveal(HidingComponent dest) throws CarrierInitializationException,
            HidingComponentInitializationException, RevealingException,
            HidingComponentSizeException, CarrierSizeException,
            CarrierAccessSchemeException, CarrierHidingSchemeException,
            CompatibilityException {
        if (!isInitialized()) {
            throw new CarrierInitializationException();
        }
        // Revealing leaves the stored image as it is. The recovered data is only written into
        // dest.
        imageHidingScheme.reveal(img, imageAccessScheme, componentModulationScheme, dest);
    }
}
