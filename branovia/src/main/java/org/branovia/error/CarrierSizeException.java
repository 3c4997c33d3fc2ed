package org.branovia.error;

/**
 * An exception which is thrown when the carrier is not able
 * to deal with a information to hide or reveal.
 *
 */
public final class CarrierSizeException extends SteganographyException {
}
