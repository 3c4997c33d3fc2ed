package org.branovia.error;

/**
 * An exception which is thrown when a problem
 * concerning the carrier hiding scheme occurs.
 *
 */
public class CarrierHidingSchemeException extends SteganographyException {
}
