package org.branovia.error;

/**
 * An exception which is thrown when a problem
 * concerning the information to hide occurs.
 *
 */
public final class HidingComponentSizeException extends SteganographyException {
}
