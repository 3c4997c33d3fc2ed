package org.branovia.error;

/**
 * An exception which is thrown when an information to hide
 * cannot be hidden in a carrier.
 *
 */
public final class HidingComponentInitializationException extends SteganographyException {
}
