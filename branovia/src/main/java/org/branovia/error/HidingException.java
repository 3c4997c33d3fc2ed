package org.branovia.error;

/**
 * An exception which is thrown when the current
 * carrier cannot hide the information to hide
 * in its internal carrier component.
 *
 */
public final class HidingException extends SteganographyException {
}
