package org.branovia.error;

/**
 * An exception which is thrown when a problem
 * concerning the carrier access scheme occurs.
 *
 */
public final class CarrierAccessSchemeException extends SteganographyException {
}
