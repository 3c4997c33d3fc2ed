package org.lornetia.error;

/**
 * Signals the cancellation of an ongoing process (for instance, a file storing process, a file revealing process...).
 */
public final class ProcessCancelledException extends Exception {
}
