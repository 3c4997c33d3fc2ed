package org.branovia.error;

/**
 * An exception which is thrown when a type is wrong in the context of the steganography API
 * (cannot read the type of an image file, cannot write in a specific type of image since the
 * JVM does not manage it, etc.)
 *
 */
public final class InvalidTypeException extends SteganographyException {
}
