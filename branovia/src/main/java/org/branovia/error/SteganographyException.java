package org.branovia.error;

/**
 * The abstract definition of an exception of this steganography API.
 *
 */
public abstract class SteganographyException extends Exception {
}
