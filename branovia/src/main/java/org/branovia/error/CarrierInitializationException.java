package org.branovia.error;

/**
 * An exception which is thrown when a problem
 * when initializing the carrier occurs.
 *
 */
public final class CarrierInitializationException extends SteganographyException {
}
