package org.branovia.error;

/**
 * An exception which is thrown when the current
 * carrier cannot reveal the information to obtain.
 *
 */
public final class RevealingException extends SteganographyException {
}
