package org.branovia.error;

/**
 * An exception which is thrown when two components
 * are incompatible.
 * 
 * @see org.branovia.HidingComponent
 * @see org.branovia.CarrierComponent
 * @see org.branovia.schemes.image.access.ImageAccessScheme
 */
public final class CompatibilityException extends SteganographyException {
}
